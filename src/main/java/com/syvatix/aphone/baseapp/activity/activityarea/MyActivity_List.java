/*
 * Lists lottery or bargain activities, chosen by the intent's "type" extra (1 means lottery),
 * under two tabs: all activities and the user's own. Every user action sets mDoWork and then calls
 * doWork(). doWork() builds one HttpItem whose get() performs the request and whose update()
 * applies item.msgBag to the screen. The tapped row's id, name and image are kept in fields so the
 * later detail, join and share requests can reuse them. Custom dialog 1 holds the share box and
 * custom dialog 2 holds the lottery detail.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.activityarea.ActivityList;
import com.syvatix.aphone.baseapp.dao.activityarea.LotteryDetailInfo;
import com.syvatix.aphone.baseapp.model.activityarea.CarveOutInfo;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryInfo;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryShare;
import com.syvatix.aphone.baseapp.model.activityarea.MineDetailinfo;
import com.syvatix.aphone.baseapp.model.activityarea.ShareCarveoutInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动：抽奖(type=1)或砍价活动列表，两个标签：全部活动、我参与的
 */
public class MyActivity_List extends ThreadActivity {
	/**
	 * Selects which request the next doWork() builds; callers must set mDoWork before each call.
	 */
	private enum DoWork {
		DATALOAD, LOADMORE, DETAIL, ACCEDE, SHARE
	}

	private DoWork mDoWork;
	private boolean isLottery;
	private int tabType = 0;// 0 全部活动，1 我参与的
	/**
	 * Number of pages loaded so far on the current tab, which is also the zero-based index of the
	 * next page to request.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * Starts true, so an error before any successful load passes true to notifyDidError.
	 */
	private boolean isNoMore = true;
	/**
	 * Set on each row tap and read later by DETAIL, ACCEDE and SHARE, including when those start
	 * from the detail dialog's buttons.
	 */
	private String selectId;
	private String selectName;
	private String selectImg;

	private PullDownView pvList;
	private ListView lvList;
	private LinearLayout boxEmpty;
	private List<Object> listActivity;
	private ActivityAdapter adapter;
	private UMSocialShare externalShare;

