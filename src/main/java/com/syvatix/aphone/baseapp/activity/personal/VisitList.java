/*
 * Shows recently viewed products as a paged list under date headings; tapping a row opens
 * Details_Product with that row's visitSource and productId. initData binds the adapter and runs
 * doWork in INIT mode, which requests 20 records, shows the first PAGESIZE and holds the rest in
 * listTmpVisit. Each LOADMORE from the list's load-more callback moves that held batch into
 * listVisit and fetches the page at pageIndex into listTmpVisit, so the rows on screen trail the
 * fetched data by one batch. Both request callbacks change listVisit, the adapter's backing list,
 * before calling notifyDataSetChanged.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.personal.Visit;
import com.syvatix.aphone.baseapp.model.personal.VisitInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览
 */
public class VisitList extends ThreadActivity {
	private static final int PAGESIZE = 10;  //每页10条
	
	private PullDownView pdvVisit;
	private ScrollOverListView slvVisit;
	private List<VisitInfo> listVisit;
	/**
	 * Fetched rows not yet shown; the next LOADMORE appends them to listVisit before requesting
	 * more, so a batch becomes visible one load-more after it arrives.
	 */
	private List<VisitInfo> listTmpVisit;
	private View boxEmpty;
	private VisitAdapter adapter;
	private Activity mActivity;
	private ImageButton btnReturn,btnOpreate;
	public DoWork doWork;
	/**
	 * Read by the LOADMORE request as the page to fetch and advanced only in a successful
	 * callback, so a failed load asks for the same page again; INIT resets it to 2.
	 */
	private int pageIndex = 0;
	/**
	 * Passed to the pull-down view after each load to say whether paging has ended.
	 */
	private boolean isNoMore = true;
	
