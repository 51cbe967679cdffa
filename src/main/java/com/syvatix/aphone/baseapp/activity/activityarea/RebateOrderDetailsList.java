/*
 * Shows a paged list of rebate order items in one of three tabs and opens a product detail screen
 * when a row is tapped. onCreate builds the views, then initData attaches the adapter and starts
 * the first load, then setListener wires the tab group, load-more and row clicks, each of which
 * sets mDoWork before calling doWork. doWork queues an HttpItem whose get() fetches through
 * ActivityList using the shared page and tabType fields, and whose update() fills
 * listRebateProduct, the list that LotteryAdapter displays. Each load holds one fetched page back
 * in tmpListRebateProduct, so the rows shown lag one page behind the rows fetched.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.app.Activity;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.activityarea.ActivityList;
import com.syvatix.aphone.baseapp.model.activityarea.RebateProductInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利订单，订单明细列表
 * */
public class RebateOrderDetailsList extends ThreadActivity{
	/**
	 * Tells doWork which request to build: a fresh first load or the next page.
	 */
	private enum DoWork { DATALOAD, LOADMORE }

	private DoWork mDoWork;

	private Activity mActivity;
	
	/**
	 * Page index sent with the next load-more request; DATALOAD resets it to 0 and sets it to 2 on
	 * success, and each successful load-more adds one.
	 */
	private int page = 0;
	
	private int pageSize = 10;
	
	/**
	 * Rows shown by LotteryAdapter and indexed by the row click listener; the second list holds
	 * rows already fetched but not yet shown.
	 */
	private List<RebateProductInfo> listRebateProduct;
	private List<RebateProductInfo> tmpListRebateProduct;
	
	private PullDownView pvList;
	private ScrollOverListView svList;
	
	private LinearLayout boxEmpty;
	private RadioGroup rg;
	private TextView txt1;
	private TextView txt2;
	private TextView txt3;
	private LotteryAdapter lotteryAdapter;
	/**
	 * Passed to PullDownView after each load; true exactly when tmpListRebateProduct holds nothing
	 * for the next load-more to reveal.
	 */
	private boolean isNoMore = true;
	
	private int tabType = 0;//当前选中的标签页序号，作为查询类型
	