	/**
	 * Links the share helper to this screen's dialogs: the share box is shown as custom dialog 1
	 * and closed once a platform is picked, and the circle callback does nothing here.
	 */
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {
		@Override
		public void showShareBox(View box) {
			showDialog(1, box, 160, 0, true, true, false, true);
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
		setContentView(R.layout.myactivity_list);
		// Called before the adapter is attached, since getView draws with the inherited
		// imageLoader and imageOptions.
		createImageLoaderInstance();
		isLottery = getIntent().getIntExtra("type", 0) == 1;
		((TextView) findViewById(R.id.txt_title)).setText(isLottery ? "抽奖活动" : "砍价活动");
		externalShare = new UMSocialShare(this, UMServiceFactory.getUMSocialService("com.umeng.share"), mClickAppShare);

		pvList = (PullDownView) findViewById(R.id.activity_list_pdv);
		// Only load-more at the bottom is used, which is why onRefresh below is left empty.
		pvList.enablePullDown(false);
		pvList.enableAutoFetchMore(true, 0);
		lvList = pvList.getListView();
		boxEmpty = (LinearLayout) findViewById(R.id.box_empty);
		listActivity = new ArrayList<Object>();
		adapter = new ActivityAdapter();
		lvList.setAdapter(adapter);
		lvList.setEmptyView(boxEmpty);
		setListener();

		mHttpQueue = HttpQueue.getInstance();
		mDoWork = DoWork.DATALOAD;
		doWork();
	}

	private void setListener() {
		findViewById(R.id.btn_return).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than radio0 counts as the "mine" tab. Switching tabs always
				// reloads from page 0.
				tabType = checkedId == R.id.radio0 ? 0 : 1;
				mDoWork = DoWork.DATALOAD;
				doWork();
			}
		});
		pvList.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			public void onRefresh() {
			}

			public void onLoadMore() {
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object info = listActivity.get(position);
				// Lottery rows open the detail dialog first, while bargain rows go straight to
				// sharing. The casts rely on the list holding only the type that matches
				// isLottery.
				if (isLottery) {
					selectId = ((LotteryInfo) info).id;
					selectName = ((LotteryInfo) info).name;
					selectImg = ((LotteryInfo) info).upyunUrl;
					mDoWork = DoWork.DETAIL;
				} else {
					selectId = ((CarveOutInfo) info).id;
					selectName = ((CarveOutInfo) info).name;
					selectImg = ((CarveOutInfo) info).upyunUrl;
					mDoWork = DoWork.SHARE;
				}
				doWork();
			}
		});
	}

	/**
	 * Picks one of four list calls from isLottery and tabType; only the lottery calls also pass
	 * displayWidth.
	 */
	private MessageBag loadList(int page, int size) {
		if (isLottery) {
			return tabType == 0 ? ActivityList.getInstance().getActivityLotteryList(page, size, displayWidth)
					: ActivityList.getInstance().getActivityLotteryMineList(page, size, displayWidth);
		}
		return tabType == 0 ? ActivityList.getInstance().getActivityCarveOutList(page, size)
				: ActivityList.getInstance().getActivityCarveOutMineList(page, size);
	}

	/* 抽奖详情对话框 */
	private void showDetail(String text, boolean canAccede) {
		// canAccede shows the join button only for the all-activities tab. Both action buttons
		// close dialog 2 before starting their request, and both act on the current selectId.
		View view = LayoutInflater.from(this).inflate(R.layout.myactivity_detail_dialog, null);
		((TextView) view.findViewById(R.id.txt_detail)).setText(text);
		View btnAccede = view.findViewById(R.id.btn_accede);
		btnAccede.setVisibility(canAccede ? View.VISIBLE : View.GONE);
		btnAccede.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				removeCustomDialog(2);
				mDoWork = DoWork.ACCEDE;
				doWork();
			}
		});
		view.findViewById(R.id.btn_share).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				removeCustomDialog(2);
				mDoWork = DoWork.SHARE;
				doWork();
			}
		});
		view.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				removeCustomDialog(2);
			}
		});
		showDialog(2, view, 260, 0, true, true, false, true);
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		HttpItem item = new HttpItem();
		switch (mDoWork) {
		case DATALOAD:
		case LOADMORE:
			// more and tab are captured here, so the response is applied as the request that made
			// it, even if the user switches tabs while it is pending.
			boolean more = mDoWork == DoWork.LOADMORE;
			int tab = tabType;
			item.callback = new HttpCallback() {
				public MessageBag get() {
					return loadList(more ? page : 0, pageSize);
				}

				public void update() {
					updateProgressDialog();
					// 切换标签后旧标签的结果丢弃
					if (tab != tabType) {
						return;
					}
					if (!item.msgBag.isOk) {
						pvList.notifyDidError(isNoMore);
						tipMessage(item.msgBag);
						return;
					}
					// A fresh load replaces the list and restarts the count. After the first page
					// arrives, page becomes 1, so the next LOADMORE asks for page 1.
					if (!more) {
						listActivity.clear();
						page = 0;
					}
					page++;
					listActivity.addAll(item.msgBag.list);
					// Getting fewer items than pageSize marks the end. For example, 7 of 10 sets
					// isNoMore, while exactly 10 allows one more fetch that may come back empty.
					isNoMore = item.msgBag.list.size() < pageSize;
					if (more) {
						pvList.notifyDidLoadMore(isNoMore);
					} else {
						pvList.notifyDidDataLoad(isNoMore);
					}
					adapter.notifyDataSetChanged();
				}
			};
			break;
		case DETAIL:
			item.callback = new HttpCallback() {
				public MessageBag get() {
					// tabType is read when the request runs: tab 0 fetches the full lottery info
					// including its rule, and tab 1 fetches the user's own participation record.
					return tabType == 0 ? new LotteryDetailInfo().getLotteryDetailInfo(selectId)
							: new LotteryDetailInfo().getLotteryInfo(selectId);
				}

				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else if (tabType == 0) {
						// Written fully qualified because the dao class imported above has the
						// same simple name as this model class.
						com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo info = (com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo) item.msgBag.item;
						showDetail(info.name + "\n" + info.desc + "\n" + info.rule + "\n已有" + info.joinCount + "人参与", true);
					} else {
						MineDetailinfo info = (MineDetailinfo) item.msgBag.item;
						showDetail(info.name + "\n" + info.statusDesc + "\n已有" + info.joinCount + "人参与", false);
					}
				}
			};
			break;
		case ACCEDE:
			item.callback = new HttpCallback() {
				public MessageBag get() {
					return new LotteryDetailInfo().LotteryacCede(selectId);
				}

				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						toastMessage(((LotteryShare) item.msgBag.item).tips);
					}
				}
			};
			break;
		case SHARE:
			item.callback = new HttpCallback() {
				public MessageBag get() {
					// Lottery sharing asks the server with selectId and "1"; bargain sharing asks
					// with selectId only and takes its text, image and link from the reply.
					return isLottery ? new LotteryDetailInfo().shareLotteryInfo(selectId, "1")
							: new LotteryDetailInfo().shareCarveoutInfo(selectId);
				}

				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else if (isLottery) {
						LotteryShare share = (LotteryShare) item.msgBag.item;
						// When the server says the user cannot take part, its tips are shown
						// instead of the share panel.
						if (!share.canAccede) {
							toastMessage(share.tips);
						} else {
							externalShare.showExternalShare(selectName, share.tips, selectImg, share.shareUrl);
						}
					} else {
						ShareCarveoutInfo share = (ShareCarveoutInfo) item.msgBag.item;
						externalShare.showExternalShare(selectName, share.content, share.imgUrl, share.url);
					}
				}
			};
			break;
		}
		mHttpQueue.download(item);
	}

	private class ActivityAdapter extends BaseAdapter {
		public int getCount() {
			return listActivity.size();
		}

		public Object getItem(int position) {
			return listActivity.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MyActivity_List.this).inflate(R.layout.myactivity_listitem, null);
			}
			Object info = listActivity.get(position);
			String name, desc, status, img;
			// Rows are told apart by their runtime type, so the adapter does not need to check
			// isLottery.
			if (info instanceof LotteryInfo) {
				name = ((LotteryInfo) info).name;
				desc = ((LotteryInfo) info).desc;
				status = ((LotteryInfo) info).statusDesc;
				img = ((LotteryInfo) info).upyunUrl;
			} else {
				name = ((CarveOutInfo) info).name;
				desc = ((CarveOutInfo) info).desc;
				status = ((CarveOutInfo) info).statusDesc;
				img = ((CarveOutInfo) info).upyunUrl;
			}
			imageLoader.displayImage(img, (ImageView) convertView.findViewById(R.id.img_show), imageOptions);
			((TextView) convertView.findViewById(R.id.txt_name)).setText(name);
			((TextView) convertView.findViewById(R.id.txt_desc)).setText(desc);
			((TextView) convertView.findViewById(R.id.txt_status)).setText(status);
			return convertView;
		}
	}
}
