/*
 * Shows the seller's freight templates in a list loaded when the view is created. onCreateView
 * inflates the layout, sets up the optional return button and the adapter, then queues one request
 * on HttpQueue. The request's get runs on the worker thread, and its update fills list and
 * refreshes the adapter on the main thread. list is shared between update and the adapter, and
 * only main-thread code changes it.
 */
package com.syvatix.aphone.baseapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.seller.Freight;
import com.syvatix.aphone.baseapp.model.seller.Freight_TemplateInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家运费模板列表；宿主 Freight_Manage 是 BaseActivity，故不用 ThreadFragment 的进度框与提示框
 */
public class LogisticsManageFragment extends BaseFragment {

	private View view;
	private List<Freight_TemplateInfo> list = new ArrayList<Freight_TemplateInfo>();
	private TemplateAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.logistics_manage, container, false);
		View btnReturn = view.findViewById(R.id.btn_return);
		// The return button shows only when the arguments carry withReturn set to true; missing
		// arguments hide it.
		boolean withReturn = getArguments() != null && getArguments().getBoolean("withReturn", false);
		btnReturn.setVisibility(withReturn ? View.VISIBLE : View.GONE);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).back();
			}
		});
		ListView lvTemplate = (ListView) view.findViewById(R.id.lv_template);
		adapter = new TemplateAdapter(inflater);
		lvTemplate.setAdapter(adapter);
		// The empty view shows whenever list is empty, including before the load finishes and
		// after a failed load.
		lvTemplate.setEmptyView(view.findViewById(R.id.box_empty));
		// Loading starts after the adapter exists, because update calls notifyDataSetChanged on
		// it.
		load();
		return view;
	}

	private void load() {
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				// Runs on the HttpQueue worker thread, so it must not touch views.
				return Freight.getInstance().getTemplateList();
			}

			@Override
			public void update() {
				// The fragment may be detached by the time the result arrives; the result is then
				// dropped.
				if (getActivity() == null) {
					return;
				}
				// On failure the bag's message is shown as a toast and the current rows stay as
				// they are.
				if (!item.msgBag.isOk) {
					Toast.makeText(getActivity(), item.msgBag.message, Toast.LENGTH_SHORT).show();
				} else {
					// Replaces old rows rather than appending to them.
					list.clear();
					list.addAll(item.msgBag.list);
					adapter.notifyDataSetChanged();
				}
			}
		};
		HttpQueue.getInstance().download(item);
	}

	private class TemplateAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		TemplateAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the item id, not the template id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and a view is inflated only when none is offered. Every text is
			// set again below, so no old values remain.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.logistics_item, null);
			}
			// A default template gets a "(默认)" suffix, and both freights go through
			// GeneralUtil.doubleDeal before display.
			Freight_TemplateInfo info = list.get(position);
			((TextView) convertView.findViewById(R.id.txt_name)).setText(info.isDefault ? info.name + "(默认)" : info.name);
			((TextView) convertView.findViewById(R.id.txt_shipcity)).setText("发货地:" + info.shipCity);
			((TextView) convertView.findViewById(R.id.txt_freight)).setText("同城¥" + GeneralUtil.doubleDeal(info.cityFreight) + "  全国¥" + GeneralUtil.doubleDeal(info.nationalFreight));
			return convertView;
		}
	}
}
