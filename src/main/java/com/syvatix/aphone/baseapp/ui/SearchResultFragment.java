/*
 * Shows search results as a paged, two-column product list, and lets the user pull to refresh,
 * fetch more at the end of the list, open a product, or start listing a new product. onCreateView
 * inflates the layout, wires the listeners, reads the fragment arguments and runs the first LOAD.
 * Every action stores a DoWork value in mDoWork and calls doWork. doWork queues an HttpItem on the
 * shared HttpQueue; the item's get() performs the request, and its update() merges the result into
 * listProduct and tmpListProduct. tmpListProduct holds one fetched batch that is not yet
 * displayed, so the visible list runs one batch behind what has been fetched.
 */
package com.syvatix.aphone.baseapp.ui;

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
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.seller.Product_Info;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.RefreshableView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.activityarea.ActivityList;
import com.syvatix.aphone.baseapp.dao.seller.SellerService;
import com.syvatix.aphone.baseapp.dao.shop.ShopSearch;
import com.syvatix.aphone.baseapp.model.circlemarket.ListProductInfo;
import com.syvatix.aphone.baseapp.model.seller.msgEntity.SellerCheckBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends ThreadFragment {
	/**
	 * Actions that doWork can run; callers store one in mDoWork before each call.
	 */
	public enum DoWork{
		LOAD,REFRESH,LOADMORE,ADDPRODUCT,CHECKSELLERSTATSU
	}
	private static int REQUST_SCHOOL=2;
	private final int CREATE_PRODUCT_RETURN = 1;
	private PullDownView lstProduct;
	private ScrollOverListView lvwProduct;
	private boolean isNoMore=false;
	private RefreshableView boxEmpty;
	
	//线程操作
	private Handler mHandler;
	/**
	 * Action for the next doWork call. Each caller assigns it just before calling doWork, and
	 * doWork reads it at once to pick which request to build.
	 */
	private DoWork mDoWork;
	
	private CircleMarketAdapter adapter;
	//数据
	private List<ListProductInfo> listProduct;
	/**
	 * Products already fetched but not yet shown. LOADMORE moves them into listProduct and refills
	 * this buffer with the batch it just fetched.
	 */
	private List<ListProductInfo> tmpListProduct;
	
	//参数
	private int type = -1;
	private int sort = -1;
	/**
	 * Page index sent with the next LOADMORE request. LOAD and REFRESH set it to 0 for one request
	 * of firstPageSize items, then set it to 2 because that request covers two pages of pageSize.
	 * Each successful LOADMORE adds 1 after its request has used the old value.
	 */
	private int page = 0;
	private int pageSize = 20;
	/**
	 * Size of the first request after LOAD or REFRESH: the first 20 results are shown and up to 20
	 * more are buffered in tmpListProduct.
	 */
	private int firstPageSize = 40;
	private long userId = 0;
	private long sellerId = 0;//商家ID
	private long categoryId = -1;//子类ID
	private String token = "";
	private View view;
	private String tag = "";
	private String key = "";
	private String recommendId="";//推荐ID
	private String couponConfigId="";//优惠券ID
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.search_result_fragment, container, false);
		initView();
		setListener();
		initData();
		
		// If the inflated view already has a parent, that parent's children are cleared before the
		// view is handed back.
		ViewGroup parent = (ViewGroup) view.getParent();
	    if (parent != null) {
	        parent.removeAllViews();
	    }
		return view;
	}
	
	private void initView(){
		lstProduct =(PullDownView) view.findViewById(R.id.circle_dynamic_pulllist);
		lvwProduct=(ScrollOverListView) lstProduct.getListView();
		boxEmpty = (RefreshableView)view.findViewById(R.id.box_empty);
		
		lstProduct.enableAutoFetchMore(true, 0);
		lvwProduct.setDivider(null);
		mHandler = new Handler();
		createImageLoaderInstance();
		// 初始化线程队列
		mHttpQueue = HttpQueue.getInstance();
	}
	
	private void initData(){
		
		userId = UserInfo.getUserID();
		token=UserInfo.getTOKEN();
		// 接收查询参数
		type = this.getArguments().getInt("type", -1);//更多的type，本页面调用type要取其他的
		sort = this.getArguments().getInt("sort", -1);
		sellerId = this.getArguments().getLong("sellerId", 0);
		
		// type only decides which extra argument is stored here. The requests in doWork branch on
		// the static More_Search.type, tag, key and sort instead. Type 0 and unlisted values read
		// nothing extra.
		switch (type){
			case 1:
				//标签
				tag = this.getArguments().getString("tag");
			break;
			case 2:
				//按商品名称
				key = this.getArguments().getString("key");
			break;
			case 3:
				//子分类
				key = this.getArguments().getString("key");
				// If this argument is absent, Bundle.getLong returns 0, which replaces the initial
				// -1.
				categoryId = this.getArguments().getLong("categoryId");
			break;
			case 4:
				//推荐分类
				recommendId = this.getArguments().getString("recommendId");
			break;
			case 5:
				//优惠券ID
				couponConfigId = this.getArguments().getString("couponConfigId");
			break;
			case 0:
				
			break;
		}
		// Both lists and the adapter must exist before doWork runs, because the callbacks and the
		// adapter's getCount read them.
		listProduct=new ArrayList<ListProductInfo>();
		tmpListProduct=new ArrayList<ListProductInfo>();
		adapter=new CircleMarketAdapter(getActivity());
		lvwProduct.setAdapter(adapter);
		mDoWork=DoWork.LOAD;
		doWork();
	}
	
	private void setListener(){
		lvwProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent= new Intent(getActivity(),Details_Product.class);
				
				ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
				// Each list row shows two products, so a row position maps to its left product at
				// index position * 2.
				intent.putExtra("productId", listProduct.get(position * 2).productId);
				startActivity(intent);
			}
		});
		// 发布商品：先校验卖家状态
		view.findViewById(R.id.btn_add_product).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDoWork=DoWork.CHECKSELLERSTATSU;
				doWork();
			}
		});
		lstProduct.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {
				page=0;
				mDoWork=DoWork.REFRESH;
				doWork();
			}

			@Override
			public void onLoadMore() {
				mDoWork=DoWork.LOADMORE;
				doWork();
			}
		});
		boxEmpty.setRefreshListener(new RefreshableView.RefreshListener() {
			// Handler on the thread that builds the listener; it ends the empty view's refresh
			// animation when its message arrives.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					boxEmpty.finishRefresh();
				}
			};
			@Override
			public void onRefresh(RefreshableView view) {
				mDoWork=DoWork.REFRESH;
				doWork();
				// Ends the refresh animation 500 ms later, whether or not the request has
				// finished.
				handler.sendEmptyMessageDelayed(1, 500);
			}
		});
	}
	@Override
	public void onResume(){
		super.onResume();
		// Reloads from the first page when the logged-in user differs from the one captured
		// earlier, for example after a login while another screen was in front. userId is updated
		// first, so the next resume with the same user does not reload again.
		if(userId != UserInfo.getUserID()){
			userId = UserInfo.getUserID();
			mDoWork=DoWork.LOAD;
			doWork();
		}
	}
	
	public void doWork(){
		// Each request opens the progress dialog here, and each update() calls
		// updateProgressDialog when the result arrives.
		showProgressDialog("进程处理中...");
		// item is final so the anonymous callback can reach it; update() reads the request result
		// from item.msgBag.
		final HttpItem item=new HttpItem();
		switch(mDoWork){
			case LOAD:
				page=0;
				item.callback=new HttpCallback(){

					@Override
					public void update() {
						updateProgressDialog();
						if(!item.msgBag.isOk){
							lstProduct.notifyDidError(isNoMore);
							tipMessage(item.msgBag);
						}
						else{
							listProduct.clear();
							page=2;
							listProduct.clear();
							tmpListProduct.clear();
							// Example with 35 results: indexes 0 to 19 are shown, 20 to 34 are
							// buffered, and false is passed. With exactly 20 or fewer, all are
							// shown and true is passed. The Math.min bound drops anything past
							// index 39.
							if(item.msgBag.list.size()>pageSize){
								for(int i=0;i<pageSize;i++){
									listProduct.add((ListProductInfo)item.msgBag.list.get(i));
								}
								for(int j=pageSize;j<Math.min(item.msgBag.list.size(), firstPageSize);j++){
									tmpListProduct.add((ListProductInfo)item.msgBag.list.get(j));
								}
								lstProduct.notifyDidDataLoad(false);
							}else{
								listProduct.addAll(item.msgBag.list);
								lstProduct.notifyDidDataLoad(true);
							}
							// The empty placeholder is attached only after a successful response,
							// so it cannot appear while the first request is still pending.
							lvwProduct.setEmptyView(boxEmpty);
							adapter.notifyDataSetChanged();
						}
					}

					// Branches on the static search parameters in More_Search, not on this
					// fragment's own type, tag or key. categoryId, recommendId and couponConfigId
					// still come from this fragment's arguments. Asks for firstPageSize items at
					// page 0.
					@Override
					public MessageBag get() {
						//标签
						if (More_Search.type == 1) {
							return ShopSearch.getInstance().
							getSearchNewTag(page, firstPageSize, More_Search.tag,
									More_Search.sort, displayWidth);
						} else if (More_Search.type == 2) {
							return ShopSearch.getInstance().
							getSearchNewKey(sellerId, page, firstPageSize, More_Search.key,
									More_Search.sort, displayWidth);
						}else if (More_Search.type == 3) {
							return ShopSearch.getInstance().
									getSearchNewCategory(sellerId, page, firstPageSize, categoryId, 
											More_Search.key, More_Search.sort, displayWidth);
						}else if(More_Search.type == 4){
							return ShopSearch.getInstance().getSearchNewRecommend(sellerId, page, firstPageSize, 
									recommendId, More_Search.key, More_Search.sort, displayWidth);
						}
						else if(More_Search.type == 5){
							return ActivityList.getInstance().getCouponProductList(sellerId, page, firstPageSize, 
									 couponConfigId, More_Search.key, More_Search.sort, displayWidth);
						}
						else {
							 return ShopSearch.getInstance().getAgentProduct(sellerId, page, firstPageSize,
						                More_Search.key, More_Search.sort, displayWidth);
						}
					}
				};
				mHttpQueue.download(item);
			break;
			// Same requests and merging as LOAD, but it reports to the list through
			// notifyDidRefresh instead of notifyDidDataLoad.
			case REFRESH:
				page=0;
				item.callback=new HttpCallback(){

					@Override
					public void update() {
						updateProgressDialog();
						if(!item.msgBag.isOk){
							lstProduct.notifyDidError(isNoMore);
							tipMessage(item.msgBag);
						}
						else{
							page=2;
							listProduct.clear();
							tmpListProduct.clear();
							// Tells the adapter that the list is empty before the new rows are
							// added; the second notify below shows the refilled list.
							adapter.notifyDataSetChanged();
							if(item.msgBag.list.size()>pageSize){
								for(int i=0;i<pageSize;i++){
									listProduct.add((ListProductInfo)item.msgBag.list.get(i));
								}
								for(int j=pageSize;j<Math.min(item.msgBag.list.size(), firstPageSize);j++){
									tmpListProduct.add((ListProductInfo)item.msgBag.list.get(j));
								}
								lstProduct.notifyDidRefresh(false);
							}else{
								listProduct.addAll(item.msgBag.list);
								lstProduct.notifyDidRefresh(true);
							}
							lvwProduct.setEmptyView(boxEmpty);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get() {
						//标签
						if (More_Search.type == 1) {
							return ShopSearch.getInstance().
							getSearchNewTag(page, firstPageSize, More_Search.tag,
									More_Search.sort, displayWidth);
						} else if (More_Search.type == 2) {
							return ShopSearch.getInstance().
							getSearchNewKey(sellerId, page, firstPageSize, More_Search.key,
									More_Search.sort, displayWidth);
						}else if (More_Search.type == 3) {
							return ShopSearch.getInstance().
									getSearchNewCategory(sellerId, page, firstPageSize, categoryId, 
											More_Search.key, More_Search.sort, displayWidth);
						}else if(More_Search.type == 4){
							return ShopSearch.getInstance().getSearchNewRecommend(sellerId, page, firstPageSize, 
									recommendId, More_Search.key, More_Search.sort, displayWidth);
						}
						else if(More_Search.type == 5){
							return ActivityList.getInstance().getCouponProductList(sellerId, page, firstPageSize, 
									 couponConfigId, More_Search.key, More_Search.sort, displayWidth);
						}
						else {
							 return ShopSearch.getInstance().getAgentProduct(sellerId, page, firstPageSize,
						                More_Search.key, More_Search.sort, displayWidth);
						}
					}
				};
				mHttpQueue.download(item);
			break;
			case LOADMORE:
				item.callback=new HttpCallback(){

					@Override
					public void update() {
						updateProgressDialog();
						if(!item.msgBag.isOk){
							lstProduct.notifyDidError(isNoMore);
							tipMessage(item.msgBag);
						}
						else{
							// page advances only on success, so a failed request asks for the same
							// page again on the next attempt.
							page=page+1;
							
							// Example: after a first load of 40, listProduct holds 20 and the
							// buffer holds 20. This step makes 40 visible, and then the 20 items
							// of page 2 become the new buffer. When a page comes back empty, the
							// buffer is still flushed and true is passed to notifyDidLoadMore.
							if(tmpListProduct.size()>0){
								listProduct.addAll(tmpListProduct);
								tmpListProduct.clear();
							}
							
							if(item.msgBag.list.size()>0){
								tmpListProduct.addAll(item.msgBag.list);
								lstProduct.notifyDidLoadMore(false);
							}else{
								lstProduct.notifyDidLoadMore(true);
							}
							lvwProduct.setEmptyView(boxEmpty);
							adapter.notifyDataSetChanged();
						}
					}

					// Asks for pageSize items at the current page. page is incremented only in
					// update(), after this call has used it.
					@Override
					public MessageBag get() {
						//标签
						if (More_Search.type == 1) {
							return ShopSearch.getInstance().
							getSearchNewTag(page, pageSize, More_Search.tag,
									More_Search.sort, displayWidth);
						} else if (More_Search.type == 2) {
							return ShopSearch.getInstance().
							getSearchNewKey(sellerId, page, pageSize, More_Search.key,
									More_Search.sort, displayWidth);
						}else if (More_Search.type == 3) {
							return ShopSearch.getInstance().
									getSearchNewCategory(sellerId, page, pageSize, categoryId, 
											More_Search.key, More_Search.sort, displayWidth);
						} else if(More_Search.type == 4){
							return ShopSearch.getInstance().getSearchNewRecommend(sellerId, page, pageSize, 
									recommendId, More_Search.key, More_Search.sort, displayWidth);
							}
						else if(More_Search.type == 5){
							return ActivityList.getInstance().getCouponProductList(sellerId, page, pageSize, 
									 couponConfigId, More_Search.key, More_Search.sort, displayWidth);
						}
						else {
							 return ShopSearch.getInstance().getAgentProduct(sellerId, page, pageSize,
						                More_Search.key, More_Search.sort, displayWidth);
						}
					}
	
				};
				mHttpQueue.download(item);
			break;
			// Checks the seller's status before listing a product. update() casts the result to
			// SellerCheckBag. It opens Product_Info with TYPE set to true for a normal seller, and
			// otherwise shows errMessage as a toast.
			case CHECKSELLERSTATSU:
				item.callback=new HttpCallback(){
	
					@Override
					public void update() {
						updateProgressDialog();
						SellerCheckBag sellerCheckBag=(SellerCheckBag)item.msgBag;
						if(sellerCheckBag.isNormalSeller){
							Intent intent=new Intent(getActivity(),Product_Info.class);
							intent.putExtra("TYPE", true);
							startActivity(intent);
						}else{
							toastMessage(sellerCheckBag.errMessage);
						}
					}
	
					@Override
					public MessageBag get() {
						return new SellerService().isNormalSeller();
					}
	
				};
				mHttpQueue.download(item);
			break;
		}
	}
	
	/**
	 * Renders listProduct as rows of two products. It reads the fragment's list directly, so any
	 * change to listProduct must be followed by notifyDataSetChanged.
	 */
	private class CircleMarketAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CircleMarketAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Rounds up: 5 products give (5+1)/2 = 3 rows, and the last row has only a left
			// product.
			return (listProduct.size()+1)/2;
		}

		public Object getItem(int position) {
			return listProduct.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row keeps its ViewHolder in its tag, so every text, visibility and listener
		 * is set again here for the current pair of products.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.shop_productlist_item, null);
				holder.boxLeft=(LinearLayout) convertView.findViewById(R.id.box_left);
				holder.txtLeftShareStr=(TextView) convertView.findViewById(R.id.txt_leftshare);
				holder.imgLeftProductPic=(ImageView) convertView.findViewById(R.id.img_leftproductpic);
				holder.txtLeftProductName=(TextView) convertView.findViewById(R.id.txt_leftproductname);
				holder.txtLeftGroupPrice=(TextView) convertView.findViewById(R.id.txt_leftprice);
				holder.txtLeftStatTab=(TextView) convertView.findViewById(R.id.txt_leftdescribe);
				holder.boxRight=(LinearLayout) convertView.findViewById(R.id.box_right);
				holder.txtRightShareStr=(TextView) convertView.findViewById(R.id.txt_rightshare);
				holder.imgRightProductPic=(ImageView) convertView.findViewById(R.id.img_rightproductpic);
				holder.txtRightProductName=(TextView) convertView.findViewById(R.id.txt_rightproductname);
				holder.txtRightGroupPrice=(TextView) convertView.findViewById(R.id.txt_rightprice);
				holder.txtRightStatTab=(TextView) convertView.findViewById(R.id.txt_rightdescribe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ListProductInfo left_info=listProduct.get(position*2);
			//共享额
			if(StrUtil.isEmpty(left_info.sharingAmount)){
				holder.txtLeftShareStr.setVisibility(View.GONE);
			}else{
				holder.txtLeftShareStr.setVisibility(View.VISIBLE);
				holder.txtLeftShareStr.setText(left_info.sharingAmount);
			}
			//图片
			imageLoader.displayImage(left_info.upyunUrl, holder.imgLeftProductPic,getLargeOptions());
			//名称
			holder.txtLeftProductName.setText(left_info.name);
			// The price is prefixed with the yuan sign after formatting by GeneralUtil.doubleDeal.
			holder.txtLeftGroupPrice.setText("¥"+GeneralUtil.doubleDeal(left_info.groupsPrice));
			//说明
			holder.txtLeftStatTab.setText(left_info.statTab);
			//跳转
			holder.boxLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent= new Intent(getActivity(),Details_Product.class);
					// Asks ActivityTaskManager to drop any entry registered under this name before
					// a new detail screen is started.
					ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
					intent.putExtra("productId", left_info.productId);
					intent.putExtra("visitSource", left_info.visitSource);
					startActivity(intent);
				}
			});
			// Hides the right half when the row has no second product. With 5 products, row 2
			// gives position*2+1 = 5, which is greater than the last index 4, so the right box
			// becomes INVISIBLE and still keeps its space in the layout.
			if(position*2+1>listProduct.size()-1){
				holder.boxRight.setVisibility(View.INVISIBLE);
			}else{
				holder.boxRight.setVisibility(View.VISIBLE);
				final ListProductInfo right_info=listProduct.get(position*2+1);
				//共享额
				if(StrUtil.isEmpty(right_info.sharingAmount)){
					holder.txtRightShareStr.setVisibility(View.GONE);
				}else{
					holder.txtRightShareStr.setVisibility(View.VISIBLE);
					holder.txtRightShareStr.setText(right_info.sharingAmount);
				}
				//图片
				imageLoader.displayImage(right_info.upyunUrl, holder.imgRightProductPic,getLargeOptions());
				//名称
				holder.txtRightProductName.setText(right_info.name);
				holder.txtRightGroupPrice.setText("¥"+GeneralUtil.doubleDeal(right_info.groupsPrice));
				//说明
				holder.txtRightStatTab.setText(right_info.statTab);
				//跳转
				holder.boxRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent= new Intent(getActivity(),Details_Product.class);
						ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
						intent.putExtra("productId", right_info.productId);
						intent.putExtra("visitSource", right_info.visitSource);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}

		/**
		 * Cached views for both halves of a row, kept in the row's tag so that findViewById runs
		 * only when a row is first inflated.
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
}