	public enum DoWork{
		INIT,LOADMORE,RECOVER
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_visit_list);
        createImageLoaderInstance();
		initView();
		setListener();
		initData();
    }
    
	private void initView() {
		mActivity = this;
		pdvVisit = (PullDownView)findViewById(R.id.personal_visit_lstview);
		btnReturn = (ImageButton)findViewById(R.id.personal_visit_btnreturn);
		btnOpreate = (ImageButton)findViewById(R.id.personal_visit_btnopreate);
		boxEmpty = findViewById(R.id.personal_visit_boxempty);
	}
	
	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		
		// Pull-down refresh is turned off in initData, so onRefresh stays empty and only load-more
		// starts network work.
		pdvVisit.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				doWork = DoWork.LOADMORE;
				doWork();
			}
        });
	}
	
	private void initData() {
		mHttpQueue = HttpQueue.getInstance();
		createImageLoaderInstance();
		listVisit = new ArrayList<VisitInfo>();
		listTmpVisit = new ArrayList<VisitInfo>();
		adapter = new VisitAdapter();
		pdvVisit.enablePullDown(false);
		pdvVisit.enableAutoFetchMore(true, 0);
		slvVisit = pdvVisit.getListView();
		// Standard ListView empty view: boxEmpty is shown in place of the list while the adapter
		// has no rows.
		slvVisit.setEmptyView(boxEmpty);
		slvVisit.setAdapter(adapter);
		slvVisit.setDivider(null);
		doWork = DoWork.INIT;
		doWork();
	}
	
	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		switch (doWork) {
			case INIT:
				HttpItem item_init = new HttpItem();
				item_init.callback = new HttpCallback(){
					@Override
					public void update() 
					{
						updateProgressDialog();
						// On failure both lists are left untouched, so rows already on screen
						// stay, and the pull-down view is told of the error.
						if(!item_init.msgBag.isOk)
						{
							pdvVisit.notifyDidError(true);
							tipMessage(item_init.msgBag);
							return;
						}
						
						// The initial request fetched 20 rows, two pages of PAGESIZE, so the next
						// LOADMORE asks getVisitList for page 2.
						pageIndex = 2;
						listVisit.clear();
						listTmpVisit.clear();
						// Example: 20 rows returned gives 10 shown, 10 buffered and isNoMore
						// false; 10 or fewer are all shown at once with isNoMore true, so exactly
						// 10 ends paging.
						if(item_init.msgBag.list.size() > PAGESIZE){
							for(int i=0;i<PAGESIZE;i++){
								listVisit.add((VisitInfo)(item_init.msgBag.list.get(i)));
							}
							
							for(int i=PAGESIZE;i<item_init.msgBag.list.size();i++){
								listTmpVisit.add((VisitInfo)(item_init.msgBag.list.get(i)));
							}
							isNoMore = false;
						} else{
							listVisit.addAll(item_init.msgBag.list);
							isNoMore = true;
						}
						
						adapter.notifyDataSetChanged();
						pdvVisit.notifyDidDataLoad(isNoMore);
					}

					@Override
					public MessageBag get() {
						return Visit.getInstance().getVisitList(0,20);
					}
				};
				
				mHttpQueue.downloadBeforeClean(item_init);
				break;
			case LOADMORE:
				HttpItem item_more = new HttpItem();
				item_more.callback = new HttpCallback(){
					@Override
					public void update() 
					{
						updateProgressDialog();
						if(!item_more.msgBag.isOk)
						{
							pdvVisit.notifyDidError(true);
							tipMessage(item_more.msgBag);
							return;
						}
						// Advanced after get() has used the old value, so the first load-more
						// fetches page 2 and leaves pageIndex at 3.
						pageIndex ++;
						if(listTmpVisit.size() > 0){
							listVisit.addAll(listTmpVisit);
							listTmpVisit.clear();
						}
						// An empty response ends paging only after the last buffered batch has
						// just been shown; rows that do arrive are held back until the next
						// load-more.
						if(item_more.msgBag.list.size() > 0){
							listTmpVisit.addAll(item_more.msgBag.list);
							isNoMore = false;
						}else{
							isNoMore = true;
						}
						
						adapter.notifyDataSetChanged();
						pdvVisit.notifyDidLoadMore(isNoMore);
					}
	
					@Override
					public MessageBag get() {
						return Visit.getInstance().getVisitList(pageIndex,PAGESIZE);
					}
				};
				mHttpQueue.download(item_more);
				break;
			case RECOVER:
				break;
		}
		
	}
	
	
    private class VisitAdapter extends BaseAdapter
    {
        public int getCount() {
			return listVisit.size();
		}

		public Object getItem(int position) {
			return listVisit.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.personal_visit_listitem, null);
				holder.boxDate = convertView.findViewById(R.id.personal_visit_listitem_boxdate);
				holder.txtDate = (TextView) convertView.findViewById(R.id.personal_visit_listitem_txtdate);
				holder.imgPhoto = (ImageView) convertView.findViewById(R.id.personal_visit_listitem_img);
				holder.txtName = (TextView) convertView.findViewById(R.id.personal_visit_listitem_txtname);
				holder.txtGroupsPrice = (TextView) convertView.findViewById(R.id.personal_visit_listitem_txtgroupsprice);
				holder.txtPrice = (TextView) convertView.findViewById(R.id.personal_visit_listitem_txtprice);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final VisitInfo info = listVisit.get(position);
			
			String currentDate = info.visitDate;
			// A date header shows on the first row and wherever the date differs from the row
			// above; for dates A, A, B headers appear on rows 0 and 2 only, grouping consecutive
			// visits by date.
			if(position == 0){
				holder.boxDate.setVisibility(View.VISIBLE);
				holder.txtDate.setText(currentDate);
			}else{
				String lastDate = listVisit.get(position-1).visitDate;
				if(currentDate.equals(lastDate)){
					holder.boxDate.setVisibility(View.GONE);
				}else{
					holder.boxDate.setVisibility(View.VISIBLE);
					holder.txtDate.setText(currentDate);
				}
			}
			
			imageLoader.displayImage(info.upyunUrl, holder.imgPhoto, imageOptions);
			holder.txtName.setText(info.name);
			holder.txtGroupsPrice.setText("¥"+GeneralUtil.doubleDeal(info.groupsPrice));
            // The two doubles are compared exactly; when equal the regular price text is cleared
            // rather than hidden.
            if(info.groupsPrice != info.price){
            	holder.txtPrice.setText("¥"+GeneralUtil.doubleDeal(info.price));
            	holder.txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			}else{
				holder.txtPrice.setText("");
			}
            
            // A listener is set on every bind so a recycled row opens the product it now shows,
            // through the info captured for this position.
            convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, Details_Product.class);
					intent.putExtra("visitSource", info.visitSource);
					intent.putExtra("productId", info.productId);
					startActivity(intent);
				}
            });
			return convertView;
		}
		
		class ViewHolder {
        	private View boxDate;
			private TextView txtDate,txtName,txtGroupsPrice,txtPrice;
			private ImageView imgPhoto;
		}
    }
    
}
