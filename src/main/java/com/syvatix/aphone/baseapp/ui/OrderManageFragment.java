/*
 * Lists the seller's sold orders ten per page, with a footer row that loads the next page and a
 * dialog that shows one order's details. Each action sets mDoWork and calls doWork, which shows a
 * progress dialog and queues one HttpQueue request; the request's update runs on the main thread.
 * pageIndex holds the next page to fetch and advances only after a successful load, so a failed
 * page can be tried again.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.buyer.OrderList;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.buyer.Order;
import com.syvatix.aphone.baseapp.model.buyer.ListOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.OrderInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家订单管理：卖出的订单，分页，点击看详情
 */
public class OrderManageFragment extends ThreadFragment {

	/**
	 * Page size sent with every list request.
	 */
	private static final int PAGESIZE = 10;

	private View view;
	private TextView txtMore;
	private List<ListOrderInfo> listOrder = new ArrayList<ListOrderInfo>();
	private OrderList.OrderAdapter adapter;
	/**
	 * Next page to request; it is 0 before any successful load.
	 */
	private int pageIndex = 0;
	/**
	 * Set from the tapped row before doWork, so the detail request's get reads the right order.
	 */
	private long orderId;

	private enum DoWork {
		LOAD, LOADMORE, DETAIL
	}

	private DoWork mDoWork;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.order_list, container, false);
		mHttpQueue = HttpQueue.getInstance();
		((TextView) view.findViewById(R.id.order_list_txttitle)).setText("卖家订单管理");
		view.findViewById(R.id.orderlist_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new OrderList.OrderAdapter(getActivity(), listOrder, true);
		ListView lvOrder = (ListView) view.findViewById(R.id.order_list_lstview);
		txtMore = (TextView) inflater.inflate(R.layout.screens_more, null);
		lvOrder.addFooterView(txtMore);
		lvOrder.setAdapter(adapter);
		lvOrder.setEmptyView(view.findViewById(R.id.order_list_txtempty));
		// Stays hidden until a load reports that more pages exist.
		txtMore.setVisibility(View.GONE);
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 列表尾为“加载更多”
				if (position < listOrder.size()) {
					// Positions past the orders can only be the footer; for example, with 10
					// orders, position 10 loads more.
					orderId = listOrder.get(position).id;
					mDoWork = DoWork.DETAIL;
				} else {
					mDoWork = DoWork.LOADMORE;
				}
				doWork();
			}
		});
		// Initial load of page 0.
		mDoWork = DoWork.LOAD;
		doWork();
		return view;
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		if (mDoWork == DoWork.DETAIL) {
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					// Called first on both the success and the failure path.
					updateProgressDialog();
					// Failures show the bag's message and leave the list and paging unchanged.
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						return;
					}
					// The detail bag's item is cast to OrderInfo for OrderList.detailText.
					new AlertDialog.Builder(getActivity()).setTitle("订单详情")
							.setMessage(OrderList.detailText((OrderInfo) item.msgBag.item))
							.setPositiveButton("确定", null).show();
				}

				@Override
				public MessageBag get() {
					return Order.getInstance().getOrderDetail(orderId, true, displayWidth);
				}
			};
		} else {
			// page is fixed when the request is queued, so get and the pageIndex update use the
			// same value. For example, after two pages pageIndex is 2, LOADMORE requests page 2,
			// and success sets pageIndex to 3.
			final boolean isMore = mDoWork == DoWork.LOADMORE;
			final int page = isMore ? pageIndex : 0;
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						return;
					}
					// A fresh load replaces the list, and loading more appends to it.
					if (!isMore) {
						listOrder.clear();
					}
					listOrder.addAll(item.msgBag.list);
					// A plain LOAD resets paging: success on page 0 sets pageIndex to 1.
					pageIndex = page + 1;
					// isNoMore hides the footer, so no further page can be requested.
					txtMore.setVisibility(item.msgBag.isNoMore ? View.GONE : View.VISIBLE);
					adapter.notifyDataSetChanged();
				}

				@Override
				public MessageBag get() {
					return Order.getInstance().getSellerOrderList(page, PAGESIZE);
				}
			};
		}
		mHttpQueue.download(item);
	}
}
