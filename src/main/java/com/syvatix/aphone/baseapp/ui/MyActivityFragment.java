/*
 * Shows the "my activities" menu, whose entries open MyActivity_List. A lottery entry passes type
 * ISLOTTERY; the carve-out entry passes no type. When the app_key string is "SRZZ", the lottery
 * entry is hidden and the box_hhds entry is shown instead.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.activityarea.MyActivity_List;

/**
 * 我的活动
 * 
 */
public class MyActivityFragment extends ThreadFragment {
	private View boxLottery;
	private View boxCarveout;
	private View view;
	private RelativeLayout boxHhds;
	/**
	 * Value sent as the "type" extra to open MyActivity_List on lottery activities.
	 */
	private static final int ISLOTTERY = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A new view is inflated on every call, so the visibility and listener setup is repeated
		// each time.
		view = inflater.inflate(R.layout.myactivityfragement, container, false);
		initView();
		setListener();
		return view;
	}

	private void initView() {
		boxLottery = view.findViewById(R.id.box_lottery);
		boxCarveout = view.findViewById(R.id.box_carveout);
		boxHhds = (RelativeLayout) view.findViewById(R.id.box_hhds);

		// App-specific layout: with app_key "SRZZ", box_hhds replaces the lottery entry.
		if (getActivity().getString(R.string.app_key).equals("SRZZ")) {
			boxHhds.setVisibility(View.VISIBLE);
			boxLottery.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		view.findViewById(R.id.btn_menu).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

		boxHhds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		boxLottery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MyActivity_List.class);
				intent.putExtra("type", ISLOTTERY);
				startActivity(intent);
			}
		});
		boxCarveout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the same list as the lottery entry but without a "type" extra.
				Intent intent = new Intent(getActivity(),
						MyActivity_List.class);
				startActivity(intent);
			}
		});
	}

}
