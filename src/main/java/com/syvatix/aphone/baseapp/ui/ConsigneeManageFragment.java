/*
 * Shows the user's saved consignees in a list and works in one of two modes, chosen by the host
 * activity's "isManage" intent extra. Data arrives through HttpQueue: doWork queues an HttpItem
 * whose get() calls Consignee.getList() and whose update() copies the result into list and
 * refreshes ConsigneeAdapter. In manage mode a row tap opens Consignee_Info for editing. Otherwise
 * a row tap hands that consignee back as the activity result and leaves. onActivityResult handles
 * the editor's reply, and both paths depend on postion_delete and mDoKind being set before the
 * call that reads them.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.user.Consignee_Info;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.Consignee;
import com.syvatix.aphone.baseapp.model.user.ConsigneeInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsigneeManageFragment extends ThreadFragment {

	private View view;

	private View boxEmpty, boxAdd;
	private ListView lstView;
	private TextView txtAdd;
	private ImageButton btnReturn;

	private ConsigneeAdapter adapter;
	private List<ConsigneeInfo> list;
	/**
	 * Index of the row last opened in Consignee_Info, kept so onActivityResult can remove that row
	 * when the editor reports a deletion.
	 */
	private int postion_delete = -1;
	private Context mContext;

	private LinearLayout.LayoutParams lp;
	private static final int ITEM_MARGIN = 5;

	private static enum DoKind {
		LOAD, DELETE;
	}

	/**
	 * Chooses which request doWork builds, so it must be assigned before each doWork call.
	 */
	private DoKind mDoKind;
	private boolean withReturn = false;
	private boolean isManage = false;
	private boolean isAddNew = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		super.createImageLoaderInstance();
		view = inflater.inflate(R.layout.user_consignee_list, container, false);
		// Order matters: setListener dereferences the views found by initView, and initData
		// attaches the adapter and starts the first load.
		initView();
		setListener();
		initData();
		return view;
	}

	// 初始化页面的所有内容
	private void initView() {
		btnReturn = (ImageButton) view.findViewById(R.id.btn_return);
		txtAdd = (TextView) view.findViewById(R.id.txt_add);
		lstView = (ListView) view.findViewById(R.id.user_consigneelist_lstview);
		boxEmpty = view.findViewById(R.id.user_consigneelist_boxempty);
		boxAdd = view.findViewById(R.id.com_consignee_empty_boxadd);
	}

	// 设置监听
	private void setListener() {
		// 返回
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).back();
			}
		});

		// 添加收货人
		boxAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				consigneeAdd();
			}
		});

		// 添加收货人
		txtAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				consigneeAdd();
			}
		});

		// 列表项点击
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isManage) {
					// Recorded before opening the editor, because the reply only says "isDelete"
					// and not which row.
					postion_delete = position;
					consigneeInfo(list.get(position));
				} else {
					Intent intent = new Intent();
					intent.putExtra("consigneeId", list.get(position).id);
					intent.putExtra("consigneeName", list.get(position).name);
					intent.putExtra("consigneeMobile", list.get(position).mobile);
					// Region and address are joined with no separator, and String.valueOf turns a
					// null region into "null". For example, region "A" and address "B" give "AB",
					// whereas the adapter shows "A B".
					intent.putExtra("consigneeAddress", new StringBuilder(String.valueOf(list.get(position).region)).append(list.get(position).address).toString());
					getActivity().setResult(Activity.RESULT_OK, intent);
					back();
				}
			}
		});
	}

	private void initData() {
		mContext = getActivity();
		mHttpQueue = HttpQueue.getInstance();
		// Read from the host activity's intent rather than this fragment's arguments, so every
		// fragment in that activity sees the same mode.
		isManage = getActivity().getIntent().getBooleanExtra("isManage", false);
		if (getArguments() != null) {
			withReturn = getArguments().getBoolean("withReturn", false);
		}
		btnReturn.setVisibility(View.VISIBLE);
		list = new ArrayList<ConsigneeInfo>();
		adapter = new ConsigneeAdapter();
		lstView.setAdapter(adapter);
		// The empty box shows whenever list has zero items, including the moment before the first
		// load returns.
		lstView.setEmptyView(boxEmpty);
		int width = (displayWidth - DensityUtil.dip2px(ITEM_MARGIN) * 4) / 2;
		int margin = DensityUtil.dip2px(ITEM_MARGIN);
		lp = new LinearLayout.LayoutParams(width, width);
		lp.setMargins(margin, margin, margin, margin);

		mDoKind = DoKind.LOAD;
		doWork();
	}

	/**
	 * 编辑收货人
	 */
	private void consigneeInfo(ConsigneeInfo info) {
		Intent intent = new Intent();
		intent.setClass(mContext, Consignee_Info.class);
		if (info != null) {
			intent.putExtra("id", info.id);
			intent.putExtra("name", info.name);
			intent.putExtra("moblie", info.mobile);
			intent.putExtra("zipCode", info.zipCode);
			intent.putExtra("region", info.region);
			intent.putExtra("address", info.address);
			intent.putExtra("status", info.status);
		}
		// Request code 1 is sent, but onActivityResult only checks resultCode.
		startActivityForResult(intent, 1);
	}

	/**
	 * 添加收货人
	 */
	private void consigneeAdd() {
		consigneeInfo(null);
	}

	@Override
	protected void back() {
		((BaseActivity) getActivity()).back();
	}

	@Override
	public void doWork() {
		// The dialog is shown before the switch on every call; the LOAD callback calls
		// updateProgressDialog when its result arrives.
		showProgressDialog("进程处理中...");
		switch (mDoKind) {

		case LOAD:
			final HttpItem item_load = new HttpItem();
			item_load.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					// On failure the message is shown and the current list is left as it was.
					if (!item_load.msgBag.isOk) {
						tipMessage(item_load.msgBag);
					} else {
						// Clear then addAll replaces the rows with the server's full list instead
						// of appending to them.
						list.clear();
						list.addAll(item_load.msgBag.list);
						isAddNew = false;
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public MessageBag get() {
					return Consignee.getInstance().getList();
				}
			};
			mHttpQueue.download(item_load);
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Removes the row saved in postion_delete by the tap that opened the editor, without
			// contacting the server again.
			if (data.getBooleanExtra("isDelete", false)) {
				// 删除收货人
				list.remove(postion_delete);
				adapter.notifyDataSetChanged();
			} else {

				// In manage mode an edit or an add reloads the whole list, so the server's
				// ordering and default flags are picked up.
				if (isManage) {
					mDoKind = DoKind.LOAD;
					doWork();

				} else {
					// In pick mode a consignee saved in the editor is relayed straight back as
					// this activity's result. A missing id becomes -1.
					Intent intent = new Intent();
					intent.putExtra("consigneeId", data.getLongExtra("consigneeId", -1));
					intent.putExtra("consigneeName", data.getStringExtra("consigneeName"));
					intent.putExtra("consigneeMobile", data.getStringExtra("consigneeMobile"));
					intent.putExtra("consigneeAddress", data.getStringExtra("consigneeAddress"));
					getActivity().setResult(Activity.RESULT_OK, intent);
					back();
				}
			}
		}
	}

	/**
	 * Reads the fragment's list directly, so every change to list must be followed by
	 * notifyDataSetChanged. Item ids are simply positions.
	 */
	class ConsigneeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ConsigneeInfo getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			Holder holder;
			// Rows are recycled: inflation and findViewById happen once per row view, and the
			// Holder stored in the tag is reused afterwards.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.user_consignee_item, null);
				holder = new Holder();
				holder.txtReceive = (TextView) view.findViewById(R.id.txt_receive);
				holder.txtAddress = (TextView) view.findViewById(R.id.txt_address);
				holder.imgDefault = (ImageView) view.findViewById(R.id.img_default);
				holder.imgEdit = (ImageView) view.findViewById(R.id.img_edit);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			final ConsigneeInfo info = list.get(pos);
			// status true marks the consignee shown with the default badge.
			if (info.status) {
				holder.imgDefault.setVisibility(View.VISIBLE);
			} else {
				holder.imgDefault.setVisibility(View.GONE);
			}
			holder.txtReceive.setText("收件人:" + info.name + "  " + info.mobile);
			holder.txtAddress.setText(new StringBuilder(String.valueOf(info.region)).append(" ").append(info.address).toString());

			// The edit icon is hidden in manage mode, where tapping the row already edits. In pick
			// mode it lets the user edit without selecting.
			if (isManage) {
				holder.imgEdit.setVisibility(View.GONE);
			} else {
				holder.imgEdit.setVisibility(View.VISIBLE);
			}
			// The listener is set again on every bind because a recycled view may now show a
			// different position.
			holder.imgEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postion_delete = pos;
					consigneeInfo(info);
				}
			});
			return view;
		}
	}

	/**
	 * 视图持有者
	 */
	static class Holder {
		TextView txtReceive;
		TextView txtAddress;
		ImageView imgDefault;
		ImageView imgEdit;
	}
}
