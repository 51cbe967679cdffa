/*
 * Shows one special-offer activity period: a list header with an ad carousel or single banner, a
 * description, a live countdown and three sort buttons, above a two-column product grid, plus a
 * share button backed by the Umeng social SDK. Every network action goes through doWork, which
 * reads the doWork field to pick a request, queues HttpItems on HttpQueue and applies results in
 * each callback's update. The grid adapter holds the same PeriodProductList instance as the
 * activity, while PeriodProductListTemp holds one prefetched page that is shown on the next
 * load-more. A background thread ticks timeHandler once a second, and when the countdown reaches
 * zero the whole page is reloaded through INIT.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.activityarea.SpecialOfferse;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityShare;
import com.syvatix.aphone.baseapp.model.activityarea.PeriodProductList;
import com.syvatix.aphone.baseapp.model.activityarea.PreferentialPeriodDetail;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.ADUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited showProgressDialog, updateProgressDialog, tipMessage, imageLoader,
 * mHttpQueue and displayWidth, and overrides doWork as the single entry for background loads.
 */
public class SpecialOffers extends ThreadActivity{
	
	private UMSocialService mController;
	private ListView lvw;
	private ImageButton btnShare;
	private RelativeLayout boxTitleTime;
	private TextView txtPrice,txtDiscount,txtPopularity,txtTitle,txtDesc;
	private TextView txtDay,txtHour,txtMin,txtSecond;
	private LinearLayout boxPrice,boxDiscount,boxPopularity,boxBlick,boxTime;
	/**
	 * Direction flags for the three sort buttons; each click flips its own flag and picks one of
	 * two sort codes. With these starting values the first price tap requests code 2, the first
	 * discount tap code 3 and the first popularity tap code 5.
	 */
	private boolean priceType = false;
	private boolean discountType = true;
	private boolean popularityType = true;
	/**
	 * True while sorting by popularity, the default; the adapter then draws description badges
	 * with no frame in R.color.huise, otherwise framed and in R.color.fenhong.
	 */
	private boolean specialOffersType = true;
	/**
	 * Outcome of the last list load, passed to PullDownView to stop or keep auto-fetching on
	 * scroll.
	 */
	boolean isNoMore=false;
	/**
	 * Countdown parts, set from restTime in the INIT response and then decremented by computeTime
	 * on the UI thread only.
	 */
	private long day = 0,hour = 0,min = 0,sec = 0;
	/**
	 * Passed to specialShare; set once in initView to 5 for a full-reduction page and 2 otherwise.
	 */
	private int shareType=0;
	/**
	 * Keeps the countdown thread looping; cleared on back press, in onDestroy and when the
	 * countdown reaches zero.
	 */
	private boolean mrun = true;
	/**
	 * The current countdown thread; a running loop exits as soon as this field points to another
	 * thread, which is how startRun retires an older timer.
	 */
	private volatile Thread timeThread;
	private String marketActivityPeriodId;
	private PreferentialPeriodDetail preferentialPeriodDetail;
	/**
	 * Filled by the first successful SHARE request; later share taps reuse it without another
	 * request.
	 */
	private ActivityShare shareInfo;
	private PullDownView pdView;
	private ImageView imgAD;
	private AbPlayView abPlayView;
	
	/**
	 * Rows currently shown; because the adapter holds this same list, changing it and calling
	 * notifyDataSetChanged redraws the grid.
	 */
	private List<PeriodProductList> PeriodProductList;
	/**
	 * One page fetched ahead but not yet shown; the next successful MORE response moves it into
	 * PeriodProductList.
	 */
	private List<PeriodProductList> PeriodProductListTemp;
	private SpecialOffersAdapter specialOffersAdapter;
	private UMSocialShare externalShare;
	
