/*
 * Shows a seller's searched products as a two-column list, with paging, pull-to-refresh and a
 * tap-through to product details. onCreateView builds the view once and initData starts a LOAD.
 * After that, the list triggers LOADMORE, the empty view triggers REFRESH, and onResume reloads
 * when the logged-in user ID changes. Each request goes through doWork, which queues an HttpItem:
 * its get() fetches through ShopSearch, and its update() rewrites listProduct, the prefetched
 * tmpListProduct and page before notifying the adapter. The adapter reads listProduct directly and
 * shows two items per row.
 */
package com.syvatix.aphone.baseapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.RefreshableView;
import com.syvatix.aphone.baseapp.customview.ShopListView;
import com.syvatix.aphone.baseapp.customview.ShopScrollView;
import com.syvatix.aphone.baseapp.dao.shop.ShopSearch;
import com.syvatix.aphone.baseapp.model.circlemarket.ListProductInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多搜索界面
 * 
 */
@SuppressLint("ValidFragment")
public class MoreSearchFragment extends ThreadFragment {
	/**
	 * 待办工作
	 */
	private DoWork mDoWork;

	/**
	 * 数据控件
	 */
	private RefreshableView boxEmpty;
	private ShopListView lstProduct;
	private View view;
	private CircleMarketAdapter adapter;
	/**
	 * 显示数据
	 */
	private List<ListProductInfo> listProduct;
	/**
	 * Items already downloaded but not yet shown. The next LOADMORE moves them into listProduct
	 * and then buffers its own result here, so the data stays one page ahead of the screen.
	 */
	private List<ListProductInfo> tmpListProduct;

	/**
	 * 是否没有更多数据
	 */
	private boolean isNoMore = false;

	/**
	 * 数据访问参数
	 */
	private int page = 0;
	/**
	 * Page size for load-more requests, and the cut-off between shown and buffered items after a
	 * first fetch.
	 */
	private int pageSize = 20;
	/**
	 * Size of the LOAD and REFRESH requests, which are sent as page 0. At 40 it covers pages 0 and
	 * 1 of pageSize 20, which is why those callbacks set page to 2.
	 */
	private int firstPageSize = 40;
	private long userId = 0L;
	private long sellerId = 0L;
	/**
	 * Sort order passed to the search; it stays -1 unless set by the constructor or read from the
	 * "sort" argument in initData.
	 */
	private int sort = -1;
	/**
	 * True only when the sort constructor was used; initData then keeps that sort instead of
	 * reading the argument.
	 */
	private boolean fromShop = false;

	public MoreSearchFragment() {
	}

	/**
	 * Sets the sort directly, but getArguments() must still carry "sellerId", because initData
	 * reads it in both cases.
	 */
	public MoreSearchFragment(int sort) {
		this.sort = sort;
		this.fromShop = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field, so a recreated view hierarchy reuses it and
        // initialisation, including the first LOAD, runs once per fragment instance.
        if (view == null) {
            view=inflater.inflate(R.layout.moresearch_fragment, container, false);
    		initView();
    		setListener();
    		initData();
        }
        // A reused view may still be attached to the container it was in before, and a View can
        // have only one parent, so that old parent's children are removed before the view is
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

		return view;
	}

	private void initView() {
        lstProduct = (ShopListView) view.findViewById(R.id.circle_dynamic_pulllist);
        boxEmpty=(RefreshableView) view.findViewById(R.id.box_empty);
		lstProduct.setDivider(null);
		lstProduct.setEmptyView(boxEmpty);
		// The cast assumes the host activity holds a ShopScrollView with this ID; the list is
		// handed that view.
		ShopScrollView parent =(ShopScrollView)getActivity().findViewById(R.id.shop_details_scrollview);
		lstProduct.setShopScrollView(parent);
		
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
	}

