/*
 * Shows the user's notices with a tap-to-load-more footer and a clear-all action. LOAD, LOADMORE
 * and CLEAR share one callback. The work kind and the page are captured when doWork() runs, get()
 * chooses between the list request and the clear request, and update() decides whether to replace,
 * append to or empty the list. Tapping a row shows its full title and content in an alert.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.circlemarket.Notice;
import com.syvatix.aphone.baseapp.model.circlemarket.NoticeInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：列表（打开即记为已读，未读的标出），加载更多，清空
 */
public class NoticeIndex extends ThreadActivity {

	private static final int PAGESIZE = 10;

	private Activity mActivity;
	private TextView txtMore;
	private List<NoticeInfo> listNotice = new ArrayList<NoticeInfo>();
	private NoticeAdapter adapter;
	/**
	 * Index of the next page to request; only a successful LOAD or LOADMORE moves it forward.
	 */
	private int pageIndex = 0;

	private enum DoWork {
		LOAD, LOADMORE, CLEAR
	}

	private DoWork mDoWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_index);
		mActivity = this;
		mHttpQueue = HttpQueue.getInstance();
		adapter = new NoticeAdapter();
		ListView lvNotice = (ListView) findViewById(R.id.notice_lstview);
		txtMore = (TextView) LayoutInflater.from(this).inflate(R.layout.screens_more, null);
		lvNotice.addFooterView(txtMore);
		lvNotice.setAdapter(adapter);
		lvNotice.setEmptyView(findViewById(R.id.notice_txtempty));
		txtMore.setVisibility(View.GONE);
		lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// No header is added, so positions past the last notice can only be the footer.
				if (position < listNotice.size()) {
					NoticeInfo info = listNotice.get(position);
					new AlertDialog.Builder(mActivity).setTitle(info.title).setMessage(info.content)
							.setPositiveButton("确定", null).show();
				} else {
					// 列表尾的“加载更多”
					mDoWork = DoWork.LOADMORE;
					doWork();
				}
			}
		});
		findViewById(R.id.notice_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.notice_txtclear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing runs only after the user confirms.
				tipConfirmMessage("确定清空全部消息？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDoWork = DoWork.CLEAR;
						doWork();
					}
				});
			}
		});
		mDoWork = DoWork.LOAD;
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		// Captured here so a later change to mDoWork cannot change how this response is applied.
		final DoWork work = mDoWork;
		// LOAD starts at page 0 and LOADMORE at pageIndex. For example, after two successful loads
		// pageIndex is 2, so the next LOADMORE asks for page 2 and moves pageIndex to 3. CLEAR
		// never uses the page.
		final int page = work == DoWork.LOADMORE ? pageIndex : 0;
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// LOAD and CLEAR both empty the list; only LOADMORE appends to what is already
				// there.
				if (work != DoWork.LOADMORE) {
					listNotice.clear();
				}
				// A successful clear adds nothing and leaves pageIndex as it was; the next LOAD
				// starts from page 0 in any case.
				if (work != DoWork.CLEAR) {
					listNotice.addAll(item.msgBag.list);
					pageIndex = page + 1;
				}
				txtMore.setVisibility(work == DoWork.CLEAR || item.msgBag.isNoMore ? View.GONE : View.VISIBLE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public MessageBag get() {
				if (work == DoWork.CLEAR) {
					return new Notice().clear();
				}
				return new Notice().getList(page, PAGESIZE);
			}
		};
		mHttpQueue.download(item);
	}

	private class NoticeAdapter extends BaseAdapter {
		public int getCount() {
			return listNotice.size();
		}

		public Object getItem(int position) {
			return listNotice.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.notice_item, null);
			}
			NoticeInfo info = listNotice.get(position);
			((TextView) convertView.findViewById(R.id.notice_item_txttitle)).setText(info.title);
			((TextView) convertView.findViewById(R.id.notice_item_txtcontent)).setText(info.content);
			((TextView) convertView.findViewById(R.id.notice_item_txttime)).setText(info.createTime);
			((TextView) convertView.findViewById(R.id.notice_item_txtread)).setText(info.isRead ? "" : "未读");
			return convertView;
		}
	}
}
