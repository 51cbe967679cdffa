/*
 * Lists the comments on one product (productId from the intent) and lets a logged-in user post
 * one. Loading uses a cursor instead of page numbers: checkId is reset to -1 for a fresh load and
 * then set to the id of the last comment shown. Each LOADMORE sends that id together with
 * PAGESIZE. After a successful post, the count in the title is raised locally and the list reloads
 * from the start.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.circlemarket.ProductComment;
import com.syvatix.aphone.baseapp.model.circledynamic.CommentInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品全部评论：分页查看、发表评论
 */
public class CommentList extends ThreadActivity {
	private static final int PAGESIZE = 10;

	private TextView txtTitle;
	private PullDownView lstComment;
	private CommentAdapter adapter;
	private List<CommentInfo> listComment;
	private long productId;
	private long orderId;
	/**
	 * Comes from the intent and only grows locally after posts; this screen never reloads it from
	 * the server.
	 */
	private int commentCount;
	/**
	 * Paging cursor: -1 asks for the first page, and any other value is the id of the last loaded
	 * comment.
	 */
	private long checkId = -1;
	/**
	 * Text from the comment dialog, stored here so the ADD request can read it.
	 */
	private String content = "";
	private DoWork mDoWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		createImageLoaderInstance();
		productId = getIntent().getLongExtra("productId", -1);
		orderId = getIntent().getLongExtra("orderId", -1);
		commentCount = getIntent().getIntExtra("commentCount", 0);

		txtTitle = (TextView) findViewById(R.id.txt_title);
		lstComment = (PullDownView) findViewById(R.id.comment_list_pdv);
		listComment = new ArrayList<CommentInfo>();
		adapter = new CommentAdapter();
		lstComment.getListView().setAdapter(adapter);
		lstComment.enablePullDown(false);
		lstComment.enableLoadMore(true);
		lstComment.enableAutoFetchMore(true, 0);
		lstComment.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.box_addcomment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user id of 0 is treated as not logged in, which opens the login screen instead
				// of the dialog.
				if (UserInfo.getUserID() == 0) {
					startActivity(new Intent(CommentList.this, LoginActivity.class));
				} else {
					showCommentDialog();
				}
			}
		});
		setTitle();
		mHttpQueue = HttpQueue.getInstance();
		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void setTitle() {
		txtTitle.setText("评论（" + commentCount + "条）");
	}

	private void showCommentDialog() {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.details_addmemment_dialog, null);
		final EditText edtComment = (EditText) dialogView.findViewById(R.id.edt_comment);
		Button btnSend = (Button) dialogView.findViewById(R.id.btn_send);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = edtComment.getText().toString().trim();
				// The input is trimmed first, so text made only of spaces is rejected and the
				// dialog stays open.
				if (content.equals("")) {
					toastMessage("请输入评论内容");
				} else {
					// Dialog id 1 matches the showDialog call below.
					removeCustomDialog(1);
					mDoWork = DoWork.ADD;
					doWork();
				}
			}
		});
		showDialog(1, dialogView, 0, 0, true, true, true, true);
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		switch (mDoWork) {
		case LOAD:
		case LOADMORE:
			// The reset happens here, before the request, so every LOAD, including the one after
			// posting, starts from the top.
			if (mDoWork == DoWork.LOAD) {
				checkId = -1;
			}
			final boolean first = mDoWork == DoWork.LOAD;
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return ProductComment.getInstance().getCommentList(productId, checkId, PAGESIZE);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						lstComment.notifyDidError(false);
						tipMessage(item.msgBag);
					} else {
						if (first) {
							listComment.clear();
						}
						listComment.addAll(item.msgBag.list);
						// The cursor moves only when there is a comment to take an id from; an
						// empty first page leaves it at -1.
						if (listComment.size() > 0) {
							checkId = listComment.get(listComment.size() - 1).id;
						}
						adapter.notifyDataSetChanged();
						if (first) {
							// After a full reload the list scrolls back to its first row.
							lstComment.getListView().setSelection(0);
							lstComment.notifyDidDataLoad(item.msgBag.isNoMore);
						} else {
							lstComment.notifyDidLoadMore(item.msgBag.isNoMore);
						}
					}
				}
			};
			break;
		case ADD:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					// orderId comes from the intent and is -1 when the extra is missing; the last
					// two arguments are always -1 here.
					return ProductComment.getInstance().create(productId, orderId, content, -1, -1);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						toastMessage("发表成功");
						commentCount++;
						setTitle();
						// Reloading resets checkId, so the new comment is fetched along with a
						// fresh first page.
						mDoWork = DoWork.LOAD;
						doWork();
					}
				}
			};
			break;
		default:
			return;
		}
		mHttpQueue.download(item);
	}

	private class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listComment.size();
		}

		@Override
		public Object getItem(int position) {
			return listComment.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CommentList.this).inflate(R.layout.dynamic_details_indexlist, null);
			}
			CommentInfo info = listComment.get(position);
			ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.img_detailsphoto);
			TextView txtName = (TextView) convertView.findViewById(R.id.txt_dynamicname);
			TextView txtContent = (TextView) convertView.findViewById(R.id.txt_content);
			TextView txtTime = (TextView) convertView.findViewById(R.id.txt_dynamictime);
			// A creator id of -1 gets a placeholder row. Both branches set all four views, because
			// recycled rows would otherwise keep another comment's content.
			if (info.creatorId == -1) {
				imageLoader.displayImage(null, imgPhoto, getImageAvatarOptions(100));
				txtName.setText("");
				txtContent.setText("该用户已被删除");
				txtTime.setText("");
			} else {
				imageLoader.displayImage(info.creatorUpyunPhotoUrl, imgPhoto, getImageAvatarOptions(100));
				txtName.setText(info.creatorRealName);
				txtContent.setText(info.content);
				txtTime.setText(info.createTime);
			}
			return convertView;
		}
	}

	/**
	 * Declared after its uses; an inner enum can sit anywhere in the class.
	 */
	private enum DoWork {
		LOAD, LOADMORE, ADD
	}
}
