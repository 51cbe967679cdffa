/*
 * Shows a paged list of preferential activity periods, either the special-offer kind or the
 * full-reduction kind depending on the launching intent, and lets the user open a period or share
 * the listing. onCreate sets up sharing, then views, then listeners. initView fires the INIT
 * request, reaching the list end fires MORE, and the share button fires SHARE, all through doWork,
 * which queues an HttpItem whose update reads the response from msgBag. The visible list and a
 * prefetch buffer are shared by these callbacks and the adapter, which holds the same list object,
 * so changes appear after notifyDataSetChanged.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.activityarea.SpecialOfferse;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityShare;
import com.syvatix.aphone.baseapp.model.activityarea.PreferentialPeriodList;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class Pereferential extends ThreadActivity {
	public enum DoWork {
		INIT, // 初始化
		MORE, // 更多
		SHARE // 分享
	}

	private List<PreferentialPeriodList> preferentialPeriodList;// 列表
	/**
	 * Rows already fetched but not yet shown; the next successful MORE moves them into the visible
	 * list, so what the user sees runs one response behind the network.
	 */
	private List<PreferentialPeriodList> preferentialPeriodListTemp;// 缓存列表
	private PreferentialAdapter preferentialAdapter;
	private PullDownView lstVw;
	private ListView lvw;
	private ImageButton btnShare;
	private TextView txtMjhd;

	private DoWork doWork;
	/**
	 * Page index sent by MORE; INIT sets it to 2 and each successful MORE adds one, so the first
	 * MORE asks for page 2, the next for page 3.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * INIT asks for this many rows at once: pageSize of them are shown and the rest are buffered.
	 */
	private int firstPageSize = 20;

	/**
	 * Category sent with list requests; it stays 1 unless the fullReduction extra sets it to 3.
	 */
	private int classType = 1;
	private int shareType = 0;

	/**
	 * Cached after the first successful SHARE, so later clicks open the share box without another
	 * request.
	 */
	private ActivityShare shareInfo;

	private UMSocialService mController;

	private UMSocialShare externalShare; // 分享公共类
	/**
	 * Handed to the list view after each load to tell it whether to keep fetching.
	 */
	boolean isNoMore = false;

	/* 触发分享按的回调 */
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {

		@Override
		public void showShareBox(View adapterView) {
			// Opens custom dialog 1 around the clicked view; shareAppPlatform closes the same id
			// once a platform is chosen.
			showDialog(1, adapterView, 160, 0, true, true, false, true);
		}

		@Override
		public void shareAppPlatform(int shareType) {
			removeCustomDialog(1);
		}

		@Override
		public void shareCircle() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferential);
		createImageLoaderInstance(); // ImageLoader
		/* 初始化分享参数 */
		initShareConfig();
		// initShareConfig has to run before this, because initView passes mController to
		// UMSocialShare and also starts the INIT request.
		initView();
		setListener();
	}

	private void initView() {
		lstVw = (PullDownView) findViewById(R.id.ablistview);
		btnShare = (ImageButton) findViewById(R.id.btn_share);
		txtMjhd = (TextView) findViewById(R.id.txt_mjhd);

		// fullReduction switches the title, list category and share type together; without it
		// classType keeps its default of 1 and shareType becomes 1.
		if (getIntent().getBooleanExtra("fullReduction", false)) {
			txtMjhd.setText("满减活动");
			classType = 3;
			shareType = 4;
		} else {
			txtMjhd.setText("特惠专场");
			shareType = 1;
		}

		preferentialPeriodList = new ArrayList<PreferentialPeriodList>();
		preferentialPeriodListTemp = new ArrayList<PreferentialPeriodList>();
		externalShare = new UMSocialShare(this, mController, mClickAppShare);

		preferentialAdapter = new PreferentialAdapter(Pereferential.this,
				preferentialPeriodList);
		// 实例列表
		lstVw.enablePullDown(false); // 禁止下拉
		// Lets the view call onLoadMore by itself when the end is reached, which drives the MORE
		// path.
		lstVw.enableAutoFetchMore(true, 0);
		lvw = lstVw.getListView();
		lvw.setAdapter(preferentialAdapter);
		lvw.setDivider(null);

		if (getIntent().getBooleanExtra("canShare", false)) {
			btnShare.setVisibility(View.VISIBLE);
		} else {
			btnShare.setVisibility(View.GONE);
		}

		// 请求对象
		mHttpQueue = HttpQueue.getInstance();
		// mHttpQueue must be assigned before doWork, which queues on it.
		doWork = Pereferential.DoWork.INIT;
		doWork();// 处理任务
	}

	/* 友盟初始化方法 */
	private void initShareConfig() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.getConfig().setSsoHandler(new SinaSsoHandler()); // 新浪微博
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());// 腾讯微博;
		mController.getConfig().openToast();
	}

	private void setListener() {

		findViewById(R.id.btn_return).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						back();
					}
				});

		// 列表下拉监听
		lstVw.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			public void onRefresh() {// 下拉
			}

			public void onLoadMore() {// 加载更多
				doWork = Pereferential.DoWork.MORE;
				doWork();
			}
		});

		// 分享功能
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A user id of 0 means no one is logged in, so the login screen opens instead of
				// sharing.
				if(UserInfo.getUserID() == 0){
					startActivity(new Intent(Pereferential.this, LoginActivity.class));
				}else{
					if (shareInfo != null) {
						externalShare.showExternalShare(shareInfo.topic, "",
								shareInfo.imgUrl, shareInfo.url);
					} else {
						doWork = DoWork.SHARE;
						doWork();
					}
				}
			}
		});

		lvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				try {
					Intent it = new Intent();
					// Reads the row straight from preferentialPeriodList by position, the same
					// list the adapter draws, and forwards canShare and fullReduction so
					// SpecialOffers keeps this screen's mode.
					it.putExtra("marketActivityPeriodId", preferentialPeriodList.get(position).id);
					it.putExtra("name", preferentialPeriodList.get(position).name);
					it.putExtra("canShare", getIntent().getBooleanExtra("canShare", false));
					if (getIntent().getBooleanExtra("fullReduction", false)) {
						it.putExtra("fullReduction", true);
					}
					it.setClass(Pereferential.this, SpecialOffers.class);
					startActivity(it);
				} catch (Exception ex) {
				}
			}});

		
	}

	@Override
	public void doWork() {
		// Every case shows the progress dialog here, and each update calls updateProgressDialog
		// before checking the result.
		showProgressDialog("处理进程...");

		switch (doWork) {
		case INIT:// 初始数据
			HttpItem item = new HttpItem();
			// 委托对象
			item.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// The first request used page 0 with firstPageSize rows, twice pageSize,
						// so the next MORE asks for page 2.
						page = 2;
						preferentialPeriodList.clear();
						preferentialPeriodListTemp.clear();
						// 缓存优化
						if (item.msgBag.list
								.size() > pageSize) {
							// Example: 17 rows returned gives rows 0 to 9 shown and rows 10 to 16
							// buffered, with more still expected; 10 or fewer rows are all shown
							// and loading stops.
							for (int i = 0; i < pageSize; i++) {
								preferentialPeriodList
										.add((PreferentialPeriodList) item.msgBag.list
												.get(i));
							}
							// Math.min caps the buffer at firstPageSize even if the response held
							// more rows.
							for (int i = pageSize; i < Math.min(
									item.msgBag.list.size(), firstPageSize); i++) {
								preferentialPeriodListTemp
										.add((PreferentialPeriodList) item.msgBag.list
												.get(i));
							}
							isNoMore = false;
						} else {
							preferentialPeriodList
									.addAll(item.msgBag.list);
							isNoMore = true;
						}
						lstVw.notifyDidDataLoad(isNoMore);
						preferentialAdapter.notifyDataSetChanged();
					}
				};

				public MessageBag get() {
					// Offset-0 request for firstPageSize rows of the current classType.
					return new SpecialOfferse().getPrefentPerodList(classType, 0,
							firstPageSize);
				};
			};
			mHttpQueue.download(item);// 加入队列
			break;
		case MORE:
			// 获取特惠专场活动期列表

			HttpItem moreItem = new HttpItem();
			// 委托对象
			moreItem.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!moreItem.msgBag.isOk) {
						tipMessage(moreItem.msgBag);
					} else {
						// Incremented only on success, so a failed MORE asks for the same page
						// next time.
						page++;
						// The old buffer is shown first and the new response then takes its place;
						// an empty response still reveals the old buffer but marks the end of the
						// list.
						if (preferentialPeriodListTemp.size() > 0) {
							preferentialPeriodList
									.addAll(preferentialPeriodListTemp);
							preferentialPeriodListTemp.clear();
						}
						if (moreItem.msgBag.list.size() > 0) {
							preferentialPeriodListTemp
									.addAll(moreItem.msgBag.list);
							isNoMore = false;
						} else {
							isNoMore = true;
						}
						lstVw.notifyDidLoadMore(isNoMore);
						preferentialAdapter.notifyDataSetChanged();
					}
				};

				public MessageBag get() {
					// page is read here when get runs, before update increments it.
					return new SpecialOfferse().getPrefentPerodList(classType, page,
							pageSize);
				};
			};
			mHttpQueue.download(moreItem);// 加入队列
			break;
		case SHARE:
			// 分享
			
			
			HttpItem item_share = new HttpItem();
			// 委托对象
			item_share.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!item_share.msgBag.isOk) {
						tipMessage(item_share.msgBag);
					} else {
						// Stored so the share button's next click skips this request.
						shareInfo = (ActivityShare) item_share.msgBag.item;
						externalShare.showExternalShare(shareInfo.topic, "",
								shareInfo.imgUrl, shareInfo.url);
					}
				};

				public MessageBag get() {
					return new SpecialOfferse().specialShare(shareType);
				};
			};
			mHttpQueue.download(item_share);// 加入队列
			break;
		}
	}

	/**
	 * Passes the result to the SSO handler registered for this requestCode, if there is one; super
	 * is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/* 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public class PreferentialAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater mInflater;
		/**
		 * Same list object as the activity's preferentialPeriodList, so its add and clear calls
		 * take effect here after notifyDataSetChanged.
		 */
		private List<PreferentialPeriodList> _list;

		public PreferentialAdapter(Context context,
				List<PreferentialPeriodList> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = list;
		}

		public int getCount() {
			return _list.size();
		}

		/**
		 * Returns null, and getItemId returns 0; item clicks look rows up in the activity's list
		 * instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Inflates the row and looks up its child views only for new rows; recycled rows reuse
			// the Holder stored as their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.preferential_item,
						null);
				holder = new Holder();

				holder.imgShow = (ImageView) convertView
						.findViewById(R.id.img_show);
				holder.txtDay = (TextView) convertView
						.findViewById(R.id.txt_day);
				holder.txtDiscount = (TextView) convertView
						.findViewById(R.id.txt_discount);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.txt_name);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// imageLoader and imageOptions come from the enclosing activity, which sets them up
			// through createImageLoaderInstance in onCreate.
			imageLoader.displayImage(_list.get(position).upyunUrl,
					holder.imgShow, imageOptions);// 填充图片
			holder.txtDay.setText(_list.get(position).restTimeDesc);
			holder.txtDiscount.setText(_list.get(position).desc);
			holder.txtName.setText(_list.get(position).name);
			return convertView;

		}

		/**
		 * Per-row cache of child views, so getView avoids repeated findViewById calls.
		 */
		public final class Holder {
			private ImageView imgShow;// 商品图片
			private TextView txtDay;// 剩余日期
			private TextView txtDiscount;// 折扣信息
			private TextView txtName;// 商品名称
		}
	}
}
