/*
 * Shows the user's saved items in two tabs: collected products and collected brands. Each tab has
 * a pull-down list that loads more rows automatically when scrolled to the end. Every network
 * action works the same way: set the doWork field to a DoWork value, then call doWork(). That call
 * builds an HttpItem whose get() runs the request and whose update() applies the MessageBag to the
 * lists and adapters. The product tab pages by the id of the last row loaded. The brand tab pages
 * by page number and keeps one fetched page in a buffer that is not yet shown.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.buyer.Product;
import com.syvatix.aphone.baseapp.dao.shop.ShopSearch;
import com.syvatix.aphone.baseapp.model.buyer.CollectProductInfo;
import com.syvatix.aphone.baseapp.model.shop.ShopCollect;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MyCollection extends ThreadActivity{
	
	private TabHost mTabHost;
    private TabWidget mTabWidget;
    private ListView listview;
	private PullDownView collectView;
	/**
	 * Its backing list is cllectList, and the row click and delete handlers read that same list
	 * directly.
	 */
	private collectAdapter  productAdapter;
	private CollectShopAdapter collectShopAdapter;
	private List<Object> cllectList;
	private List<ShopCollect> cllectShopList;
	/**
	 * Holds brand rows that have been fetched but not yet shown. The next load-more moves them
	 * into cllectShopList before it buffers the newly fetched page.
	 */
	private List<ShopCollect> cllectShopListTemp;
	private ListView listview2;
	private PullDownView shopcollectView;
	private DisplayImageOptions displayImageOptions;
	/**
	 * Page size for product requests, used by both the first load and every load-more.
	 */
	private int pageSize=10;
	private int pageSizes=10;
	/**
	 * Size of the first brand request. The first pageSizes rows are shown and the rest are
	 * buffered, so with 20 and 10 the split is ten shown and ten held back.
	 */
	private int firstPageSize = 20;
	/**
	 * Page number sent with the next brand request. A tab click resets it to 0, a successful first
	 * load sets it to 2, and each successful load-more adds one.
	 */
	private int pageNo = 0;
	boolean  isNoMore=false;
	/**
	 * Cursor for product paging: the id of the last product loaded. It is sent to getCollectList,
	 * and -1 is the value the first request uses.
	 */
	long  checkId =-1;
	private DoWork doWork;
	/**
	 * Set by the delete dialog just before DELECT runs, together with position1, which is the row
	 * to remove from cllectList if the server confirms.
	 */
	private String collectId;
	private int position1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_collect);	
		createImageLoaderInstance();
		initView();
		setListener();
	}
	
	private void initView() {
		collectView = (PullDownView) findViewById(R.id.list_collectlist);
		shopcollectView = (PullDownView) findViewById(R.id.list_shopcollect);
		mTabHost = (TabHost) findViewById(R.id.commoditymanage_tab);
        mTabHost.setup();
        mTabWidget = mTabHost.getTabWidget();
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setContent(R.id.box_collect).setIndicator("商品收藏"));
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setContent(R.id.box_shop).setIndicator("品牌收藏"));
        displayImageOptions = getImageAvatarOptions(100);
        // 商品
        collectView.enablePullDown(false);
        collectView.enableAutoFetchMore(true, 0);
        listview = collectView.getListView();
        cllectList = new ArrayList<Object>();
        productAdapter = new collectAdapter(this , cllectList);
        listview.setAdapter(productAdapter);
        listview.setDivider(null);
        // 品牌
        cllectShopList =new ArrayList<ShopCollect>();
        cllectShopListTemp =new ArrayList<ShopCollect>();
        shopcollectView.enablePullDown(false);
        shopcollectView.enableAutoFetchMore(true, 0);
        listview2=shopcollectView.getListView();
		collectShopAdapter = new CollectShopAdapter(this,cllectShopList);
        listview2.setAdapter(collectShopAdapter);
		listview2.setDivider(null);
		// The queue has to be set before doWork() below, because every DoWork case sends its
		// request through it.
		mHttpQueue = HttpQueue.getInstance();
        // The extra chooses which tab opens first and which request runs first; when the extra is
        // missing, the product tab is used.
        if (getIntent().getBooleanExtra("collectType", true)) {
        	mTabHost.setCurrentTab(0);
        	doWork = DoWork.INIT;
        } else {
        	mTabHost.setCurrentTab(1);
        	doWork = DoWork.SHOP;
        }
       doWork(); 
	}
	private void setListener() {
		findViewById(R.id.btn_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		/* 点击跳转到商品内容 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				  Intent it = new Intent();
				  // getItem returns null in both adapters, so the click reads the row straight
				  // from the list the adapter shows.
				  it.putExtra("productId",((CollectProductInfo) cllectList.get(position)).productId);
		          it.setClass(MyCollection.this, Details_Product.class);        
		          startActivity(it);   
			}    	
          });
		//点击品牌跳转到品牌详情
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent it = new Intent();
				it.putExtra("pbId",((ShopCollect) cllectShopList.get(position)).pbId);
				it.setClass(MyCollection.this, BrandShopDetails.class);        
			    startActivity(it);  
				
			}
		});
		// 品牌上拉加载
		shopcollectView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {}
			
            @Override
			public void onLoadMore() {
            	// Brand load-more uses STOPLOADMORE, which shows the buffered page and fetches the
            	// next one.
            	doWork = DoWork.STOPLOADMORE;
            	doWork();
			}
		});
		  // 商品上拉加载
		collectView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {}
			@Override
			public void onLoadMore() {
				doWork = DoWork.LOADMORE;
		    	doWork();	
			}
		});
	    // Called once here to style the tabs and attach their click handlers, then called again on
	    // every tab change to move the highlight.
	    updateTab(mTabHost);
	    mTabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTab(mTabHost);
            }
        });	    
	}
	@Override
	public void doWork() {
	  // Each case must call updateProgressDialog in its update() so the dialog opened here is
	  // handled when the response arrives.
	  showProgressDialog("处理进程...");
	   switch (doWork){
	   
	   case INIT: {
		  HttpItem initItem = new HttpItem();
		  initItem.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				// On failure the list is left as it was and only the message is shown.
				if(!initItem.msgBag.isOk){
					tipMessage(initItem.msgBag.message);
				}else{
					cllectList.clear();
					if(initItem.msgBag.list.size()>0){
						// The last row's id becomes the cursor, so the next LOADMORE continues
						// after it. An empty result leaves the cursor at -1.
						checkId =((CollectProductInfo)initItem.msgBag.list.get(initItem.msgBag.list.size()-1)).id;
						cllectList.addAll(initItem.msgBag.list);
					}
					listview.setEmptyView(findViewById(R.id.box_emptyy));
					isNoMore=initItem.msgBag.isNoMore;
					productAdapter.notifyDataSetChanged();
					collectView.notifyDidDataLoad(isNoMore);
					}
			}
			@Override
			public MessageBag get() {
				// The cursor is reset inside get(), just before the request, so the first page is
				// always asked for from the start, even after earlier load-mores.
				checkId =-1;
				return new Product().getCollectList(checkId,pageSize);			
			}
			};
		// The first product load uses downloadBeforeClean, while every other case uses download.
		mHttpQueue.downloadBeforeClean(initItem);
	   }break;
	   
	   case SHOP:{
		  HttpItem shopItem = new HttpItem();
		  shopItem.callback = new HttpCallback() {
			@Override
			public void update() {
				 updateProgressDialog();
				if(!shopItem.msgBag.isOk){
					tipMessage(shopItem.msgBag.message);					
				}else{
					// The next load-more will request page 2 with pageSizes rows, after the
					// firstPageSize rows this response covered.
					pageNo = 2;
					cllectShopList.clear();
					cllectShopListTemp.clear();
					// Only a result longer than pageSizes is split. Exactly ten rows or fewer are
					// all shown and the list is marked as having no more. For example, 15 rows
					// means 10 shown, 5 buffered, and load-more left on.
					if(shopItem.msgBag.list.size()>pageSizes){
					for(int i=0;i<pageSizes;i++){	
						cllectShopList.add((ShopCollect) shopItem.msgBag.list.get(i));
					}
					
					
			        for( int i = pageSizes;i<shopItem.msgBag.list.size();i++){
				    cllectShopListTemp.add((ShopCollect) shopItem.msgBag.list.get(i));
					}
				    shopcollectView.notifyDidDataLoad(false);
					
					}else{
						
						cllectShopList.addAll(shopItem.msgBag.list);
						shopcollectView.notifyDidDataLoad(true);
						}
					listview2.setEmptyView(findViewById(R.id.box_emptey));
					collectShopAdapter.notifyDataSetChanged();
				}			
			}			
			@Override
			public MessageBag get() {
				// Uses pageNo as it is when the queue runs this request. The tab click sets it to
				// 0 first.
				return new ShopSearch().getSearchNewTag(pageNo, firstPageSize);
			}};
		mHttpQueue.download(shopItem);
	   }break;

	   case LOADMORE: {
		  HttpItem loadMoreItem = new HttpItem();
		  loadMoreItem.callback = new HttpCallback() {  
			@Override 
			public void update(){
			    updateProgressDialog();
				if (!loadMoreItem.msgBag.isOk){
					tipMessage(loadMoreItem.msgBag.message);			
				}else{
					if(loadMoreItem.msgBag.list.size()>0){
						// Moves the cursor to the id of the new last row; on an empty page the
						// cursor stays the same.
						checkId=((CollectProductInfo)loadMoreItem.msgBag.list.get(loadMoreItem.msgBag.list.size()-1)).id;
						// New rows are appended, so rows already on screen keep their positions.
						cllectList.addAll(loadMoreItem.msgBag.list);
				    }
					isNoMore=loadMoreItem.msgBag.isNoMore;
					collectView.notifyDidDataLoad(isNoMore);	
					productAdapter.notifyDataSetChanged();
				}	
			}
			@Override
			public MessageBag get(){
				return new Product().getCollectList(checkId,pageSize);		
			}
		};
		mHttpQueue.download(loadMoreItem);
	   }break; 
	   
	   case STOPLOADMORE: {
		 HttpItem stopLoadMoreItem = new HttpItem();
		 stopLoadMoreItem.callback = new HttpCallback() {  
			@Override
			public void update() {
				updateProgressDialog();
				if (!stopLoadMoreItem.msgBag.isOk){
					tipMessage(stopLoadMoreItem.msgBag);
				
				}else{
					// The page is counted only after a successful response; get() below has
					// already used the old value. A failure leaves pageNo as it was, so the same
					// page is asked for again.
					pageNo++;
					// The screen stays one page behind the fetch. For example, starting with 10
					// shown and 10 buffered, a 10-row response gives 20 shown and 10 buffered. An
					// empty response shows the last buffer and ends load-more.
					if(cllectShopListTemp.size()>0){
						cllectShopList.addAll(cllectShopListTemp);
						cllectShopListTemp.clear();
					}
					if(stopLoadMoreItem.msgBag.list.size()>0){
						cllectShopListTemp.addAll((List<ShopCollect>) stopLoadMoreItem.msgBag.list);
						shopcollectView.notifyDidLoadMore(false);
					} else {
						shopcollectView.notifyDidLoadMore(true);
					}
					listview2.setEmptyView(findViewById(R.id.box_emptey));
					collectShopAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public MessageBag get() {
				return new ShopSearch().getSearchNewTag(pageNo,pageSizes);			
			}
		}; 
		mHttpQueue.download(stopLoadMoreItem);
	   }break;

	   case DELECT:{
		  HttpItem deleteItem = new HttpItem();
		  deleteItem.callback = new HttpCallback() {
			 @Override
			public void update() {
				 updateProgressDialog();
				if (!deleteItem.msgBag.isOk){
					tipMessage(deleteItem.msgBag.message);
				}else{
					  // Removes the row chosen in the dialog only after the server has accepted
					  // the delete.
					  cllectList.remove(position1);
					 productAdapter.notifyDataSetChanged();
					 collectView.notifyDidDataLoad(isNoMore);
					 // The list jumps to row 1 after every delete.
					 listview.setSelection(1);
					 toastMessage("删除成功");
					}				
			}
			@Override
			public MessageBag get() {
				return new Product().removeCollect(collectId);			
			}
		};
		mHttpQueue.download(deleteItem);	
	    }break;
	   }
	}

	
    /**
     * Styles the selected tab (yellow background, white text) and resets the others. It also
     * attaches click handlers that reload a tab's data each time it is tapped.
     */
    @SuppressLint("ResourceAsColor") private void updateTab(final TabHost tabHost){
        
	    for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
	    View v=tabHost.getTabWidget().getChildAt(i);
		TextView tv=(TextView) mTabWidget.getChildAt(i).findViewById(android.R.id.title);
		  tv.setTextSize(16);
        if (tabHost.getCurrentTab() == i) {
        	v.setBackgroundResource(R.color.yellew_b);
        	tv.setTextColor(Color.WHITE);
        	     
        } else{
        	v.setBackgroundResource(R.color.commoditymanage);
        	tv.setTextColor(getResources().getColor(R.color.commoditymanage_txtcolor));
        }
        // A tap on the product tab reloads its first page, even when that tab is already showing.
        tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				doWork = DoWork.INIT;
				doWork();	
				mTabHost.setCurrentTab(0);
			}
		});
          tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page count has to go back to 0 before SHOP, because SHOP's get() sends the
				// current pageNo.
				pageNo = 0;
				doWork = DoWork.SHOP;
				doWork();
				mTabHost.setCurrentTab(1);
			}
		});
	    }
	}	
	/**
	 * Binds CollectProductInfo rows and starts the delete confirmation from each row's delete
	 * icon. It wraps the same list object the activity changes, so notifyDataSetChanged is enough
	 * to refresh it.
	 */
	public class collectAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<Object> _list;
		Context context;
		
	public collectAdapter(Context context,List<Object> list){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		_list=list;
	}
	@Override
	public int getCount() {
		return _list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View view,ViewGroup parent) {
		Holder holder;
		 // Standard view holder: the child views are looked up only when a row is first inflated,
		 // and recycled rows reuse the Holder stored in the tag.
		 if (view == null) {
		 view = mInflater.inflate(R.layout.dynamic_collect_list, null);
		 holder = new Holder();
		 holder.imgDelect = (ImageView) view.findViewById(R.id.img_delect);
		 holder.imgGoods = (ImageView) view.findViewById(R.id.img_goods);
		 holder.price = (TextView) view.findViewById(R.id.price);
		 holder.txtGoodsName = (TextView) view.findViewById(R.id.txt_goodsname);
		 holder.unit = (TextView) view.findViewById(R.id.unit);
			
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Every element of cllectList is assumed to be a CollectProductInfo, as the request
		// callbacks only add those.
		CollectProductInfo collectProductInfo = (CollectProductInfo) _list.get(position);
			imageLoader.displayImage(collectProductInfo.upyunUrl, holder.imgGoods,imageOptions);
		   holder.price.setText(Double.toString(collectProductInfo.price));
		   holder.txtGoodsName.setText(collectProductInfo.name);
		   holder.unit.setText("元/"+collectProductInfo.unitName);
		   // A new listener is attached on every bind, so it always uses the position of the row
		   // currently bound to this view.
		   holder.imgDelect.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {		
			    //删除
				View dialogView;
				Button yes;
				Button no;
				int width = 230;
				int viewSourceId = R.layout.product_collect_dialog;
				dialogView = LayoutInflater.from(MyCollection.this)
					.inflate(viewSourceId, null);
				   yes = (Button)dialogView.findViewById(R.id.yes);
				   no = (Button)dialogView.findViewById(R.id.no);
				// Dialog id 2 is the key that both buttons pass to removeCustomDialog to close
				// this dialog.
				showDialog(2, dialogView,width, 50, true, true, false,true);
				//确定按钮单击事件
				yes.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// The id and row position are saved in fields before DELECT runs, because
						// its get() and update() read them from there.
						collectId = GeneralUtil.doubleDeal(((CollectProductInfo)_list.get(position)).id);
						removeCustomDialog(2);
						position1 = position;
						doWork = DoWork.DELECT;
						doWork();
					}
				});
				no.setOnClickListener(new OnClickListener(){				
					@Override
					public void onClick(View v) {
						//关闭对话框
						removeCustomDialog(2);
					}
				});
				}
			});	
		return view;
	}
	public final class Holder {
		private ImageView imgDelect;
		private ImageView imgGoods;
		private TextView price;
		private TextView txtGoodsName;
		private TextView unit;
	}}	
	
	
	

 /**
  * Binds brand rows (photo and name) from cllectShopList, which only shows what has been moved out
  * of the buffer.
  */
 public class CollectShopAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<ShopCollect> _list;
	public CollectShopAdapter(Context context,List<ShopCollect> list){	
			mInflater = LayoutInflater.from(context);
			_list=list;
		}      
		@Override
		public int getCount() {
			return _list.size();
		}		
		@Override
		public Object getItem(int arg0) {
			return null;
		}	
		@Override
		public long getItemId(int arg0) {
			return 0;
		}	
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			Holder holder;
			if(view==null){
				holder= new Holder();
				view=mInflater.inflate(R.layout.collectshopitem, null);	
				holder.imgPhoto =(ImageView) view.findViewById(R.id.img_photo);
				holder.txtName =(TextView) view.findViewById(R.id.txt_name);	
				view.setTag(holder);
			} else{
				holder= (Holder) view.getTag();
			}
			ShopCollect collect = _list.get(position);
			// The default icon is set first, so a recycled row does not show the previous brand's
			// photo while the new one loads.
			holder.imgPhoto.setImageResource(R.drawable.com_ico_43);
			imageLoader.displayImage(collect.upyunUrl,holder.imgPhoto,displayImageOptions);
            holder.txtName.setText(collect.realName);
			return view;
		}		  
		public final class Holder {
			private ImageView imgPhoto;
			private TextView txtName;	
		}
	}

/**
 * The requests doWork() can run: INIT and LOADMORE for products, SHOP and STOPLOADMORE for brands,
 * and DELECT to remove a product.
 */
public enum DoWork {
	INIT, DELECT, LOADMORE, SHOP, STOPLOADMORE
}


}
