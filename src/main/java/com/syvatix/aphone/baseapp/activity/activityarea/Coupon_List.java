/*
 * Shows the signed-in user's coupons in a paged list, one of three tabs at a time, plus a
 * drop-down menu that opens the usage rules or the invite-friends screen. Every load goes through
 * doWork: mDoWork picks the branch, and a callback queued on mHttpQueue fills the lists when the
 * response arrives. A full reload asks for two pages of items, shows the first page and holds the
 * rest in tmpListCoupon. Each later load-more shows the held items and holds the newly fetched
 * page, so the visible list is always one fetch behind. LotteryAdapter draws listCoupon, using
 * tabType to pick the row style.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlefriend.InviteFriends;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.activityarea.ActivityList;
import com.syvatix.aphone.baseapp.model.activityarea.CouponInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
@SuppressLint("NewApi")
public class Coupon_List extends ThreadActivity {
	private Activity mActivity;
	/**
	 * Selects the branch doWork runs, so it must be set just before each doWork call.
	 */
	private DoWork mDoWork;
	
	private ImageButton btnReturn;
	private TextView txtExchange;
	private ImageButton btnPop;
	//顶部导航——排序
	private RadioGroup rg;		
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private TextView txt1;
	private TextView txt2;
	private TextView txt3;

	private PullDownView pvList;
	private ScrollOverListView svList;
	private LinearLayout boxEmpty;
	/**
	 * Rows the adapter shows; only doWork's callbacks change it.
	 */
	private List<CouponInfo> listCoupon;
	/**
	 * Items already fetched but not shown yet; the next successful load-more moves them into
	 * listCoupon.
	 */
	private List<CouponInfo> tmpListCoupon;
	private LotteryAdapter lotteryAdapter;
	/**
	 * Page number sent with the next load-more request; a full reload sets it to 2, and each
	 * successful load-more adds 1.
	 */
	private int page=0;
	private int pageSize=10;
	/**
	 * Passed to PullDownView after each load to report whether more items remain.
	 */
	private boolean isNoMore=true;
	//tabType 0=可用优惠券，其余为不可用
	private int tabType=0;
	//更多功能
	private PopupWindow pop;
	private View view;
	private LinearLayout boxRule;
	private LinearLayout boxInvitation;
	private LinearLayout boxArea;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		
		initView();
		initData();
		setListener();
	}

	private void initView(){
		btnReturn=(ImageButton) this.findViewById(R.id.btn_return);
		txtExchange=(TextView) this.findViewById(R.id.txt_exchange);
		btnPop=(ImageButton) this.findViewById(R.id.btn_datailetitle);
		//顶部导航
		rg = (RadioGroup) this.findViewById(R.id.radiogroup);		
		rb1=(RadioButton) this.findViewById(R.id.radio0);
		rb2=(RadioButton) this.findViewById(R.id.radio1);
		rb3=(RadioButton) this.findViewById(R.id.radio2);
		txt1=(TextView) this.findViewById(R.id.txt_0);
		txt2=(TextView) this.findViewById(R.id.txt_1);
		txt3=(TextView) this.findViewById(R.id.txt_2);
	
		pvList=(PullDownView) this.findViewById(R.id.activity_list_pdv);
		svList=pvList.getListView();
		boxEmpty=(LinearLayout) this.findViewById(R.id.box_empty);
		
		// Pull-down is turned off, so onRefresh has no effect; new pages come only from automatic
		// fetch-more, and full reloads come from onResume or a tab change.
		pvList.enableAutoFetchMore(true, 0);
		pvList.enablePullDown(false);
		svList.setDivider(null);	
		svList.setDividerHeight(25);
		
		//更多功能
		view = LayoutInflater.from(this).inflate(R.layout.coupon_pop, null);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// PopupWindow only closes on an outside touch when it has a background, so an empty
		// BitmapDrawable is set alongside setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
        //宽度
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels ;
		// The menu is a third of the screen width plus 20 pixels; for example, 1080 wide gives 360
		// + 20 = 380.
		pop.setWidth(displayWidth/3+20);
		pop.setFocusable(true);
		//获取自定义布局中的控件
		boxRule= (LinearLayout) view.findViewById(R.id.box_rule);
		boxInvitation= (LinearLayout) view.findViewById(R.id.box_invitation);
		boxArea= (LinearLayout) view.findViewById(R.id.box_area);
		
		mHttpQueue = HttpQueue.getInstance();
		createImageLoaderInstance();
	}
	
	private void initData(){
		mActivity=this;

		listCoupon = new ArrayList<CouponInfo>();
		tmpListCoupon = new ArrayList<CouponInfo>();
		lotteryAdapter = new LotteryAdapter();
		svList.setAdapter(lotteryAdapter);
		// The list shows boxEmpty on its own while the adapter has no rows; the DATALOAD callback
		// also sets its visibility directly.
		svList.setEmptyView(boxEmpty);
	}

	private void setListener(){
		btnReturn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				back();
			}});
		
		pvList.setOnPullDownListener(new PullDownView.OnPullDownListener() {
		
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
		
		txtExchange.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ActivationCodeExchange.class);
				startActivity(intent);
			}});
		
		boxRule.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) { 
				 Intent it = new Intent();
				 it.putExtra("title","优惠券-使用规则");
				 it.putExtra("url", getString(R.string.url_web_servivecontract));
				 it.putExtra("kind",6);
				 it.setClass(Coupon_List.this,Register_ServiceContract.class);
				 startActivity(it);
			}  
		});
	
		boxInvitation.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) { 
				Intent intent = new Intent(mActivity, InviteFriends.class);
				startActivity(intent);
			}  
		});
		
		boxArea.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) { 
				Intent intent = new Intent(mActivity, InviteFriends.class);
				startActivity(intent);
			}  
		});

		//顶部导航
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Highlights the chosen tab's strip and reloads only when tabType really changes,
				// so checking the tab already shown sends no request.
				if (group.getCheckedRadioButtonId() == R.id.radio0) 
				{			
					txt1.setBackgroundColor(getResources().getColor(R.color.orangea));
					txt2.setBackgroundColor(getResources().getColor(R.color.white));
					txt3.setBackgroundColor(getResources().getColor(R.color.white));
					if(tabType!=0){
						tabType=0;
						mDoWork = DoWork.DATALOAD;
						doWork();
					}
				}else if (group.getCheckedRadioButtonId() == R.id.radio1) 
				{
					txt1.setBackgroundColor(getResources().getColor(R.color.white));
					txt2.setBackgroundColor(getResources().getColor(R.color.orangea));
					txt3.setBackgroundColor(getResources().getColor(R.color.white));	
					if(tabType!=1){
						tabType=1;
						mDoWork = DoWork.DATALOAD;
						doWork();
					}
				}else	{
					txt1.setBackgroundColor(getResources().getColor(R.color.white));
					txt2.setBackgroundColor(getResources().getColor(R.color.white));
					txt3.setBackgroundColor(getResources().getColor(R.color.orangea));	
					if(tabType!=2){
						tabType=2;
						mDoWork = DoWork.DATALOAD;
						doWork();
					}
				}
			}
		});

		//更多功能
	    btnPop.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
		    	Coupon_List.this.pop.showAsDropDown(v);
			}});
	}
	
	@Override
	public void doWork(){
		showProgressDialog("进程处理中...");
		switch (mDoWork) {
		case DATALOAD:
			// A full reload empties both lists and refreshes the adapter before the request goes
			// out, so rows from the old tab are not shown while waiting.
			page = 0;
			listCoupon.clear();
			tmpListCoupon.clear();
			lotteryAdapter.notifyDataSetChanged();
			final HttpItem item_load=new HttpItem();
			item_load.callback=new HttpCallback(){
				@Override
				public void update(){
					updateProgressDialog();
					if(item_load.msgBag.isOk){
						// The next load-more starts at page 2, because this request asked for
						// pageSize*2 items from page 0.
						page = 2;
						// With more than pageSize items (for example 15), the first 10 are shown,
						// the other 5 are held and isNoMore is false; with 10 or fewer, all are
						// shown and isNoMore is true.
						if(item_load.msgBag.list.size()>pageSize){
							for (int i = 0; i < pageSize; i++) {
								listCoupon.add((CouponInfo)item_load.msgBag.list.get(i));
							}
							for (int i = pageSize; i < item_load.msgBag.list.size(); i++) {
								tmpListCoupon.add((CouponInfo)item_load.msgBag.list.get(i));
							}
							isNoMore=false;
						}else{
							listCoupon.addAll(item_load.msgBag.list);
							isNoMore=true;
						}
						if(listCoupon.size()==0){
							boxEmpty.setVisibility(View.VISIBLE);		
						}else{
							boxEmpty.setVisibility(View.GONE);		
						}
						pvList.notifyDidDataLoad(isNoMore);
						lotteryAdapter.notifyDataSetChanged();
					}else{
						// On failure the lists stay empty from the clear above, and the message in
						// msgBag is shown to the user.
						pvList.notifyDidError(isNoMore);
						tipMessage(item_load.msgBag);
					}
				}
				
				@Override
				public MessageBag get(){
					return ActivityList.getInstance().getActivityCouponList(0, pageSize*2, tabType);
				}
			};
			mHttpQueue.download(item_load);
			break;
		case LOADMORE:
			final HttpItem item_loadmore=new HttpItem();
			item_loadmore.callback=new HttpCallback(){
				@Override
				public void update(){
					updateProgressDialog();
					if(item_loadmore.msgBag.isOk){
						// page is raised only after the response, so get() sent the old value;
						// after the first load-more it goes from 2 to 3.
						page++;
						// Held items are shown first, then the new response becomes the held
						// batch. Example: 10 shown and 10 held, then 4 come back, giving 20 shown
						// and 4 held. The next empty response shows all 24 and sets isNoMore.
						if(tmpListCoupon.size()>0){
							listCoupon.addAll(tmpListCoupon);
							tmpListCoupon.clear();
						}
						if(item_loadmore.msgBag.list.size()>0){
							tmpListCoupon.addAll(item_loadmore.msgBag.list);
							isNoMore=false;
						}else{
							isNoMore=true;
						}
						pvList.notifyDidLoadMore(isNoMore);
						lotteryAdapter.notifyDataSetChanged();
					}else{
						// A failed load-more leaves both lists and page unchanged, so the next
						// load-more asks for the same page again.
						pvList.notifyDidError(isNoMore);
						tipMessage(item_loadmore.msgBag);
					}
				}
				
				@Override
				public MessageBag get(){
					return ActivityList.getInstance().getActivityCouponList(page, pageSize, tabType);
				}
			};
			mHttpQueue.download(item_loadmore);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		mDoWork = DoWork.DATALOAD;
		doWork();
	}
	
	private enum DoWork {
		DATALOAD, LOADMORE
	}

	/**
	 * Draws listCoupon rows. tabType sets the style of every row: tab 0 uses the coloured
	 * background and purple text, the other tabs use grey.
	 */
	private class LotteryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listCoupon.size();
		}

		@Override
		public CouponInfo getItem(int position) {
			return listCoupon.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in a recycled view's tag, so findViewById runs only when a
			// row view is first inflated.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_coupon_listitem, null);
				holder = new ViewHolder();
				holder.imgArrow=(ImageButton) convertView.findViewById(R.id.acli_imgarrow);
    			holder.boxCoupon=(LinearLayout) convertView.findViewById(R.id.box_coupon_item);
    			holder.txtSourceDesc=(TextView) convertView.findViewById(R.id.acli_txtfrom);
    			holder.txtUse=(TextView) convertView.findViewById(R.id.acli_txtuse);
    			holder.txtRmbFh=(TextView) convertView.findViewById(R.id.acli_txtmoneyfh);
    			holder.txtStrategyAmount=(TextView) convertView.findViewById(R.id.acli_txtmoney);
    			holder.txtRangeDesc=(TextView) convertView.findViewById(R.id.acli_txtrange);
    			holder.txtStrategyCondition=(TextView) convertView.findViewById(R.id.acli_txtterms);
    			holder.txtValiditPeriod=(TextView) convertView.findViewById(R.id.acli_txtspan);
    			holder.txtPlatformLimit=(TextView) convertView.findViewById(R.id.acli_txttips);
    			holder.boxDetails=(RelativeLayout) convertView.findViewById(R.id.acli_boxdetails);
				convertView.setTag(holder);
			} 
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final CouponInfo info = listCoupon.get(position);
		
			if(tabType==0){
				holder.boxCoupon.setBackground(getResources().getDrawable(R.drawable.ico_coupon_bg));
				holder.txtSourceDesc.setTextColor(getResources().getColor(R.color.purple));
				holder.txtRmbFh.setTextColor(getResources().getColor(R.color.purple));
				holder.txtStrategyAmount.setTextColor(getResources().getColor(R.color.purple));
				// Rows are rebound on reuse, so clickable has to be set in both branches, or a
				// grey row could keep a clickable state left over from an earlier tab.
				holder.txtUse.setClickable(true);
			}else{
				holder.boxCoupon.setBackground(getResources().getDrawable(R.drawable.icon_coupon_bggray));
				holder.txtSourceDesc.setTextColor(getResources().getColor(R.color.anhei));
				holder.txtRmbFh.setTextColor(getResources().getColor(R.color.anhei));
				holder.txtStrategyAmount.setTextColor(getResources().getColor(R.color.anhei));
				holder.txtUse.setClickable(false);
			}
			holder.txtSourceDesc.setText(info.sourceDesc);
			holder.txtStrategyAmount.setText(GeneralUtil.doubleRound(info.strategyAmount));
			holder.txtRangeDesc.setText(info.name);
			holder.txtStrategyCondition.setText(info.strategyCondition);
			holder.txtValiditPeriod.setText(info.validitPeriod);
			holder.txtPlatformLimit.setText(info.rangeDesc);
			
			holder.txtUse.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Acts only on tab 0. Before opening the search screen with this coupon's
					// couponConfigId, it asks ActivityTaskManager to drop the More_Search entry.
					if(tabType==0){
						Intent intent = new Intent();
						intent.setClass(mActivity, More_Search.class);
						intent.putExtra("type",5);
						intent.putExtra("couponConfigId", info.couponConfigId);
						ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
						startActivity(intent);
					}
				}
			});

			holder.imgArrow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The expanded state is kept on the CouponInfo itself, not on the row view, so
					// a recycled view still shows each coupon's own state after
					// notifyDataSetChanged.
					info.isShow=!info.isShow;
					lotteryAdapter.notifyDataSetChanged();
				}
			});

			// An expanded coupon shows its rangeDesc text and an up arrow; a collapsed one hides
			// the text and shows a down arrow.
			if(info.isShow){
				imageLoader.displayImage("drawable://" +R.drawable.switchup,holder.imgArrow);
				holder.txtPlatformLimit.setVisibility(View.VISIBLE);
			}else{
				imageLoader.displayImage("drawable://" +R.drawable.switchdown,holder.imgArrow);
				holder.txtPlatformLimit.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		/**
		 * Holds one row's child views, found once when the row is inflated and then stored in the
		 * view's tag.
		 */
		class ViewHolder {
			ImageButton imgArrow;
			LinearLayout boxCoupon;
			TextView txtSourceDesc;
			TextView txtUse;
			TextView txtRmbFh;
			TextView txtStrategyAmount;
			TextView txtRangeDesc;
			TextView txtStrategyCondition;
			TextView txtValiditPeriod;
			TextView txtPlatformLimit;
			View boxDetails;
		}
	}
	
}