	private void initData() {
		// Kept so that onResume can tell when a different user is logged in.
		userId = UserInfo.getUserID();
		if (!fromShop) {
			// getArguments() must be non-null here.
			sort = getArguments().getInt("sort");
		}
		sellerId = getArguments().getLong("sellerId");
		listProduct = new ArrayList<ListProductInfo>();
		tmpListProduct = new ArrayList<ListProductInfo>();

		adapter = new CircleMarketAdapter(getActivity());
		lstProduct.setAdapter(adapter);
		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void setListener() {
        // 注册item监听
        lstProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),
                        Details_Product.class);
                ActivityTaskManager.getInstance().removeActivity(
                        "activity.circlemarket.Details_Product");
                // getCount counts rows of two, so row position p maps to its left item at index
                // 2p; tapping row 1 opens item 2.
                intent.putExtra("productId",
                        Long.valueOf(listProduct.get(position * 2).productId));
                startActivity(intent);
            }
        });
		// 注册加载更多监听
		lstProduct.setOnLoadMoreListener(new ShopListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});

		// Pull-to-refresh lives on the empty view, which the list shows only while the adapter has
		// no rows.
		boxEmpty.setRefreshListener(new RefreshableView.RefreshListener() {
			// Built while the listener is set up on the UI thread, so finishRefresh runs on that
			// thread.
			Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					boxEmpty.finishRefresh();
				}
			};
			
			@Override
			public void onRefresh(RefreshableView view) {
				mDoWork = DoWork.REFRESH;
				doWork();
	            // The refresh indicator closes 500 ms after the request is queued, whether or not
	            // the response has arrived.
	            handler.sendEmptyMessageDelayed(1, 500);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 0 when the logged-in user ID differs from the one last loaded.
		if (userId != UserInfo.getUserID()) {
			// 用户Id发生改变
			userId = UserInfo.getUserID();
			mDoWork = DoWork.LOAD;
			doWork();
		}
	}

	@Override
	public void doWork() {
		// The dialog is shown for every request, and each update() calls updateProgressDialog once
		// the response is handled.
		showProgressDialog("进程处理中...");
		final HttpItem item = new HttpItem();
		switch (mDoWork) {
		// 加载数据
		case LOAD:
			// Reset before queueing so that get() asks for page 0.
			page = 0;
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// The first fetch covered two pages of pageSize, so the next load-more
						// asks for page 2.
						page = 2;
						listProduct.clear();
						tmpListProduct.clear();
						// The first pageSize items are shown and the rest are buffered. For
						// example, 33 items give 20 shown and 13 in tmpListProduct, with isNoMore
						// false.
						for (int i = 0; i < item.msgBag.list.size(); i++) {
							(i < pageSize ? listProduct : tmpListProduct).add((ListProductInfo) item.msgBag.list.get(i));
						}
						// With pageSize items or fewer, nothing is buffered and no further pages
						// are offered.
						isNoMore = item.msgBag.list.size() <= pageSize;
						lstProduct.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public MessageBag get() {
					return ShopSearch.getInstance().getSearchNewProduct(
							sellerId, page, firstPageSize, sort, displayWidth);
				}
			};
			mHttpQueue.download(item);
			break;
		// 刷新数据
		case REFRESH:
			page = 0;
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						page = 2;
						listProduct.clear();
						tmpListProduct.clear();
						adapter.notifyDataSetChanged();
						// Same split as LOAD, except the buffered part is capped at firstPageSize.
						// With pageSize items or fewer, everything is shown and paging stops.
						if (item.msgBag.list.size() > pageSize) {
							for (int i = 0; i < pageSize; i++) {
								listProduct.add((ListProductInfo) item.msgBag.list
										.get(i));
							}
							for (int i = pageSize; i < Math.min(
									item.msgBag.list.size(), firstPageSize); i++) {
								tmpListProduct.add((ListProductInfo) item.msgBag.list
										.get(i));
							}
							isNoMore = false;
						} else {
							listProduct.addAll(item.msgBag.list);
							isNoMore = true;
						}
						lstProduct.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();

					}
				}

				@Override
				public MessageBag get() {
					return ShopSearch.getInstance().getSearchNewProduct(
							sellerId, page, firstPageSize, sort, displayWidth);
				}
			};
			mHttpQueue.download(item);
			break;
		// 追加数据
		case LOADMORE:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// page advances only on success, so a failed load-more asks for the same
						// page again next time.
						++page;
						// The buffered page becomes visible first, then this response is buffered.
						// For example, 20 shown and 20 buffered plus a response of 8 gives 40
						// shown and 8 buffered. An empty response ends paging once the buffer has
						// been shown.
						if (tmpListProduct.size() > 0) {
							listProduct.addAll(tmpListProduct);
							tmpListProduct.clear();
						}
						if (item.msgBag.list.size() > 0) {
							tmpListProduct.addAll(item.msgBag.list);
							isNoMore = false;
						} else {
							isNoMore = true;
						}
						lstProduct.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public MessageBag get() {
					// Load-more asks for one pageSize page at the current page number.
					return ShopSearch.getInstance().getSearchNewProduct(
							sellerId, page, pageSize, sort, displayWidth);
				}
			};
			mHttpQueue.download(item);
			break;
		}
	}

	/**
	 * ListView适配器
	 */
	private class CircleMarketAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CircleMarketAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Rows hold two items and the count rounds up: 5 items give 3 rows, 4 items give 2.
			return (listProduct.size() + 1) / 2;
		}

		@Override
		public Object getItem(int position) {
			return listProduct.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.shop_productlist_item, null);

				holder.boxLeft = (LinearLayout) convertView
						.findViewById(R.id.box_left);
				holder.txtLeftShareStr = (TextView) convertView
						.findViewById(R.id.txt_leftshare);
				holder.imgLeftProductPic = (ImageView) convertView
						.findViewById(R.id.img_leftproductpic);
				holder.txtLeftProductName = (TextView) convertView
						.findViewById(R.id.txt_leftproductname);
				holder.txtLeftGroupPrice = (TextView) convertView
						.findViewById(R.id.txt_leftprice);
				holder.txtLeftStatTab = (TextView) convertView
						.findViewById(R.id.txt_leftdescribe);

				holder.boxRight = (LinearLayout) convertView
						.findViewById(R.id.box_right);
				holder.txtRightShareStr = (TextView) convertView
						.findViewById(R.id.txt_rightshare);
				holder.imgRightProductPic = (ImageView) convertView
						.findViewById(R.id.img_rightproductpic);
				holder.txtRightProductName = (TextView) convertView
						.findViewById(R.id.txt_rightproductname);
				holder.txtRightGroupPrice = (TextView) convertView
						.findViewById(R.id.txt_rightprice);
				holder.txtRightStatTab = (TextView) convertView
						.findViewById(R.id.txt_rightdescribe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

           // Row p shows items 2p and 2p+1.
           final ListProductInfo left_info = listProduct.get(position * 2);
            // 加载左侧
            if (StrUtil.isEmpty(left_info.sharingAmount)) {
                holder.txtLeftShareStr.setVisibility(View.GONE);
            } else {
                holder.txtLeftShareStr.setVisibility(View.VISIBLE);
                holder.txtLeftShareStr.setText(left_info.sharingAmount);
            }
            imageLoader.displayImage(left_info.upyunUrl,
                    holder.imgLeftProductPic,
                    getLargeOptions());
            holder.txtLeftProductName.setText(left_info.name);
            holder.txtLeftGroupPrice.setText("¥" + left_info.groupsPrice);
            holder.txtLeftStatTab.setText(left_info.statTab);
            // The listener is reattached on every bind, so a recycled row opens the product it now
            // shows.
            holder.boxLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            Details_Product.class);
                    ActivityTaskManager.getInstance().removeActivity(
                            "activity.circlemarket.Details_Product");
                    intent.putExtra("productId", left_info.productId);
                    startActivity(intent);
                }
            });

            // 加载右侧
            if (position * 2 + 1 > listProduct.size() - 1) {
                holder.boxRight.setVisibility(View.INVISIBLE);
            } else {
                holder.boxRight.setVisibility(View.VISIBLE);
                final ListProductInfo right_info = listProduct.get(position * 2 + 1);
                if (StrUtil.isEmpty(right_info.sharingAmount)) {
                    holder.txtRightShareStr.setVisibility(View.GONE);
                } else {
                    holder.txtRightShareStr.setVisibility(View.VISIBLE);
                    holder.txtRightShareStr.setText(right_info.sharingAmount);
                }
                imageLoader.displayImage(right_info.upyunUrl,
                        holder.imgRightProductPic,
                        getLargeOptions());
                holder.txtRightProductName.setText(right_info.name);
                holder.txtRightGroupPrice.setText("¥"
                        + right_info.groupsPrice);
                holder.txtRightStatTab.setText(right_info.statTab);
                holder.boxRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                Details_Product.class);
                        ActivityTaskManager.getInstance().removeActivity(
                                "activity.circlemarket.Details_Product");
                        intent.putExtra("productId", right_info.productId);
                        startActivity(intent);
                    }
                });
            }

			return convertView;
		}

		/**
		 * Holds a row's child views in the convertView tag, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			LinearLayout boxLeft;
			TextView txtLeftShareStr;
			ImageView imgLeftProductPic;
			TextView txtLeftProductName;
			TextView txtLeftGroupPrice;
			TextView txtLeftStatTab;
			LinearLayout boxRight;
			TextView txtRightShareStr;
			ImageView imgRightProductPic;
			TextView txtRightProductName;
			TextView txtRightGroupPrice;
			TextView txtRightStatTab;
		}
	}


	/**
	 * 待办工作
	 */
	public enum DoWork {
		/**
		 * 加载
		 */
		LOAD,

		/**
		 * 刷新
		 */
		REFRESH,

		/**
		 * 加载更多
		 */
		LOADMORE,

		/**
		 * 添加商品
		 */
		ADDPRODUCT,
	}

}
