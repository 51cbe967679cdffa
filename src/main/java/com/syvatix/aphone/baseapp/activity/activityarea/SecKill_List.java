/*
 * Runs a flash-sale screen: a row of sale sessions, a header with an ad carousel or a single image
 * and a countdown, and a paged product list for the chosen session. Every network action sets
 * mDoWork and then calls doWork, which queues one HttpItem whose update() applies the result to
 * shared lists and views. Each resume, and each countdown end, reloads the sessions (DETAILLOAD).
 * That rebuilds the session row, selects a session through setSelected and loadData, and loads its
 * products (PRODUCTLOAD). Scrolling to the end runs PRODUCTMORE, which shows the page buffered in
 * tmpListProduct and buffers the next one.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.CountDown;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.activityarea.SecKill;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityShare;
import com.syvatix.aphone.baseapp.model.activityarea.SecKillProduct;
import com.syvatix.aphone.baseapp.model.activityarea.SeckillDetail;
import com.syvatix.aphone.baseapp.model.common.AdvertInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.ADUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀首页
 */
public class SecKill_List extends ThreadActivity
{
	private BaseActivity mActivity;
	
	/**
	 * Value passed to getProductList on the next load-more request; PRODUCTLOAD sets it to 2 once
	 * it has fetched two pages' worth, and each successful load-more increments it.
	 */
	private int page = 0;
	/**
	 * True when no further page is expected; PullDownView is told this after every load, failed or
	 * not.
	 */
	private boolean isNoMore = true;
	private static int PAGESIZE = 10;
	/**
	 * Id of the selected session; empty means none chosen yet, so setSelected falls back to the
	 * first session.
	 */
	private String selectSeckillId = "";
	/**
	 * Status of the selected session, shared by every row: 0 shows the rows as not started, any
	 * other value lets rows with stock offer a buy button.
	 */
	private int selectStatus;
	private boolean canShare = false;
	
	/**
	 * Chooses which branch doWork runs, so it must be assigned just before each doWork call.
	 */
	private DoWork mDoWork;
	private ProductAdapter lotteryAdapter;
	private List<SeckillDetail> listDetail;
	private List<SecKillProduct> listProduct;
	/**
	 * One page of products fetched ahead but not shown yet; each load-more moves it into
	 * listProduct before buffering the new response.
	 */
	private List<SecKillProduct> tmpListProduct;
	/**
	 * Share content cached after the first successful SHARE request, so later taps open the share
	 * panel without another request.
	 */
	private ActivityShare shareInfo;
	
	private ImageButton btnReturn;
	private ImageButton btnShare;
	private LinearLayout boxDetail;
	//抬头
	private ImageView imgAD;
	private AbPlayView apvAD;
	private List<AdvertInfo> adverts;
	
	private CountDown cd;
	private TextView txtNote,txtDesc;
	private TextView txtHour,txtMinite,txtSecond;
	private ScrollOverListView slvSeckill;
	private View boxEmpty;
	private PullDownView pdvSeckill;
	
	//外部分享interface
	private UMSocialShare externalShare;	
	private UMSocialService mController;//友盟分享控制器
   
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{ 
		// initShareConfig must run before initData, which builds UMSocialShare from mController.
		// initView must run before initData, which uses btnShare and slvSeckill. initData must run
		// before setListener, which calls cd.setTimeEvent on the CountDown that initData creates.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        
        initShareConfig();
		initView();      
		initData();
		setListener();
	}