	/**
	 * Request kinds handled by doWork: INIT loads the period detail and first list, DOWNLOADlIST
	 * reloads the list after a sort change, MORE fetches the next page, SHARE fetches share
	 * content.
	 */
	public enum DoWork {
		INIT,
		DOWNLOADlIST,
		MORE,
		SHARE,

	}
	/**
	 * Chooses the branch of the next doWork call; every caller sets it right before calling
	 * doWork.
	 */
	private DoWork doWork;
	/**
	 * page is the index requested by the next MORE and becomes 2 after a first load of
	 * firstPageSize items. For example, a first response of 20 items shows items 0-9, buffers
	 * 10-19, and the next MORE asks for page 2 with pageSize 10.
	 */
	private int page =0,pageSize =10,firstPageSize=20;
	/**
	 * Sort code sent with every list request: 1 or 2 for price, 3 or 4 for discount, 5 or 6 for
	 * popularity; 5 is the starting order.
	 */
	private int sort = 5;
	private boolean fullReduction = false;
	/**
	 * 接收计时线程的消息，刷新倒计时
	 * */
	private Handler timeHandler = new Handler(){
		// Runs on the UI thread that created the handler, so it may touch views; only messages
		// with what == 1 count as ticks.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				// Decrementing before display means the first tick shows one second less than the
				// value derived from restTime.
				computeTime();
				// Each part is zero-padded to two digits, so 7 shows as 07; values of 10 or more
				// print unchanged, including days above 99.
				if(day < 10){
					txtDay.setText("0" + day);
				}else{
					txtDay.setText(day + "");
				}
				
				if(hour < 10){
					txtHour.setText("0" + hour);
				}else{
					txtHour.setText(hour + "");
				}
				
				if(min <10){
					txtMin.setText("0" + min);
				}else{
					txtMin.setText(min + "");
				}
				
				if(sec <10){
					txtSecond.setText("0" + sec);
				}else{
					txtSecond.setText(sec + "");
				}
				// At all zeros the timer stops and INIT reloads both detail and list; if that
				// response reports restTime 0, the countdown stays hidden and no new timer starts.
				if(day== 0 && hour == 0 && min == 0 && sec == 0){
					mrun =false;
					boxTime.setVisibility(View.GONE);
					doWork =DoWork.INIT;
					doWork();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader and share controller must exist before initView, which hands
		// mController to UMSocialShare and starts the first load whose callbacks use imageLoader.
		setContentView(R.layout.specialoffers);
		this.createImageLoaderInstance();
		this.initShareConfig();
		initView();
		setListener();
		

	}
	private void initView() {
		pdView=(PullDownView) findViewById(R.id.ablistview);
		// Banner height is 7/16 of screen width with integer division, e.g. 1080 px wide gives 472
		// px tall; both the carousel and the single image use it.
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(this.displayWidth,this.displayWidth*7/16);
		View headerView=LayoutInflater.from(this).inflate(R.layout.specialoffers_hider, null);
		abPlayView=(AbPlayView) headerView.findViewById(R.id.index_playview);
		imgAD=(ImageView) headerView.findViewById(R.id.index_imgad);
		abPlayView.setPageLineHorizontalGravity(Gravity.CENTER);
		abPlayView.setLayoutParams(lp);
		imgAD.setLayoutParams(lp);
		txtDay =(TextView) headerView.findViewById(R.id.txt_day);
		txtHour =(TextView) headerView.findViewById(R.id.txt_hour);
		txtMin =(TextView) headerView.findViewById(R.id.txt_min);
		txtSecond =(TextView) headerView.findViewById(R.id.txt_second);
		boxPrice =(LinearLayout) headerView.findViewById(R.id.box_price);
		boxDiscount =(LinearLayout) headerView.findViewById(R.id.box_discount);
		boxPopularity =(LinearLayout) headerView.findViewById(R.id.box_popularity);
		txtPrice =(TextView) headerView.findViewById(R.id.txt_price);
		txtDiscount =(TextView) headerView.findViewById(R.id.txt_discount);
		txtPopularity =(TextView) headerView.findViewById(R.id.txt_popularity);
		txtDesc =(TextView) headerView.findViewById(R.id.txt_desc);
		txtTitle =(TextView) findViewById(R.id.txt_title);
		
		btnShare = (ImageButton) findViewById(R.id.btn_share);
		boxBlick =(LinearLayout) headerView.findViewById(R.id.box_blick);
		externalShare=new UMSocialShare(this,this.mController, this.mClickAppShare);
		boxTime =(LinearLayout) headerView.findViewById(R.id.box_time);
		boxTitleTime=(RelativeLayout) headerView.findViewById(R.id.box_titletime);
		if(this.getIntent().getBooleanExtra("canShare", false)){
			btnShare.setVisibility(View.VISIBLE);
		}else{
			btnShare.setVisibility(View.GONE);
		}
		PeriodProductList = new ArrayList<>();
		PeriodProductListTemp = new ArrayList<>();
		// Only load-more is active: pull-to-refresh is off and reaching the end of the list calls
		// onLoadMore.
		pdView.enablePullDown(false);
		pdView.enableAutoFetchMore(true, 0);
		lvw=pdView.getListView();
		lvw.setDivider(null);
		lvw.setDividerHeight(0);
		// The header is added before setAdapter, as older ListView versions require.
		lvw.addHeaderView(headerView);
		specialOffersAdapter =new SpecialOffersAdapter(this,PeriodProductList);
		lvw.setAdapter(specialOffersAdapter);
		marketActivityPeriodId=this.getIntent().getStringExtra("marketActivityPeriodId");
		// Full-reduction mode hides the countdown, box_titletime and box_blick; here only a
		// missing name falls back to the fixed title, while the other branch also falls back on an
		// empty name.
		if(this.getIntent().getBooleanExtra("fullReduction", false)){
			if(this.getIntent().getStringExtra("name")!=null){
				this.txtTitle.setText(this.getIntent().getStringExtra("name"));
			}else{
				this.txtTitle.setText("满减专场");
			}
			boxTime.setVisibility(View.GONE);
			boxTitleTime.setVisibility(View.GONE);
			boxBlick.setVisibility(View.GONE);
			shareType=5;
		}else {
			boxBlick.setVisibility(View.VISIBLE);
			if(!StrUtil.isEmpty(this.getIntent().getStringExtra("name"))){
				this.txtTitle.setText(this.getIntent().getStringExtra("name"));
			}else{
				this.txtTitle.setText("特惠专场");
			}
			boxBlick.setVisibility(View.VISIBLE);
			shareType=2;
		}
	
		// The queue must be set before the doWork call below enqueues on it.
		mHttpQueue = HttpQueue.getInstance();
		this.doWork = DoWork.INIT;
		
		doWork();


	}
	
	/**
	 * 第三方库的分享配置
	 */
	private void initShareConfig() {
		// Registers the Sina and Tencent Weibo SSO handlers that onActivityResult later looks up
		// by request code.
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(
				new TencentWBSsoHandler());

		mController.getConfig().openToast();

	}
	private void setListener() {
		findViewById(R.id.btn_return).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops the countdown loop before leaving; onDestroy stops it as well.
				mrun =false;
				back();
			}
		});
		this.btnShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(0 == UserInfo.getUserID()){//未登录跳转到登录界面
					startActivity(new Intent(SpecialOffers.this, LoginActivity.class));
				}else{
					if(shareInfo!=null){
						externalShare.showExternalShare(shareInfo.topic,
								"",shareInfo.imgUrl,shareInfo.url);;
					}else{
						doWork=DoWork.SHARE;
						doWork();
					}
				}
			}
		});
		pdView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			
			@Override
			public void onRefresh() {
				
			}
			@Override
			public void onLoadMore() {
				doWork =DoWork.MORE;
				doWork();
			}
		});
		// Opens product details with the id, visit source and map id of the tapped cell.
		specialOffersAdapter.setOnItemClickListener( new OnItemClickListener2() {		
			
			@Override
			public void onClick(long id,int visitSource,String mapId) {
				Intent it =new Intent();
				it.putExtra("productId",id);
				it.putExtra("visitSource",visitSource);
				it.putExtra("mapId",mapId);
				it.setClass(SpecialOffers.this, Details_Product.class);
				startActivity(it);
			}
		});

		// Resets the other two arrows and highlights price, then toggles: the first tap sends sort
		// 2 with the up icon, the next sort 1 with the down icon. The page = 0 here is replaced by
		// 2 once the reload succeeds.
		boxPrice.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				specialOffersType = false; //false 为 非其他排序 ,true 为设置第一次排序成立；
				txtPrice.setTextColor(getResources().getColor(R.color.fenhong));
				txtDiscount.setTextColor(getResources().getColor(R.color.huise));
				txtPopularity.setTextColor(getResources().getColor(R.color.huise));
				ChangeImage(R.drawable.icon_sort_normal, txtDiscount);
				ChangeImage(R.drawable.icon_sort_normal, txtPopularity);
				page=0;
				if(priceType ==true){
					priceType =false;
					sort=1;
					ChangeImage(R.drawable.icon_sort_down, txtPrice);
				}else{
					ChangeImage(R.drawable.icon_sort_up, txtPrice);
					sort=2;
					priceType =true;
				}
				doWork=DoWork.DOWNLOADlIST;
				doWork();
			}
		});

		// Same pattern as price: from discountType true, the first tap sends sort 3 with the down
		// icon, the next sort 4 with the up icon.
		boxDiscount.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				specialOffersType = false;//false 为 非其他排序 ,true 为设置第一次排序成立；
				txtPrice.setTextColor(getResources().getColor(R.color.huise));
				txtDiscount.setTextColor(getResources().getColor(R.color.fenhong));
				txtPopularity.setTextColor(getResources().getColor(R.color.huise));
				ChangeImage(R.drawable.icon_sort_normal, txtPrice);
				ChangeImage(R.drawable.icon_sort_normal, txtPopularity);
				page=0;
				if(discountType ==true){
					discountType =false;
					sort=3;
					ChangeImage(R.drawable.icon_sort_down, txtDiscount);
				}else{
					discountType =true;
					sort=4;
					ChangeImage(R.drawable.icon_sort_up, txtDiscount);
				}
				doWork=DoWork.DOWNLOADlIST;
				doWork();
			}
		});

		// Returns the adapter to its plain style; from popularityType true the first tap sends
		// sort 5 with the down icon, matching the starting order, and the next sends 6 with the up
		// icon.
		boxPopularity.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				specialOffersType = true;//false 为 非其他排序 ,true 为设置第一次排序成立；
				ChangeImage(R.drawable.icon_sort_normal, txtPrice);
				ChangeImage(R.drawable.icon_sort_normal, txtDiscount);
				txtPrice.setTextColor(getResources().getColor(R.color.huise));
				txtDiscount.setTextColor(getResources().getColor(R.color.huise));
				txtPopularity.setTextColor(getResources().getColor(R.color.fenhong));
				page=0;
				if(popularityType ==true){
					popularityType =false;
					sort=5;
					ChangeImage(R.drawable.icon_sort_down, txtPopularity);
				}else{
					popularityType =true;
					sort=6;
					ChangeImage(R.drawable.icon_sort_up, txtPopularity);
				}
				doWork=DoWork.DOWNLOADlIST;
				doWork();
			}
		});
	}
	/**
	 * setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
	 * first; the icon replaces any right-hand drawable on the text.
	 */
	public void ChangeImage(int id,TextView text ){
		Drawable nav_up=getResources().getDrawable(id);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

		text.setCompoundDrawables(null, null, nav_up, null);
	}
	
	@Override
	public void doWork(){
		// Shown for every request; each callback calls updateProgressDialog when its response
		// arrives, so INIT reports twice.
		this.showProgressDialog("处理进程...");
		
		//从网络中获取数据 
		switch(doWork){
		// Queues two independent requests, period detail and first list page, whose callbacks may
		// finish in either order; neither reads the other's result.
		case INIT:{
			HttpItem item = new HttpItem();
			item.callback =new HttpCallback(){
				public void update(){
					updateProgressDialog();
					if(item.msgBag.isOk){
						SpecialOffers.this.preferentialPeriodDetail =(PreferentialPeriodDetail) item.msgBag.item;
						// Both banner views are hidden first so only one ends up visible: the
						// carousel when advertList has entries, otherwise the single upyunUrl
						// image.
						imgAD.setVisibility(View.GONE);
						abPlayView.setVisibility(View.GONE);
						if(preferentialPeriodDetail.advertList.size()!=0){
							ADUtil.addPlayView(SpecialOffers.this, abPlayView, preferentialPeriodDetail.advertList);
							abPlayView.setVisibility(View.VISIBLE);
						}else{
							imageLoader.displayImage( preferentialPeriodDetail.upyunUrl, imgAD, getLargeOptions());
							imgAD.setVisibility(View.VISIBLE);
						}
						
						txtDesc.setText(preferentialPeriodDetail.desc);
						if(preferentialPeriodDetail.restTime==0){
							boxTime.setVisibility(View.GONE);
						}else{
							// getDiff splits restTime into day, hour, minute and second, read from
							// indexes 0 to 3.
							long[] time =GeneralUtil.getDiff(preferentialPeriodDetail.restTime);
							day =time[0];
							hour =time[1];
							min =time[2];
							sec =time[3];
							// In full-reduction mode the timer still runs with its box hidden, so
							// reaching zero still triggers a reload.
							if(!getIntent().getBooleanExtra("fullReduction", false)){
								boxTime.setVisibility(View.VISIBLE);
							}
							startRun();
						}

					}else {
						tipMessage(item.msgBag);
					}
				}
				
				public MessageBag get(){
					return (new SpecialOfferse()).getPrefentPerodDetail(marketActivityPeriodId);
				}
			};
			HttpItem item2=new HttpItem();
			item2.callback= new HttpCallback(){
				public void update(){
					updateProgressDialog();
					if(item2.msgBag.isOk){
						// 2 because this request fetched firstPageSize items, two pages of
						// pageSize.
						page=2;
						PeriodProductList.clear();
						PeriodProductListTemp.clear();
						// Of up to 20 items, the first 10 are shown and the rest buffered: 15
						// items show 10, buffer 5 and keep load-more on. Ten or fewer are all
						// shown and load-more ends, so a response of exactly 10 is treated as the
						// last.
						if(item2.msgBag.list.size() >pageSize){
							for(int i=0;i<pageSize ;i ++){
								PeriodProductList.add((PeriodProductList)item2.msgBag.list.get(i));
							}
							for(int i=pageSize ;i<Math.min(item2.msgBag.list.size(), firstPageSize) ;i ++){
								PeriodProductListTemp.add((PeriodProductList)item2.msgBag.list.get(i));
							}
							isNoMore=false;
						}else{
							PeriodProductList.addAll(item2.msgBag.list);
							isNoMore=true;
						}
						pdView.notifyDidDataLoad(isNoMore);
						specialOffersAdapter.notifyDataSetChanged(); //刷新阵列
					}else{
						tipMessage(item2.msgBag);
					}
				}
				
				public MessageBag get(){
					// Always page 0 with firstPageSize, using whatever sort is current when the
					// request runs.
					return (new SpecialOfferse()).getPreferPeriodList(sort,marketActivityPeriodId,0,firstPageSize);
				}
			};
			mHttpQueue.download(item);
			mHttpQueue.download(item2);
			break;
		}
		case DOWNLOADlIST:{
			// Same request and handling as INIT's list part, so a sort change restarts paging from
			// the top with the new order.
			HttpItem item3 = new HttpItem();
			item3.callback =new HttpCallback(){
				public void update(){
					updateProgressDialog();
					if(item3.msgBag.isOk){
						page=2;
						PeriodProductList.clear();
						PeriodProductListTemp.clear();
						if(item3.msgBag.list.size() >pageSize){
							for(int i=0;i<pageSize ;i ++){
								PeriodProductList.add((PeriodProductList)item3.msgBag.list.get(i));
							}
							for(int i=pageSize ;i<Math.min(item3.msgBag.list.size(), firstPageSize) ;i ++){
								PeriodProductListTemp.add((PeriodProductList)item3.msgBag.list.get(i));
							}
							isNoMore=false;
						}else{
							PeriodProductList.addAll(item3.msgBag.list);
							isNoMore=true;
						}
						pdView.notifyDidDataLoad(isNoMore);
						specialOffersAdapter.notifyDataSetChanged(); //刷新阵列
					}else{
						tipMessage(item3.msgBag);
					}
				}
				
				public MessageBag get(){
					return (new SpecialOfferse()).getPreferPeriodList(sort,marketActivityPeriodId,0,firstPageSize);
				}
			};
			mHttpQueue.download(item3);
			break;
		}
		case MORE:{
			HttpItem item4 = new HttpItem();
			item4.callback =new HttpCallback(){
				public void update(){
					updateProgressDialog();
					if(item4.msgBag.isOk){
						// Shows the buffered page and then buffers this response, so the grid
						// stays one page behind what was fetched: after the first MORE, 20 rows
						// show and the page 2 items wait in the buffer.
						page++;
						if(PeriodProductListTemp.size() >0){
							PeriodProductList.addAll(PeriodProductListTemp);
							PeriodProductListTemp.clear();
						}
						// An empty response ends load-more, but the buffer was already shown
						// above, so no fetched rows are lost; any non-empty response, even one
						// shorter than pageSize, keeps load-more on.
						if(item4.msgBag.list.size() >0){
							PeriodProductListTemp.addAll(item4.msgBag.list);
							isNoMore=false;
						}else{
							isNoMore=true;
						}
						pdView.notifyDidLoadMore(isNoMore);
						specialOffersAdapter.notifyDataSetChanged(); //刷新阵列
					}else{
						tipMessage(item4.msgBag);
					}
				}
				 
				public MessageBag get(){
					// Uses page as it stands when the request runs; update advances it only on
					// success, so after a failure the next MORE asks for the same page.
					return (new SpecialOfferse()).getPreferPeriodList(sort,marketActivityPeriodId,page,pageSize);
				}
			};
			mHttpQueue.download(item4);
			break;
		}
		case SHARE:{
			HttpItem item_share = new HttpItem();
			item_share.callback =new HttpCallback(){
				public void update(){
					updateProgressDialog();
					if(item_share.msgBag.isOk){
						shareInfo=(ActivityShare) item_share.msgBag.item;
						externalShare.showExternalShare(shareInfo.topic,"",shareInfo.imgUrl,shareInfo.url);
					}else{
						tipMessage(item_share.msgBag);
					}
				}
				
				public MessageBag get(){
					// shareType tells the server whether this is a full-reduction (5) or
					// special-offer (2) page.
					return (new SpecialOfferse()).specialShare(marketActivityPeriodId,shareType);
				}
			};
			mHttpQueue.download(item_share);
			break;
		}

		}
			
	}
	 /**
	  * Borrows like a clock: seconds wrap to 59 taking a minute, minutes to 59 taking an hour,
	  * hours to 23 taking a day, so 1d 00:00:00 becomes 0d 23:59:59. Day is not clamped; the
	  * handler stops at all zeros before it would go negative.
	  */
	 private void computeTime() {  
         sec--;  
         if (sec < 0) {  
             min--;  
             sec = 59;  
             if (min < 0) {  
                 min = 59;  
                 hour--;  
                 if (hour < 0) {  
                     hour = 23;  
                     day--;  
                 }  
             }  
         }  
     }
	// 开始倒计时
	private void startRun() {  
        // mrun is reset so a restart after a stop runs; an older thread is interrupted, and since
        // timeThread is replaced next, its loop condition fails and it exits.
        mrun = true;
        if (timeThread != null) {
            timeThread.interrupt();
        }
        timeThread = new Thread(new Runnable() {  
            
            @Override  
            public void run() {  
                // Sleeps before posting, so the first tick arrives one second after start; the
                // loop ends once mrun becomes false or a newer timer replaces this one.
                while (mrun && Thread.currentThread() == timeThread) {  
                    try {  
                    	// An interrupt during sleep throws InterruptedException, caught below, so
                    	// no tick is posted for that pass and the loop re-checks its condition.
                    	Thread.sleep(1000);
                        Message message = Message.obtain();  
                        message.what = 1;  
                        timeHandler.sendMessage(message);  
                    } catch (Exception e) {  
                        e
                                .printStackTrace();  
                    }  
                }  
            }  
        });
        timeThread.start();  
    }

	@Override
	protected void onDestroy() {
		// Stops the loop, wakes the thread from sleep and drops queued ticks so the handler does
		// not update views after the activity is gone.
		mrun = false;
		if (timeThread != null) {
			timeThread.interrupt();
		}
		timeHandler.removeMessages(1);
		super.onDestroy();
	}
	

	/**
	 * 根据requestCode获取对应的SsoHandler
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the login result to the SSO handler registered in initShareConfig for this
		// request code; other codes find no handler and are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Callback from the grid's cells to the activity with the tapped product's id, visit source
	 * and map id.
	 */
	public interface OnItemClickListener2 {
		public void onClick(long productId,int visitSource,String mapId );
	}
	/**
	 * 分享到应用外的回调函数
	 * 
	 */
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {

		// Shows the SDK-built share panel in custom dialog 1; shareAppPlatform closes that same
		// dialog once a platform is chosen.
		@Override
		public void showShareBox(View contentView) {
			SpecialOffers.this.showDialog(1, contentView, 160, 0, true, true, false, true);
		}

		@Override
		public void shareCircle() {

		}

		@Override
		public void shareAppPlatform(int _shareType) {
			SpecialOffers.this.removeCustomDialog(1);
		}
		
	};
	/**
	 * Two products per row: row pos shows items 2*pos and 2*pos+1 of the shared list.
	 */
	@SuppressLint("NewApi")
	public class SpecialOffersAdapter extends BaseAdapter {
		private Context ctx;
		private LayoutInflater mInflater;
		private List<PeriodProductList> _list;
		private OnItemClickListener2 onItemClickListener;	//点击事件处理接口

		SpecialOffersAdapter(Context _ctx,List<PeriodProductList> homeList) {
			this.ctx = _ctx;
			this._list = homeList;
			mInflater = LayoutInflater.from(_ctx);
		}
		
		/**
		 * Rounds up so an odd last item still gets a row: 7 items give 4 rows, 6 give 3, an empty
		 * list gives 0.
		 */
		public int getCount() {
			return (_list.size()+1) /2;
		}

		
		/**
		 * Rows are not addressed by item; taps go through ClickListener, not the ListView's item
		 * click.
		 */
		public Object getItem(int position) {
			return null;
		}

		
		public long getItemId(int position) {
			return 0;
		}

		
		public View getView(final int pos, View convertView, ViewGroup parent) {
			Holder holder;
			// Views are inflated and looked up only for a new row; recycled rows reuse the Holder
			// in the tag, so every field below is set on each bind to clear the previous row's
			// state.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.specialoffers_item,
						null);
				holder = new Holder();
				holder.boxLeft = (LinearLayout)convertView.findViewById(R.id.box_left);
				holder.boxRight = (LinearLayout)convertView.findViewById(R.id.box_right);
				holder.imgLeftproductpic = (ImageView)convertView.findViewById(R.id.img_leftproductpic);
				holder.imgRightproductpic = (ImageView)convertView.findViewById(R.id.img_rightproductpic);
				
				holder.txtLeftdescribe = (TextView)convertView.findViewById(R.id.txt_leftdescribe);
				holder.txtRightdescribe = (TextView)convertView.findViewById(R.id.txt_rightdescribe);
				holder.txtLeftdzprice = (TextView)convertView.findViewById(R.id.txt_leftdzprice);
				holder.txtRightprice = (TextView)convertView.findViewById(R.id.txt_rightprice);
				holder.txtLeftprice = (TextView)convertView.findViewById(R.id.txt_leftprice);
				holder.txtRightprice = (TextView)convertView.findViewById(R.id.txt_rightprice);
				holder.txtRightdzprice = (TextView)convertView.findViewById(R.id.txt_rightdzprice);
				holder.txtLeftproductname = (TextView)convertView.findViewById(R.id.txt_leftproductname);
				holder.txtRightproductname = (TextView)convertView.findViewById(R.id.txt_rightproductname);
				
				
				holder.imgLeftisno = (ImageView)convertView.findViewById(R.id.img_leftisno);
				holder.imgRightisno = (ImageView)convertView.findViewById(R.id.img_rightisno);
				holder.boxLefthide = (LinearLayout)convertView.findViewById(R.id.box_lefthide);
				holder.boxRighthide = (LinearLayout)convertView.findViewById(R.id.box_righthide);
				holder.txtLeftsharingAmount = (TextView)convertView.findViewById(R.id.txt_leftsharingAmount);
				holder.txtRightsharingAmount = (TextView)convertView.findViewById(R.id.txt_rightsharingAmount);
				convertView.setTag(holder);
			} else {
				holder = (Holder)convertView.getTag();
			}	
			int index=_list.size()-1 ;
			// Badge style follows the current sort type and is reapplied on every bind, so a sort
			// change restyles recycled rows too.
			if(specialOffersType ==true){
				holder.boxLefthide.setBackgroundResource(0);
				holder.boxRighthide.setBackgroundResource(0);
				holder.txtLeftdescribe.setTextColor(getResources().getColor(R.color.huise));
				holder.txtRightdescribe.setTextColor(getResources().getColor(R.color.huise));
			}else{
				holder.boxLefthide.setBackgroundResource(R.drawable.corners_2_stroke_5);
				holder.boxRighthide.setBackgroundResource(R.drawable.corners_2_stroke_5);
				holder.txtLeftdescribe.setTextColor(getResources().getColor(R.color.fenhong));
				holder.txtRightdescribe.setTextColor(getResources().getColor(R.color.fenhong));
			}

			// True only for the last row of an odd-sized list; only the left cell is filled, and
			// the right cell is hidden.
			if(pos*2+1 >index){
				// INVISIBLE hides the right cell but keeps its space in the layout. With 7 items
				// the last index is 6, so pos 3 (7 > 6) shows only item 6, while pos 2 shows items
				// 4 and 5.
				holder.boxRight.setVisibility(View.INVISIBLE);
				imageLoader.displayImage( _list.get(pos * 2).upyunUrl, holder.imgLeftproductpic,imageOptions);
				holder.txtLeftproductname.setText(_list.get(pos * 2).name);
				holder.txtLeftprice.setText("¥"+GeneralUtil.doubleDeal(_list.get(pos * 2).realPrice.doubleValue()));
				// An empty discountDesc hides both the badge text and its framed box.
				if (_list.get(pos * 2).discountDesc.equals("")) {
					holder.txtLeftdescribe.setVisibility(View.GONE);
					holder.boxLefthide.setVisibility(View.GONE);
				} else {
					holder.txtLeftdescribe.setText(_list.get(pos * 2).discountDesc);
					holder.txtLeftdescribe.setVisibility(View.VISIBLE);
					holder.boxLefthide.setVisibility(View.VISIBLE);
				}
				
				if(!StrUtil.isEmpty(_list.get(pos * 2).sharingAmount)){
					holder.txtLeftsharingAmount.setText(_list.get(pos * 2).sharingAmount);
					holder.txtLeftsharingAmount.setVisibility(View.VISIBLE);
				}else{
					holder.txtLeftsharingAmount.setVisibility(View.GONE);
				}
				holder.txtLeftdzprice.setText("¥"+GeneralUtil.doubleDeal(_list.get(pos * 2).price.doubleValue()));
				holder.txtLeftdzprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
				// Zero or negative stock shows the imgLeftisno marker; it is hidden again
				// otherwise, since rows are recycled.
				if(_list.get(pos * 2).quantity<=0){
					holder.imgLeftisno.setVisibility(View.VISIBLE);
				}else{
					holder.imgLeftisno.setVisibility(View.GONE);
				}
				// A new ClickListener per bind, so a recycled row never keeps the previous
				// product's identifiers.
				holder.boxLeft.setOnClickListener( new ClickListener(_list.get(pos * 2).productId,_list.get(pos * 2).visitSource,_list.get(pos * 2).mapId));
			}else{
				holder.boxRight.setVisibility(View.VISIBLE);
				//左边
				imageLoader.displayImage( _list.get(pos * 2).upyunUrl, holder.imgLeftproductpic,imageOptions);
				holder.txtLeftproductname.setText(_list.get(pos * 2).name);
				holder.txtLeftprice.setText("¥"+GeneralUtil.doubleDeal(_list.get(pos * 2).realPrice.doubleValue()));
				holder.txtLeftdescribe.setText(_list.get(pos * 2).discountDesc);
				holder.txtLeftdzprice.setText("¥"+GeneralUtil.doubleDeal(_list.get(pos * 2).price.doubleValue()));
				holder.txtLeftdzprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
				if(_list.get(pos * 2).quantity<=0){
					holder.imgLeftisno.setVisibility(View.VISIBLE);
				}else{
					holder.imgLeftisno.setVisibility(View.GONE);
				}
				if (_list.get(pos * 2).discountDesc.equals("")) {
					holder.txtLeftdescribe.setVisibility(View.GONE);
					holder.boxLefthide.setVisibility(View.GONE);
				} else {
					holder.txtLeftdescribe.setText(_list.get(pos * 2).discountDesc);
					holder.boxLefthide.setVisibility(View.VISIBLE);
					holder.txtLeftdescribe.setVisibility(View.VISIBLE);

				}
				if(!StrUtil.isEmpty(_list.get(pos * 2).sharingAmount)){
					holder.txtLeftsharingAmount.setText(_list.get(pos * 2).sharingAmount);
					holder.txtLeftsharingAmount.setVisibility(View.VISIBLE);
				}else{
					holder.txtLeftsharingAmount.setVisibility(View.GONE);
				}
				//右边
				imageLoader.displayImage( _list.get(pos * 2 + 1).upyunUrl, holder.imgRightproductpic,imageOptions);
				holder.txtRightproductname.setText(_list.get(pos * 2 + 1).name);
				holder.txtRightprice.setText("¥"+GeneralUtil.doubleDeal(_list.get(pos * 2 + 1).realPrice.doubleValue()));
				holder.txtRightdzprice.setText("¥"+GeneralUtil.doubleDeal(_list.get(pos * 2 + 1).price.doubleValue()));
				holder.txtRightdzprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
				if (_list.get(pos * 2 + 1).discountDesc.equals("")) {
					holder.txtRightdescribe.setVisibility(View.GONE);
					holder.boxRighthide.setVisibility(View.GONE);
				} else {
					holder.txtRightdescribe.setText(_list.get(pos * 2 + 1).discountDesc);
					holder.boxRighthide.setVisibility(View.VISIBLE);
					holder.txtRightdescribe.setVisibility(View.VISIBLE);
				}
				if(_list.get(pos * 2 + 1).quantity<=0){
					holder.imgRightisno.setVisibility(View.VISIBLE);
				}else{
					holder.imgRightisno.setVisibility(View.GONE);
				}
				if(!StrUtil.isEmpty(_list.get(pos * 2 + 1).sharingAmount)){
					holder.txtRightsharingAmount.setText(_list.get(pos * 2 + 1).sharingAmount);
					holder.txtRightsharingAmount.setVisibility(View.VISIBLE);
				}else{
					holder.txtRightsharingAmount.setVisibility(View.GONE);
				}
				holder.boxLeft.setOnClickListener( new ClickListener(_list.get(pos * 2).productId,_list.get(pos * 2).visitSource,_list.get(pos * 2).mapId));
				holder.boxRight.setOnClickListener( new ClickListener(_list.get(pos * 2+1).productId,_list.get(pos * 2+1).visitSource,_list.get(pos * 2+1).mapId));
			}
			return convertView;
		}

		/**
		 * Must be set before any cell is tapped, since ClickListener calls it directly;
		 * setListener does this right after the adapter is built.
		 */
		public void setOnItemClickListener(
				OnItemClickListener2 itemClickListener){
			this.onItemClickListener = itemClickListener;
		}
		
		/**
		 * 监听控制类的私有类，用于回调给调用类的监听事件
		 * 
		 */
		private class ClickListener  implements OnClickListener{
			private long id;
			private int visitSource;
			private String mapId;
			
			/**
			 * Captures one product's identifiers at bind time and forwards them to
			 * onItemClickListener on tap.
			 */
			public ClickListener(long id,int visitSource,String mapId){
				this.id=id;
				this.visitSource=visitSource;
				this.mapId=mapId;
			}

			public void onClick(View v) {
				onItemClickListener.onClick(this.id,this.visitSource,this.mapId);
			}
		}
		/**
		 * Caches the row's child views so findViewById runs only when a row is first inflated.
		 */
		private class Holder {
			private LinearLayout boxLeft,boxRight,boxLefthide,boxRighthide;
			private ImageView  imgLeftproductpic, imgLeftisno,imgRightisno,imgRightproductpic;

			private TextView txtLeftproductname,txtRightproductname,
			txtLeftdescribe,txtRightdescribe,txtLeftsharingAmount,txtRightsharingAmount,
			txtLeftdzprice,txtRightprice,txtLeftprice,txtRightdzprice;
		}


	}
}
