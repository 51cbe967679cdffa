/*
 * Shows the buyer's orders of one kind, taken from the intent's "orderKind" extra (default -1), in
 * pages of PAGESIZE with a tap-to-load-more footer. Tapping an order whose status allows it
 * fetches the full order and shows it as text in an alert. detailText and OrderAdapter are static
 * and use no activity state, so any screen can use them with its own data.
 */
package com.syvatix.aphone.baseapp.activity.buyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.buyer.Order;
import com.syvatix.aphone.baseapp.model.buyer.ListOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.OrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.OrderInfo_Product;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.OrderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单，按 orderKind 分类：-1全部 1待付款 2待发货 3待收货 4待点评 20退换货
 */
public class OrderList extends ThreadActivity {

	private static final int PAGESIZE = 10;

	private Activity mActivity;
	private ListView lvOrder;
	private TextView txtMore;
	private List<ListOrderInfo> listOrder;
	private OrderAdapter adapter;
	private int orderKind;
	/**
	 * Index of the next page to request; only a successful load moves it forward.
	 */
	private int pageIndex = 0;
	/**
	 * The order chosen by the last row tap, read when the DETAIL request runs.
	 */
	private long orderId;

	private enum DoWork {
		LOAD, LOADMORE, DETAIL
	}

	private DoWork mDoWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		mActivity = this;
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		orderKind = getIntent().getIntExtra("orderKind", -1);
		((TextView) findViewById(R.id.order_list_txttitle)).setText(OrderUtil.getOrderTitleByKind(orderKind));
		initList();
		findViewById(R.id.orderlist_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void initList() {
		listOrder = new ArrayList<ListOrderInfo>();
		// The adapter keeps this same list object, so rows change by clearing or appending to
		// listOrder and then calling notifyDataSetChanged.
		adapter = new OrderAdapter(mActivity, listOrder, false);
		lvOrder = (ListView) findViewById(R.id.order_list_lstview);
		txtMore = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.screens_more, null);
		lvOrder.addFooterView(txtMore);
		lvOrder.setAdapter(adapter);
		lvOrder.setEmptyView(findViewById(R.id.order_list_txtempty));
		txtMore.setVisibility(View.GONE);
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 列表尾的“加载更多”
				if (position >= listOrder.size()) {
					mDoWork = DoWork.LOADMORE;
					doWork();
					return;
				}
				ListOrderInfo info = listOrder.get(position);
				// Taps on orders whose status fails this check do nothing.
				if (OrderUtil.isGoToOrderDetais(info.status)) {
					orderId = info.id;
					mDoWork = DoWork.DETAIL;
					doWork();
				}
			}
		});
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		switch (mDoWork) {
		case LOAD:
		case LOADMORE:
			final boolean isMore = mDoWork == DoWork.LOADMORE;
			// Captured before the request: LOAD always asks for page 0 and LOADMORE asks for
			// pageIndex. After a first load pageIndex is 1, so the next footer tap asks for page 1
			// and moves it to 2. A failed request leaves pageIndex unchanged, so a retry asks for
			// the same page again.
			final int page = isMore ? pageIndex : 0;
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						return;
					}
					if (!isMore) {
						listOrder.clear();
					}
					listOrder.addAll(item.msgBag.list);
					pageIndex = page + 1;
					// The footer follows the server's isNoMore flag rather than a count compared
					// with PAGESIZE.
					txtMore.setVisibility(item.msgBag.isNoMore ? View.GONE : View.VISIBLE);
					adapter.notifyDataSetChanged();
				}

				@Override
				public MessageBag get() {
					return Order.getInstance().getBuyerOrderList(orderKind, page, PAGESIZE);
				}
			};
			mHttpQueue.download(item);
			break;
		case DETAIL:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						return;
					}
					new AlertDialog.Builder(mActivity).setTitle("订单详情")
							.setMessage(detailText((OrderInfo) item.msgBag.item))
							.setPositiveButton("确定", null).show();
				}

				@Override
				public MessageBag get() {
					// The result's item is cast to OrderInfo in update(), so this call must return
					// a bag holding one.
					return Order.getInstance().getOrderDetail(orderId, false, displayWidth);
				}
			};
			mHttpQueue.download(item);
			break;
		}
	}

	/**
	 * 订单详情文字，卖家订单管理页共用
	 */
	public static String detailText(OrderInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("订单编号：").append(info.orderNumber);
		// OrderUtil chooses both the time label and the time value from the order's status.
		sb.append("\n").append(OrderUtil.getOrderTimeTitleByStatus(info.status)).append("：")
				.append(OrderUtil.getOrderTimeByInfo(info));
		// Each product adds one line with its name, spec, unit price and quantity.
		for (OrderInfo_Product p : info.listProduct) {
			sb.append("\n").append(p.name).append(" ").append(p.standardDescription)
					.append(" ¥").append(GeneralUtil.doubleDeal(p.price)).append(" x").append(p.quantity);
		}
		sb.append("\n配送：").append(info.deliveryInfo);
		sb.append("\n实付：¥").append(GeneralUtil.doubleDeal(info.totalAmount));
		sb.append("\n收货人：").append(info.contactName).append(" ").append(info.contactMobile);
		sb.append("\n").append(info.contactAddress);
		// The buyer's note line is added only when the remark is not empty.
		if (info.remark.length() > 0) {
			sb.append("\n买家寄语：").append(info.remark);
		}
		return sb.toString();
	}

	/**
	 * 订单行，卖家订单管理页共用（seller 时显示买家名）
	 */
	public static class OrderAdapter extends BaseAdapter {
		private Context context;
		private List<ListOrderInfo> list;
		private boolean seller;
		/**
		 * Uses the global loader instance rather than the activity's, so the adapter works with
		 * any context passed in.
		 */
		private ImageLoader imageLoader = ImageLoader.getInstance();

		public OrderAdapter(Context context, List<ListOrderInfo> list, boolean seller) {
			this.context = context;
			this.list = list;
			this.seller = seller;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are reused through convertView; every field is set on each call, so no text
				// is left over from another order.
				convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			}
			ListOrderInfo info = list.get(position);
			((TextView) convertView.findViewById(R.id.order_list_item_txtnumber)).setText("订单编号：" + info.orderNumber);
			((TextView) convertView.findViewById(R.id.order_list_item_txtname)).setText(
					(seller ? info.buyerRealName : info.sellerRealName) + "  " + info.productName);
			((TextView) convertView.findViewById(R.id.order_list_item_txtamount)).setText(
					"共" + info.orderProductCount + "件 ¥" + GeneralUtil.doubleDeal(info.totalAmount));
			((TextView) convertView.findViewById(R.id.order_list_item_txttime)).setText(OrderUtil.getOrderTimeInfoByInfo(info));
			imageLoader.displayImage(info.upyunUrl, (ImageView) convertView.findViewById(R.id.order_list_item_img));
			return convertView;
		}
	}
}