	/**
	 * 初始化控件
	 * @return void
	 */
	@SuppressWarnings("deprecation")
	private void initView()
	{
		mActivity = this;
		
		btnReturn = (ImageButton)this.findViewById(R.id.seckill_btnreturn);
		btnShare = (ImageButton)this.findViewById(R.id.seckill_btnshare);
		boxDetail = (LinearLayout)this.findViewById(R.id.seckill_boxdetail);
		
		// Ad area keeps a 16:7 ratio to the screen width, e.g. 1080 wide gives 1080 * 7 / 16 = 472
		// high; the image and the carousel share these params, and only one of them is shown at a
		// time.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, displayWidth * 7 / 16);
		View header = LayoutInflater.from(mActivity).inflate(R.layout.activity_seckill_header, null);
		imgAD = (ImageView)header.findViewById(R.id.seckill_header_imgad);
		imgAD.setLayoutParams(lp);
	    apvAD = (AbPlayView)header.findViewById(R.id.seckill_header_apvad);
	    apvAD.setPageLineHorizontalGravity(Gravity.CENTER);
	    apvAD.setLayoutParams(lp);	    
	    txtNote = (TextView)header.findViewById(R.id.seckill_header_txtnote);
	    txtDesc = (TextView)header.findViewById(R.id.seckill_header_txtdesc);
	    txtHour = (TextView)header.findViewById(R.id.seckill_header_txthour);
	    txtMinite = (TextView)header.findViewById(R.id.seckill_header_txtminite);
	    txtSecond = (TextView)header.findViewById(R.id.seckill_header_txtsecond);	    
	    boxEmpty = (View)findViewById(R.id.seckill_boxempty);
	    
	    pdvSeckill = (PullDownView)findViewById(R.id.seckill_lstview);
	    // Loading more starts by itself at the list end, and pull-to-refresh is off, which is why
	    // onRefresh below is empty.
	    pdvSeckill.enableAutoFetchMore(true, 0);
	    pdvSeckill.enablePullDown(false);
	    slvSeckill = pdvSeckill.getListView();  
	    // The empty view is also shown or hidden directly in the PRODUCTLOAD result handler.
	    slvSeckill.setEmptyView(boxEmpty);
		slvSeckill.addHeaderView(header); 
		slvSeckill.setDividerHeight(0);
		slvSeckill.setDivider(null);
		
		mHttpQueue = HttpQueue.getInstance();
		createImageLoaderInstance();
	}

	/**
	 * 初始化参数
	 * @return void
	 */
	private void initData()
	{
		cd = new CountDown();
		
		canShare = getIntent().getBooleanExtra("canShare", false);
		// INVISIBLE rather than GONE keeps the button's space in the title bar when sharing is not
		// allowed.
		btnShare.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);
		externalShare = new UMSocialShare(mActivity, mController, mClickAppShare);
		
		listDetail = new ArrayList<SeckillDetail>();
		listProduct = new ArrayList<SecKillProduct>();
		tmpListProduct = new ArrayList<SecKillProduct>();
		adverts = new ArrayList<AdvertInfo>();
		