	private ImageButton btnReturn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.rebate_orderdetails_list);
		
		initView();
		initData();
		setListener();
	}
	
	private void initView(){
		btnReturn =  (ImageButton) findViewById(R.id.btn_return);
		
		rg = (RadioGroup) findViewById(R.id.radiogroup);
		
		txt1 = (TextView) findViewById(R.id.txt_0);
		txt2 = (TextView) findViewById(R.id.txt_1);
		txt3 = (TextView) findViewById(R.id.txt_2);
		
		pvList = (PullDownView) findViewById(R.id.activity_list_pdv);
		svList = pvList.getListView();
		boxEmpty = (LinearLayout) findViewById(R.id.box_empty);
		
		// Load-more is triggered from the list itself; pull-down refresh is turned off, which is
		// why onRefresh below is empty.
		pvList.enableAutoFetchMore(true, 0);
		pvList.enablePullDown(false);
		// doWork queues every request on this queue, so it must be set here before initData starts
		// the first load.
		mHttpQueue = HttpQueue.getInstance();
		this.createImageLoaderInstance();
	}
	
	private void initData(){
		// Used as the context for row inflation in the adapter and for the detail intent.
		mActivity = this;
		
		listRebateProduct = new ArrayList<RebateProductInfo>();
		tmpListRebateProduct = new ArrayList<RebateProductInfo>();
		lotteryAdapter = new LotteryAdapter();
		svList.setAdapter(lotteryAdapter);
		svList.setEmptyView(boxEmpty);
		
		mDoWork = DoWork.DATALOAD;
		doWork();
	}
	
	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		
		pvList.setOnPullDownListener(new PullDownView.OnPullDownListener()
		{
			public void onRefresh()
			{
			}
			
			public void onLoadMore()
			{
				// doWork switches on mDoWork, so it has to be set before each call.
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
		
		//选择器变化，切换事件
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				if (group.getCheckedRadioButtonId() == R.id.radio0) {
					txt1.setBackgroundColor(getResources().getColor(R.color.orangea));
					txt2.setBackgroundColor(getResources().getColor(R.color.white));
					txt3.setBackgroundColor(getResources().getColor(R.color.white));
					// Tapping the tab that is already selected only recolors the labels; a real
					// switch clears both lists and refreshes the adapter so old rows vanish before
					// the reload runs with the new tabType.
					if(tabType != 0){
						//清空
						listRebateProduct.clear();
						tmpListRebateProduct.clear();
						lotteryAdapter.notifyDataSetChanged();
						tabType = 0;
						mDoWork = DoWork.DATALOAD;
						doWork();
					}
				} else if (group.getCheckedRadioButtonId() == R.id.radio1){
					txt1.setBackgroundColor(getResources().getColor(R.color.white));
					txt2.setBackgroundColor(getResources().getColor(R.color.orangea));
					txt3.setBackgroundColor(getResources().getColor(R.color.white));
					if(tabType != 1){
						//清空
						listRebateProduct.clear();
						tmpListRebateProduct.clear();
						lotteryAdapter.notifyDataSetChanged();
						tabType = 1;
						mDoWork = DoWork.DATALOAD;
						doWork();
					}
				} else {
					txt1.setBackgroundColor(getResources().getColor(R.color.white));
					txt2.setBackgroundColor(getResources().getColor(R.color.white));
					txt3.setBackgroundColor(getResources().getColor(R.color.orangea));
					if(tabType != 2){
						//清空
						listRebateProduct.clear();
						tmpListRebateProduct.clear();
						lotteryAdapter.notifyDataSetChanged();
						tabType = 2;
						mDoWork = DoWork.DATALOAD;
						doWork();
					}
				}
			}
		});
		
		/**
		 * 点击进入商品详情页面
		 * */
		svList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(); 
				// Position indexes listRebateProduct directly, the same list that backs the
				// adapter.
				intent.putExtra("productId", listRebateProduct.get(position).productId);
				intent.setClass(mActivity, Details_Product.class);
				// Removes any activity registered under this name in ActivityTaskManager before a
				// new detail screen is started.
				ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
				startActivity(intent);
			}
			
		});
	}
	
	public void doWork() {
		// Shown for both request kinds; each update() calls updateProgressDialog whether or not
		// the request succeeded.
		showProgressDialog("进程处理中...");

		switch (mDoWork) {
		case DATALOAD: {
			// A fresh load resets the page and both lists before queueing, so tab switches and the
			// first load start from nothing.
			page = 0;
			listRebateProduct.clear();
			tmpListRebateProduct.clear();
			
			HttpItem item_load = new HttpItem();
			item_load.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!item_load.msgBag.isOk) {
						pvList.notifyDidError(isNoMore);
						tipMessage(item_load.msgBag);
					} else {
						// The first request asked for pageSize*2 rows at page 0, so the next
						// load-more asks for page 2.
						page = 2;
						
						// Example: 20 rows returned gives 10 shown and 10 held back with isNoMore
						// false; 7 or exactly 10 rows are all shown, nothing is held back and
						// isNoMore is true.
						if(item_load.msgBag.list.size() > pageSize ){
							for(int i=0;i<pageSize;i++){
								listRebateProduct.add((RebateProductInfo) item_load.msgBag.list.get(i));
							}
							for(int i=pageSize;i<item_load.msgBag.list.size();i++){
								tmpListRebateProduct.add((RebateProductInfo) item_load.msgBag.list.get(i));
							}
							isNoMore = false;
						}else{
							listRebateProduct.addAll(item_load.msgBag.list);
							isNoMore = true;
						}
						
						// Toggles the empty box directly, alongside the empty view set on the
						// list.
						if(listRebateProduct.size() == 0){
							boxEmpty.setVisibility(View.VISIBLE);
						}else{
							boxEmpty.setVisibility(View.GONE);
						}
						pvList.notifyDidDataLoad(isNoMore);
						lotteryAdapter.notifyDataSetChanged();
					}
				}
				
				public MessageBag get() {
					// tabType is read when the request runs, so it uses the tab chosen at that
					// moment.
					return ActivityList.getInstance().getRebateProductList(0,pageSize*2,tabType);
				}
			};
			mHttpQueue.download(item_load);
			break;
		}
		case LOADMORE: {
			HttpItem item_loadmore = new HttpItem();
			item_loadmore.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!item_loadmore.msgBag.isOk) {
						pvList.notifyDidError(isNoMore);
						tipMessage(item_loadmore.msgBag);
					} else {
						// page only advances on success, so a failed load-more asks for the same
						// page again.
						page++;
						
						// The page held back from the last load is shown first, and the newly
						// fetched page takes its place in the buffer. Example: after a 20-row
						// first load, the first load-more shows rows 11 to 20 and holds whatever
						// page 2 returned; an empty reply still reveals the held rows and sets
						// isNoMore to true.
						if(tmpListRebateProduct.size() > 0){
							listRebateProduct.addAll(tmpListRebateProduct);
							tmpListRebateProduct.clear();
						}
						
						if(item_loadmore.msgBag.list.size() > 0){
							tmpListRebateProduct.addAll(item_loadmore.msgBag.list);
							isNoMore = false;
						}else{
							isNoMore = true;
						}
						pvList.notifyDidLoadMore(isNoMore);
						lotteryAdapter.notifyDataSetChanged();
					}
				}
				
				public MessageBag get() {
					// Reads page when the request runs; right after a successful first load this
					// is 2.
					return ActivityList.getInstance().getRebateProductList(page,pageSize,tabType);
				}
			};
			mHttpQueue.download(item_loadmore);
			break;
		}
	    }
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 适配器
	 * */
	private class LotteryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Counts only shown rows, never the held-back buffer.
			return listRebateProduct.size();
		}

		@Override
		public RebateProductInfo getItem(int position) {
			return listRebateProduct.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change whenever the list is cleared or refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the layout once and caches its child views in a ViewHolder tag;
			// recycled rows reuse that tag instead of calling findViewById again.
			if(convertView==null){
				convertView = LayoutInflater.from(
						mActivity).inflate(R.layout.rebate_orderlist_item, null);
				holder = new ViewHolder();
				holder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
				holder.txtProductName = (TextView) convertView.findViewById(R.id.txt_productname);
				holder.txtBuyerName = (TextView) convertView.findViewById(R.id.txt_buyer);
				holder.txtAlreadyPaid = (TextView) convertView.findViewById(R.id.txt_alreadypaid);
				holder.txtReceviedGoods = (TextView) convertView.findViewById(R.id.txt_receivedgoods);
				holder.txtTotalMoney = (TextView) convertView.findViewById(R.id.txt_totalmoney);
				holder.txtRebateMoney = (TextView) convertView.findViewById(R.id.txt_rebatemoney);
				holder.txtRebateMoneyDesc = (TextView) convertView.findViewById(R.id.txt_rebatemoneydesc);
				holder.txtRebateScale = (TextView) convertView.findViewById(R.id.txt_rebatescale);
				holder.txtCreateTime = (TextView) convertView.findViewById(R.id.txt_createtime);
				holder.txtRebateTime = (TextView) convertView.findViewById(R.id.txt_rebatetime);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Skips binding while the list is empty, such as right after a tab switch clears it.
			if(listRebateProduct.size() != 0){
				RebateProductInfo rebateProductInfo = listRebateProduct.get(position);
				imageLoader.displayImage(rebateProductInfo.productUrl,holder.imgProduct, getLargeOptions());
				holder.txtProductName.setText(rebateProductInfo.productName);
				holder.txtBuyerName.setText("购买用户:"+rebateProductInfo.buyerName);
				holder.txtTotalMoney.setText("¥"+rebateProductInfo.totalMoney);
				holder.txtRebateMoney.setText("¥"+rebateProductInfo.rebateMoney);
				holder.txtRebateScale.setText(rebateProductInfo.rebateScale);
				holder.txtCreateTime.setText(rebateProductInfo.createTime+" 创建");
				
				// Status 1 shows the paid label and hides the settlement time; status 3 shows the
				// received label and the settlement time; other status values leave these views as
				// the recycled row had them.
				if(rebateProductInfo.status == 1){//已付款，未结算
					holder.txtAlreadyPaid.setVisibility(View.VISIBLE);
					holder.txtReceviedGoods.setVisibility(View.GONE);
					holder.txtRebateMoneyDesc.setText("预计返利(未结算)");
					holder.txtRebateTime.setVisibility(View.GONE);
				}else if(rebateProductInfo.status == 3){//已收货，已结算
					holder.txtAlreadyPaid.setVisibility(View.GONE);
					holder.txtReceviedGoods.setVisibility(View.VISIBLE);
					holder.txtRebateMoneyDesc.setText("返利(已结算)");
					holder.txtRebateTime.setVisibility(View.VISIBLE);
					holder.txtRebateTime.setText(rebateProductInfo.rebateTime+" 结算");
				}
			}
			return convertView;
		}
		
		/**
		 * Child views of one row, kept in the row's tag so recycled rows skip the lookups.
		 */
		class ViewHolder {
			ImageView imgProduct;
			TextView txtProductName;
			TextView txtBuyerName;
			TextView txtAlreadyPaid;
			TextView txtReceviedGoods;
			TextView txtTotalMoney;
			TextView txtRebateMoney;
			TextView txtRebateMoneyDesc;
			TextView txtRebateScale;//比例
			TextView txtCreateTime;
			TextView txtRebateTime;
		}
	}

}
