/*
 * Lists the shared dynamics of one person, given by the "peopleId" extra on the host activity's
 * intent, inside a ShopListView that works with the activity's ShopScrollView. Paging uses a
 * cursor: checkShareId holds the id of the last loaded item and is sent with each
 * Dynamic.getPDynamic request. SHARE replaces the list with the first page, and LOAD, started by
 * the list's load-more callback, appends the next page. Tapping an item opens DetailsIndex with
 * its id. The inflated view is cached, so setup and the first load run once per fragment instance.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.dynamic.DetailsIndex;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.ShopListView;
import com.syvatix.aphone.baseapp.customview.ShopScrollView;
import com.syvatix.aphone.baseapp.dao.circledynamic.Dynamic;
import com.syvatix.aphone.baseapp.model.circledynamic.ListDynamicInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情
 */

public class DetailsShareFragment extends ThreadFragment {

	private View view;
	private ShopListView listview;
	private ShareDetailsAdapter shareDetailsAdapter;
	private List<ListDynamicInfo> listShare;

	private Boolean isNoMoreShare =false;;
	/**
	 * Must be set before doWork, which decides from it whether the reply replaces or extends
	 * listShare.
	 */
	private DoWork mDoWork;

	private long peopleId = -1;
	private long checkShareId = -1;

	private boolean isPrepared = false;

	private boolean isVisible = false;

	private static enum DoWork {
		SHARE, LOAD
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		super.createImageLoaderInstance();

		// The view is inflated once; later calls return the cached view and skip initView,
		// setListener and the first request.
		if (view == null) {
			view = inflater.inflate(R.layout.detailsshare, container, false);
			initView();
			setListener();
		}
			ViewGroup parent = (ViewGroup) view.getParent();
			// A cached view may still be attached to its old container. removeAllViews clears
			// every child of that container, not only this view.
			if (parent != null) {
				parent.removeAllViews();
			}
		return view;
	}
	private void initView() {
		listview = (ShopListView) view.findViewById(R.id.personal_details_share);
		listShare = new ArrayList<ListDynamicInfo>();
		
		listview.setDividerHeight(20);
		shareDetailsAdapter = new ShareDetailsAdapter(getActivity(), listShare);
		listview.setEmptyView(view.findViewById(R.id.box_emptyimagetext));
		// Looked up in the activity's layout, not this fragment's; findViewById returns null if
		// the activity has no such id.
		ShopScrollView shopscrollviews = (ShopScrollView) getActivity().findViewById(R.id.shop_details_scrollview);
		//傳給listView給ShopScrollView
		listview.setShopScrollView(shopscrollviews);
		
		listview.setAdapter(shareDetailsAdapter);
		
		// -1 is the cursor sent for the first page.
		checkShareId=-1;
		
		// The target person comes from the host activity's intent, with -1 when the extra is
		// missing.
		peopleId = getActivity().getIntent().getExtras().getLong("peopleId", -1);
		
		mHttpQueue = HttpQueue.getInstance();
		mDoWork = DoWork.SHARE;
		doWork();
	}
	private void setListener() {
		listview.setOnLoadMoreListener(new ShopListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// Load-more switches to LOAD so the reply is appended instead of replacing the
				// list.
				mDoWork = DoWork.LOAD;
				doWork();
			}
		});
		//聞聽listview點擊跳轉動態詳情
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				it.putExtra("dynamicId", listShare.get(position).id);
				it.setClass(getActivity(), DetailsIndex.class);
				startActivity(it);
			}
		});
	}

	@Override
	public void doWork() {
		// Shown for every request; each callback calls updateProgressDialog when its reply
		// arrives.
		showProgressDialog("处理进程...");
		switch (mDoWork) {
		case SHARE:
			final HttpItem item_load = new HttpItem();
			item_load.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item_load.msgBag.isOk) {
						tipMessage(item_load.msgBag);
					} else {
						// Cleared before copying, so a first-page reload never duplicates rows.
						listShare.clear();
						isNoMoreShare = item_load.msgBag.isNoMore;
						if (item_load.msgBag.list.size() != 0) {
							listShare.addAll(item_load.msgBag.list);
							// Advances the cursor to the last id received. For example, if ids 30,
							// 29 and 28 arrive, the next getPDynamic call sends 28. An empty page
							// leaves the cursor unchanged.
							checkShareId=listShare.get(listShare.size()-1).id;
						}
						// Tells the list whether further pages exist, using the server's isNoMore
						// flag.
						listview.notifyDidLoadMore(isNoMoreShare);
						shareDetailsAdapter.notifyDataSetChanged();
					}

				}

				@Override
				public MessageBag get() {
					// The same query serves both cases; only the cursor held in checkShareId
					// differs between a first page and a later one.
					return Dynamic.getInstance().getPDynamic(peopleId, checkShareId, BaseConfig.getAppKey(), displayWidth, 3);
				}
			};
			mHttpQueue.download(item_load);
			break;
		case LOAD:
			final HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						isNoMoreShare = item.msgBag.isNoMore;
						if (item.msgBag.list.size() != 0) {
							// No clear here: the new page is added after the rows already loaded.
							listShare.addAll(item.msgBag.list);
							checkShareId=listShare.get(listShare.size()-1).id;
						}
						listview.notifyDidLoadMore(isNoMoreShare);
						shareDetailsAdapter.notifyDataSetChanged();
					}

				}

				@Override
				public MessageBag get() {
					return Dynamic.getInstance().getPDynamic(peopleId, checkShareId, BaseConfig.getAppKey(), displayWidth, 3);
				}
			};
			mHttpQueue.download(item);
			break;
		default:
			break;
		}

	}

	/**
	 * Holds the same list object as listShare, so additions made in doWork show after
	 * notifyDataSetChanged. getItem and getItemId return fixed values, so the click handler reads
	 * listShare by position instead.
	 */
	class ShareDetailsAdapter extends BaseAdapter {
		Context context;
		private List<ListDynamicInfo> _list;
		private LayoutInflater mInflater;

		public ShareDetailsAdapter(Context context, List<ListDynamicInfo> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = list;
		}

		@Override
		public int getCount() {
			return _list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.detailsshare_item, null);

				holder = new Holder();
				holder.imgGoodspic = (ImageView) convertView.findViewById(R.id.img_goodspic);
				holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
				holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
				holder.txtUnit = (TextView) convertView.findViewById(R.id.txt_unit);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ListDynamicInfo listDynamicInfo = _list.get(position);
			// imageLoader and imageOptions are inherited; createImageLoaderInstance is called in
			// onCreateView before any row is bound.
			imageLoader.displayImage(listDynamicInfo.upyunUrl, holder.imgGoodspic, imageOptions);
			holder.txtContent.setText(listDynamicInfo.content);
			holder.txtName.setText(listDynamicInfo.product.name);
			// The price is converted with GeneralUtil.getDoubleToBigDecimal and prefixed with "¥",
			// and the unit line reads "元/" followed by the product's unit name.
			holder.txtPrice.setText("¥"+ GeneralUtil.getDoubleToBigDecimal(listDynamicInfo.product.groupsPrice).toString());
			holder.txtUnit.setText("元/" + listDynamicInfo.product.unitName);
			return convertView;

		}

		/**
		 * Caches the five child views of a row, stored in the row's tag, so recycled rows skip
		 * findViewById.
		 */
		public final class Holder {

			private ImageView imgGoodspic;
			private TextView txtContent;
			private TextView txtName;
			private TextView txtPrice;
			private TextView txtUnit;
		}

	}

}