		lotteryAdapter = new ProductAdapter();
		slvSeckill.setAdapter(lotteryAdapter);
	}

	/**
	 * 设置监听函数
	 * @return void
	 */
	private void setListener()
	{
		// 返回键
		btnReturn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				back();
			}
		});
		
		pdvSeckill.setOnPullDownListener(new PullDownView.OnPullDownListener()
		{
			@Override
			public void onRefresh()
			{
			}

			@Override
			public void onLoadMore()
			{
				mDoWork = DoWork.PRODUCTMORE;
				doWork();
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0)
			{
				// A user id of 0 means nobody is logged in, so the login screen opens instead of
				// sharing.
				if(UserInfo.getUserID() == 0)
				{
					startActivity(new Intent(mActivity,LoginActivity.class));
				}
				else
				{
					if(shareInfo != null)
					{
						externalShare.showExternalShare(shareInfo.topic, "",shareInfo.imgUrl, shareInfo.url);//显示分享
					}
					else
					{
						mDoWork = DoWork.SHARE;
						doWork();
					}
				}
			}
		});
		
		cd.setTimeEvent(new CountDown.TimeEvent()
		{	
			@Override
			public void timeFinish()
			{
				// Reaching zero reloads the sessions so their status and remaining time come fresh
				// from the server.
				mDoWork = DoWork.DETAILLOAD;
				doWork();
			}
			
			@Override
			public void timeCount(long day, long hour, long min, long second)
			{
				// Days are folded into the hour field, so 1 day 3 hours shows as "27"; each field
				// gets a leading zero below 10, e.g. 5 becomes "05".
				hour += 24 * day;
				txtHour.setText((hour < 10 ? "0" : "") + hour);
				txtMinite.setText((min < 10 ? "0" : "") + min);
				txtSecond.setText((second < 10 ? "0" : "") + second);
			}
		});
	}

	/**
	 * 初始化分享数据
	 * @return void
	 */
	private void initShareConfig()
	{
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");  
        
        //新浪微博授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        
        //腾讯微博授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
           
		mController.getConfig().openToast();//是否现实授权成功	 
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	//点击分享
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener()
	{	
		@Override
		public void showShareBox(View box)
		{
			// Dialog id 1 here is the same id that shareAppPlatform closes with
			// removeCustomDialog(1).
			showDialog(1, box, 160, 0, true, true, false, true);
		}

		@Override
		public void shareCircle()
		{

		}
		
		@Override
		public void shareAppPlatform(int _shareType)
		{
			removeCustomDialog(1);
		}
	};
	
	/**
	 * 加载Header
	 * @return void
	 */
	private void loadHeader()
	{
		// Rebuilds every session item from listDetail, so each one starts on the black background
		// and only the selected one is recoloured later in loadData.
		boxDetail.removeAllViews();
		
		for(final SeckillDetail _item : listDetail)
		{
			View hsvitem = LayoutInflater.from(mActivity).inflate(R.layout.activity_seckill_hsvitem, null);
			TextView txtTime = (TextView)hsvitem.findViewById(R.id.seckill_hsvitem_txttime);
			TextView txtStatus = (TextView)hsvitem.findViewById(R.id.seckill_hsvitem_txtstatus);
			// Each session item takes a quarter of the screen width, e.g. 270 px on a 1080 px
			// screen, so four fit across.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
			hsvitem.setLayoutParams(lp);
			
			txtTime.setText(_item.startTime);
			txtStatus.setText(_item.status == 0 ? "即将开始" : "抢购中");
			
			hsvitem.setBackgroundColor(getResources().getColor(R.color.black));
			// loadData looks up the selected item by this tag, so both places must build the same
			// "hsvitem_" + id string.
			hsvitem.setTag("hsvitem_" + _item.SeckillId);
			hsvitem.setOnClickListener(new DetailClickListener(_item.SeckillId));
			
			boxDetail.addView(hsvitem);
		}
		
		//处理默认之处
		setSelected();
	}

	/**
	 * Selecting a different session does not load its products directly: it stores the id and
	 * reloads all sessions, and setSelected then finds the stored id in the fresh list. Tapping
	 * the session already selected does nothing.
	 */
	private class DetailClickListener implements View.OnClickListener
	{
		private String _seckillId = null;
		
		DetailClickListener(String id)
		{
			_seckillId = id;
		}
		
		@Override
		public void onClick(View v)
		{
			if(!selectSeckillId.equals(_seckillId))
			{
				selectSeckillId = _seckillId;
				mDoWork = DoWork.DETAILLOAD;
				doWork();
			} 
		}
	}
	
	/**
	 * 处理选中事件
	 * @return void
	 */
	private void setSelected()
	{
		// With no sessions, nothing is selected and the product list keeps whatever it showed
		// before.
		if(listDetail.size() == 0)
		{
			return;
		}
		int selectIndex = 0;
		// If the stored id is missing from the new list, selectIndex stays 0 and the first session
		// is chosen.
		if(!selectSeckillId.equals(""))
		{
			for(int i = 0;i < listDetail.size();i++)
			{
				if(selectSeckillId.equals(listDetail.get(i).SeckillId))
				{
					selectIndex = i;
					break;
				}
			}
		}
		loadData(listDetail.get(selectIndex));
	}

	/**
	 * 加载用户点击的抢购数据
	 * @return void
	 */
	private void loadData(SeckillDetail details)
	{	
		// Stores the selection that bindHolder and the product requests read, then loads that
		// session's first products at the end.
		selectSeckillId = details.SeckillId;
		selectStatus = details.status;
		adverts = details.advertList;
		
		boxDetail.findViewWithTag("hsvitem_" + selectSeckillId).setBackgroundColor(getResources().getColor(R.color.yellew_b));
		
		imgAD.setVisibility(View.GONE);
		apvAD.setVisibility(View.GONE);
		// Ads take priority: a non-empty advert list fills the carousel; without ads a non-empty
		// upyunUrl shows a single image; with neither, both stay hidden.
		if(adverts.size() != 0)
		{
			ADUtil.addPlayView(mActivity, apvAD, adverts);
			apvAD.setVisibility(View.VISIBLE);
		}
		else
		{
			if(!details.upyunUrl.equals(""))
			{
				imageLoader.displayImage(details.upyunUrl, imgAD, getLargeOptions());	
				imgAD.setVisibility(View.VISIBLE);
			}
		}
		
		txtNote.setText((details.status == 0 ? "即将开始  " : "抢购中 ") + details.predictionDesc);
		txtDesc.setText((details.status == 0 ? "距开始 " : "距结束 "));
		// Restarts the countdown from the session's rest time; its ticks fill the hour, minute and
		// second fields and its end triggers another DETAILLOAD.
		cd.setDiffTime(details.restTime);
		
		mDoWork = DoWork.PRODUCTLOAD;
		doWork();
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void onResume()
	{
		super.onResume();
		// Sessions are refetched on every resume, so coming back from a product or the login
		// screen shows current status and stock.
		mDoWork = DoWork.DETAILLOAD;
		doWork();
	}
	
	@Override
	protected void onDestroy()
	{	
		super.onDestroy();
		// Stops the countdown so timeFinish cannot start a request after the screen is gone.
		cd.stopRun();
		System.gc();
	}

	@Override
	public void doWork()
	{
		// The dialog opens before the request is queued; each branch's update() calls
		// updateProgressDialog when its result arrives, even on failure.
		showProgressDialog("进程处理中...");
		
		switch(mDoWork)
		{
			case DETAILLOAD:
				
				HttpItem item_load = new HttpItem();
				item_load.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						// On failure the current lists stay as they were, and only an error notice
						// and a message are shown.
						if(!item_load.msgBag.isOk)
						{
							pdvSeckill.notifyDidError(isNoMore);
							tipMessage(item_load.msgBag);							
						}
						else
						{
							listDetail.clear();
							listDetail.addAll(item_load.msgBag.list);
							loadHeader();
						}
					}
					
					@Override
					public MessageBag get()
					{
						return SecKill.getInstance().getSeckillDetail();
					}
				};
				mHttpQueue.download(item_load);
				break;
			
			case PRODUCTLOAD:
				// Reset before the request; it becomes 2 only on success, so a failed first load
				// leaves it at 0.
				page = 0;
				HttpItem item_product_load = new HttpItem();
				item_product_load.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						if(!item_product_load.msgBag.isOk)
						{
							pdvSeckill.notifyDidError(isNoMore);
							tipMessage(item_product_load.msgBag);							
						}
						else
						{
							page = 2;
							listProduct.clear();
							tmpListProduct.clear();
							
							// The request asked for two pages, e.g. PAGESIZE 10 and 14 results: 10
							// are shown, 4 are buffered, and isNoMore becomes false. With 10 or
							// fewer, all are shown and isNoMore becomes true.
							if(item_product_load.msgBag.list.size() > PAGESIZE)
							{
								int i = 0;
								for(i = 0;i < PAGESIZE;i++)
								{
									listProduct.add((SecKillProduct)item_product_load.msgBag.list.get(i));
								}
								for(i = PAGESIZE;i < item_product_load.msgBag.list.size();i++)
								{
									tmpListProduct.add((SecKillProduct)item_product_load.msgBag.list.get(i));
								}
								isNoMore = false;
							}
							else
							{
								listProduct.addAll(item_product_load.msgBag.list);
								isNoMore = true;
							}
							
							if(listProduct.size() == 0)
							{
								boxEmpty.setVisibility(View.VISIBLE);
							}
							else
							{
								boxEmpty.setVisibility(View.GONE);
							}
							
							pdvSeckill.notifyDidDataLoad(isNoMore);
							lotteryAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public MessageBag get()
					{
						// Offset 0 with size PAGESIZE * 2 fetches the shown page plus one buffered
						// page in a single call.
						return SecKill.getInstance().getProductList(selectSeckillId,0,PAGESIZE * 2);
					}
				};
				mHttpQueue.download(item_product_load);
				break;
				
			case PRODUCTMORE:
				HttpItem item_product_more = new HttpItem();
				item_product_more.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						if(!item_product_more.msgBag.isOk)
						{
							pdvSeckill.notifyDidError(isNoMore);
							tipMessage(item_product_more.msgBag);							
						}
						else
						{
							// The request has already used the old value, so the increment only
							// prepares the next load-more.
							page++;
							if(tmpListProduct.size() > 0)
							{
								listProduct.addAll(tmpListProduct);
								tmpListProduct.clear();
							}
							// The buffer is shown first and the response is kept as the new
							// buffer, so the list stays one page behind the server. An empty
							// response ends paging, but the last buffered page is still shown.
							if(item_product_more.msgBag.list.size() > 0)
							{
								tmpListProduct.addAll(item_product_more.msgBag.list);
								isNoMore = false;
							}
							else
							{
								isNoMore = true;
							}
							pdvSeckill.notifyDidLoadMore(isNoMore);
							lotteryAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public MessageBag get()
					{
						return SecKill.getInstance().getProductList(selectSeckillId,page,PAGESIZE);
					}
				};
				mHttpQueue.download(item_product_more);
				break;
				
			case SHARE:
				HttpItem item_share = new HttpItem();
				item_share.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						if(!item_share.msgBag.isOk)
						{
							tipMessage(item_share.msgBag);							
						}
						else
						{
							// Caching the result lets the share button skip this request next
							// time.
							shareInfo = (ActivityShare)item_share.msgBag.item;
							externalShare.showExternalShare(shareInfo.topic,"", shareInfo.imgUrl, shareInfo.url);
						}
					}
					
					@Override
					public MessageBag get()
					{
						return SecKill.getInstance().seckillShare();
					}
				};
				mHttpQueue.download(item_share);
				break;
		}
	}
	
	/**
	 * 处理事件名称
	 * DETAILLOAD:抢购活动
	 * PRODUCTLOAD:产品第一页
	 * PRODUCTMORE:产品分页加载
	 * SHARE:抢购活动分享
	 */
	private enum DoWork
	{
		DETAILLOAD,PRODUCTLOAD,PRODUCTMORE,SHARE;
	};
	
	/**
	 * Holds one inflated product row and its child views; the row carries the holder as its tag so
	 * recycled rows skip inflation and lookups.
	 */
	private class ViewHolder
	{
		private View convertView;
		private ImageView imgProduct;
		private TextView txtName;
		private TextView txtGroupsPrice;
		private Button btnBuy;
		private TextView txtPrice;
		private TextView txtDesc;
		private TextView txtSharingAmount;
		
		ViewHolder()
		{
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_seckill_listitem,null);
			imgProduct = (ImageView)convertView.findViewById(R.id.seckill_listitem_img);
			txtName = (TextView)convertView.findViewById(R.id.seckill_listitem_txtname);
			txtGroupsPrice = (TextView)convertView.findViewById(R.id.seckill_listitem_txtgroupprice);
			btnBuy = (Button)convertView.findViewById(R.id.seckill_listitem_btnbuy);
			txtPrice = (TextView)convertView.findViewById(R.id.seckill_listitem_txtprice);
			txtDesc = (TextView)convertView.findViewById(R.id.seckill_listitem_txtdesc);
			txtSharingAmount = (TextView)convertView.findViewById(R.id.seckill_listitem_txtsharingamount);
		}
		
		View getView()
		{
			return convertView;
		}
		
		void bindHolder(final SecKillProduct info)
		{
			imageLoader.displayImage(info.upyunUrl, imgProduct);
			txtName.setText(info.name);
			// realPrice is the price shown in bold; price is shown struck through only when it
			// differs from realPrice, otherwise its text is cleared.
			txtGroupsPrice.setText("¥" + GeneralUtil.doubleDeal(info.realPrice));
			if(info.realPrice != info.price)//价格不同才显示
			{
				txtPrice.setText("¥" + GeneralUtil.doubleDeal(info.price));
				txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			else
			{
				txtPrice.setText("");
			}
			// An empty sharingAmount hides the label, which matters on recycled rows that may have
			// shown one before.
			if(info.sharingAmount.equals(""))
			{
				txtSharingAmount.setVisibility(View.GONE);
			}
			else
			{
				txtSharingAmount.setText(info.sharingAmount);
				txtSharingAmount.setVisibility(View.VISIBLE);
			}
			
			// The whole row opens product details whatever the sale state; the existing details
			// screen is removed from the task manager first.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.putExtra("mapId", info.mapId);
					intent.putExtra("productId",info.productId);
					intent.putExtra("visitSource",info.visitSource);					
					intent.setClass(mActivity,Details_Product.class);	
					ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
					startActivity(intent);
				}
			});
			
			// Cleared first because rows are recycled: a row that earlier showed an in-stock
			// product would otherwise keep its buy listener.
			btnBuy.setOnClickListener(null);
			// Session status is checked before stock, so a session that has not started shows the
			// total quantity and a disabled-looking button even when stock is zero.
			if(selectStatus == 0)
			{
				txtDesc.setText("共" + GeneralUtil.doubleDeal(info.totalQuantity) + "件");
				btnBuy.setText("即将开始");
				btnBuy.setBackgroundResource(R.drawable.btn_seckill_tobuy);
			}
			else if(info.restQuantity <= 0)
			{
				txtDesc.setText(GeneralUtil.doubleDeal(info.totalQuantity) + "件已抢完");
				btnBuy.setText("已抢完");
				btnBuy.setBackgroundResource(R.drawable.btn_seckill_buyed);
			}
			else
			{
				txtDesc.setText("剩余" + GeneralUtil.doubleDeal(info.restQuantity) + "件");
				btnBuy.setText("立即抢购");
				btnBuy.setBackgroundResource(R.drawable.btn_seckill_buying);
				btnBuy.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.putExtra("mapId", info.mapId);
						intent.putExtra("productId",info.productId);
						intent.putExtra("visitSource",info.visitSource);					
						intent.setClass(mActivity,Details_Product.class);	
						ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
						startActivity(intent);
					}
				});
			}
				
		}
	}
	
	/**
	 * Adapts listProduct only; the buffered tmpListProduct is not visible until a load-more moves
	 * it over.
	 */
	private class ProductAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return listProduct.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listProduct.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{			
			ViewHolder holder;
			// A null convertView means the list has no row to recycle, so a new holder inflates
			// one and stores itself as the row's tag.
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			else
			{				
				holder = (ViewHolder)convertView.getTag();
			}
			holder.bindHolder(listProduct.get(position));
			return convertView;
		}	
	}
}
