/*
 * Shows the user's current verification record. onCreate calls doWork right away; doWork fetches
 * getPersonalCert and fills the status, name and ID labels. The status text comes from
 * CertApply.statusText, so both screens turn a code into the same words. If the request fails, a
 * message is shown and the labels keep their layout text.
 */
package com.syvatix.aphone.baseapp.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.UserCert;
import com.syvatix.aphone.baseapp.model.user.UserCertInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 实名认证结果
 */
public class CertResult extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_result);
		// Must be assigned before the doWork call at the end of onCreate, which queues on it.
		mHttpQueue = HttpQueue.getInstance();
		findViewById(R.id.cert_btnreturn).setOnClickListener(new View.OnClickListener() {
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
				// The record is cast to UserCertInfo; name and ID are shown with fixed prefixes.
				UserCertInfo info = (UserCertInfo) item.msgBag.item;
				((TextView) findViewById(R.id.cert_txtstatus)).setText(CertApply.statusText(info.certStatus));
				((TextView) findViewById(R.id.cert_txtname)).setText("姓名：" + info.realName);
				((TextView) findViewById(R.id.cert_txtidcard)).setText("身份证号：" + info.idCard);
			}

			@Override
			public MessageBag get() {
				return UserCert.getInstance().getPersonalCert();
			}
		};
		mHttpQueue.download(item);
	}
}
