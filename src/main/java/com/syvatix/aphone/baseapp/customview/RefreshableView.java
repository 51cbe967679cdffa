/*
 * A tap, or a downward drag of more than 60 px, shows the refreshing text and calls the
 * RefreshListener. isRefreshing blocks further triggers until the caller calls finishRefresh.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空时显示的视图：下拉(或点击)刷新
 */
public class RefreshableView extends LinearLayout {
	private RefreshListener refreshListener;
	private TextView txtRefresh;
	private boolean isRefreshing = false;
	private float downY = -1;

	public interface RefreshListener {
		public void onRefresh(RefreshableView view);
	}

	public RefreshableView(Context context) {
		super(context);
		init(context);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		txtRefresh = newRefreshingText(context);
		// Inserted at index 0, as the first row of the vertical layout.
		addView(txtRefresh, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}

	/**
	 * 刷新时显示在顶部的“正在刷新...”，初始隐藏；PullDownView 也用它
	 */
	static TextView newRefreshingText(Context context) {
		TextView txt = new TextView(context);
		txt.setGravity(Gravity.CENTER);
		// The padding of 20 is in raw pixels, not dp.
		txt.setPadding(0, 20, 0, 20);
		txt.setText("正在刷新...");
		txt.setVisibility(View.GONE);
		return txt;
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void finishRefresh() {
		isRefreshing = false;
		txtRefresh.setVisibility(View.GONE);
	}

	private void refresh() {
		// New triggers are ignored while a refresh is running or when no listener is set.
		if (isRefreshing || refreshListener == null) {
			return;
		}
		isRefreshing = true;
		txtRefresh.setVisibility(View.VISIBLE);
		refreshListener.onRefresh(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 下拉超过60px即刷新
			if (downY >= 0 && ev.getY() - downY > 60) {
				// downY is reset on every release, so a later UP without a matching DOWN is not
				// treated as a drag.
				downY = -1;
				refresh();
				// A qualifying drag returns before super.onTouchEvent, so it does not also fire
				// the click listener's refresh.
				return true;
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
