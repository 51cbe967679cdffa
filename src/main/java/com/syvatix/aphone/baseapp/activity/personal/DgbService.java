/*
 * Customer-service screen. onCreate binds the views, wires the clicks and starts one request for
 * the service contact details. When the request succeeds, the result is kept in bag and its phone
 * number and working hours are shown. The online-chat and call entries both read bag and do
 * nothing until it is set. Online chat first checks login and opens the login screen when there is
 * no user.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 客服
 * 
 */
public class DgbService extends ThreadActivity {
	private ImageButton btnReturn;
	private LinearLayout boxServes;
	private TextView txtPhone;
	private TextView txtWorkTime;
	private LinearLayout boxCall;
	/**
	 * Null until the contact request succeeds, and it stays null after a failed request. The chat
	 * and call taps do nothing while it is null.
	 */
	private ServicePhoneBag bag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgb_service);
		initView();
		setListener();
		doWork();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		boxServes = (LinearLayout) findViewById(R.id.box_serves);
		txtPhone = (TextView) findViewById(R.id.txt_servicephone);
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		txtWorkTime = (TextView) findViewById(R.id.txt_worktime);
		boxCall = (LinearLayout) findViewById(R.id.box_referral);
		mHttpQueue = HttpQueue.getInstance();
		createImageLoaderInstance();
	}

	/**
	 * 给控件加事件
	 */
	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		// 未登录跳转到登录，否则进入在线客服
		boxServes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user id of 0 is treated as not logged in.
				if (UserInfo.getUserID() == 0) {
					Intent intent = new Intent(DgbService.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (bag != null) {
					Intent intent = new Intent(DgbService.this,
							ChatActivity.class);
					// The service user id is sent as a string, and the chat title is fixed text
					// rather than a name from the server.
					intent.putExtra("userId", Long.toString(bag.serviceUserId));
					intent.putExtra("realName", "在线客服");
					intent.putExtra("photoUrl", bag.servicePhotoUrl);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}
		});

		boxCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bag == null) {
					return;
				}
				// ACTION_CALL places the call directly instead of opening the dialer, so it needs
				// the phone-call permission.
				Intent intent = new Intent("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:" + bag.servicePhone));
				startActivity(intent);
			}
		});
	}

	@Override
	public void doWork() {
		showProgressDialog("...");
		final HttpItem item = new HttpItem();
		// get produces the result by calling getServicPhone. update reads it from item.msgBag,
		// closes the progress dialog, then either reports the failure or stores the bag and fills
		// the two text views.
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					// On success the bag is assumed to be a ServicePhoneBag, and the cast fails
					// for any other MessageBag type.
					bag = ((ServicePhoneBag) item.msgBag);
					txtPhone.setText(bag.servicePhone);
					txtWorkTime.setText("工作时间" + bag.serviceTime);
				}
			}

			@Override
			public MessageBag get() {
				return new Base().getServicPhone();
			}
		};

		mHttpQueue.download(item);
	}
}
