/*
 * Shows one account record list whose kind comes from the intent's "type" extra, which picks both
 * the request path and the title. Loading happens in two phases. The first doWork() fetches every
 * record id for that path into listIds. Each call, including the first, then asks for the details
 * of the next PAGESIZE ids not yet shown, starting at listRecord.size(). Tapping the footer row
 * fetches the next page, and the footer stays visible while fewer records than ids have been
 * loaded.
 */
package com.syvatix.aphone.baseapp.activity.account;

import android.app.Activity;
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
import com.syvatix.aphone.baseapp.dao.account.Account;
import com.syvatix.aphone.baseapp.model.account.AccountRecordInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细，按 type：2其他收入 6提现 11其他支出（5充值、10购物见 UseDetails、ShoppingDetails）。
 * 先取全部id，再按页取明细
 */
public class AcquireDetails extends ThreadActivity {

	/**
	 * Largest number of ids joined into a single detail request.
	 */
	private static final int PAGESIZE = 10;

	private Activity mActivity;
	private TextView txtMore;
	private String path;
	/**
	 * Holds every record id for the path, filled on the first successful id fetch; listRecord
	 * holds the details of a prefix of these ids, so its size is the index of the next id to
	 * request.
	 */
	private List<Long> listIds = new ArrayList<Long>();
	private List<AccountRecordInfo> listRecord = new ArrayList<AccountRecordInfo>();
	private RecordAdapter adapter;
	/**
	 * Stays true until the first update that succeeds, so if a load fails the next try fetches the
	 * id list again.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_details);
		mActivity = this;
		mHttpQueue = HttpQueue.getInstance();
		String title;
		// A missing extra defaults to 2. Any value other than 5, 6, 10 or 11 falls through to the
		// other-income path and title.
		switch (getIntent().getIntExtra("type", 2)) {
		case 5:
			path = "/v2_0/account/recharge";
			title = "充值明细";
			break;
		case 6:
			path = "/v2_0/account/transfer";
			title = "提现明细";
			break;
		case 10:
			path = "/v2_0/account/buy";
			title = "购物明细";
			break;
		case 11:
			path = "/v2_0/account/cash/other/payout";
			title = "其他支出明细";
			break;
		default:
			path = "/v2_0/account/cash/other/income";
			title = "其他收入明细";
			break;
		}
		((TextView) findViewById(R.id.details_txttitle)).setText(title);
		adapter = new RecordAdapter();
		ListView lvRecord = (ListView) findViewById(R.id.details_lstview);
		txtMore = (TextView) LayoutInflater.from(this).inflate(R.layout.screens_more, null);
		lvRecord.addFooterView(txtMore);
		lvRecord.setAdapter(adapter);
		lvRecord.setEmptyView(findViewById(R.id.details_txtempty));
		txtMore.setVisibility(View.GONE);
		// 列表尾的“加载更多”
		lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The list has no header view, so a position at or past listRecord.size() can only
				// be the footer.
				if (position >= listRecord.size()) {
					doWork();
				}
			}
		});
		findViewById(R.id.details_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				isFirst = false;
				listRecord.addAll(item.msgBag.list);
				// Example: with 23 ids and 20 records loaded the footer stays visible; once the
				// last 3 arrive, 23 is no longer below 23 and the footer is hidden.
				txtMore.setVisibility(listRecord.size() < listIds.size() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public MessageBag get() {
				if (isFirst) {
					MessageBag idsBag = Account.getInstance().getRecordIds(path);
					if (!idsBag.isOk) {
						return idsBag;
					}
					listIds.clear();
					listIds.addAll(idsBag.list);
				}
				StringBuilder ids = new StringBuilder();
				int from = listRecord.size();
				// Builds a comma-separated slice of at most PAGESIZE ids. With 23 ids and 20
				// records loaded, from is 20, so only the ids at indexes 20, 21 and 22 are joined.
				for (int i = from; i < listIds.size() && i < from + PAGESIZE; i++) {
					ids.append(i > from ? "," : "").append(listIds.get(i));
				}
				// When no ids are left, or the path has none, this returns an empty successful bag
				// without a second request, and update() just adds nothing.
				if (ids.length() == 0) {
					MessageBag empty = new MessageBag();
					empty.isOk = true;
					empty.list = new ArrayList<AccountRecordInfo>();
					return empty;
				}
				return Account.getInstance().getRecordList(path, ids.toString());
			}
		};
		mHttpQueue.download(item);
	}

	private class RecordAdapter extends BaseAdapter {
		public int getCount() {
			return listRecord.size();
		}

		public Object getItem(int position) {
			return listRecord.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.account_details_item, null);
			}
			AccountRecordInfo info = listRecord.get(position);
			((TextView) convertView.findViewById(R.id.details_item_txtdesc)).setText(info.description);
			((TextView) convertView.findViewById(R.id.details_item_txtamount)).setText(GeneralUtil.doubleDeal(info.amount));
			((TextView) convertView.findViewById(R.id.details_item_txttime)).setText(info.createTime);
			return convertView;
		}
	}
}
