/*
 * Lets the user submit a real name and an ID card number for identity verification. The certStatus
 * extra sets the status text and hides the form while the status is 2. The submit click checks the
 * name length and the ID format, then calls doWork, which sends applyPersonalCert. On success, the
 * certStatus returned by the server is saved to UserInfo, RESULT_OK is set and the screen closes.
 * statusText is shared with CertResult.
 */
package com.syvatix.aphone.baseapp.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.UserCert;
import com.syvatix.aphone.baseapp.model.user.UserCertInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 实名认证申请：extra certStatus（0未认证 2审核中 3认证失败）；提交成功 RESULT_OK
 */
public class CertApply extends ThreadActivity {

	private EditText edtName, edtIdCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_apply);
		mHttpQueue = HttpQueue.getInstance();
		// A missing extra counts as 0, which shows "未认证" with the form visible.
		int certStatus = getIntent().getIntExtra("certStatus", 0);
		edtName = (EditText) findViewById(R.id.cert_edtname);
		edtIdCard = (EditText) findViewById(R.id.cert_edtidcard);
		((TextView) findViewById(R.id.cert_txtstatus)).setText(statusText(certStatus));
		// 审核中不能再提交
		findViewById(R.id.cert_boxform).setVisibility(certStatus == 2 ? View.GONE : View.VISIBLE);
		findViewById(R.id.cert_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.cert_btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = edtName.getText().toString().trim();
				// Length is counted in characters after trimming; a two-character name passes, and
				// one character or sixteen characters fail.
				if (name.length() < 2 || name.length() > 15) {
					toastMessage("请输入2-15个字的真实姓名");
				} else if (!edtIdCard.getText().toString().trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
					toastMessage("请输入正确的身份证号");
				} else {
					doWork();
				}
			}
		});
	}

	/**
	 * 认证状态文字
	 */
	public static String statusText(int certStatus) {
		// Codes 1, 2 and 3 have their own text; any other value, including 0, gives "未认证".
		switch (certStatus) {
		case 1:
			return "已认证";
		case 2:
			return "审核中，请耐心等待";
		case 3:
			return "认证失败，请重新提交";
		default:
			return "未认证";
		}
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		// The fields are read again at submit time and captured as finals for the request.
		final String name = edtName.getText().toString().trim();
		final String idCard = edtIdCard.getText().toString().trim();
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// The saved status is the one the server returns, not a value fixed on this
				// screen.
				UserInfo.setCertStatus(((UserCertInfo) item.msgBag.item).certStatus);
				toastMessage("提交成功，请等待审核");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public MessageBag get() {
				return UserCert.getInstance().applyPersonalCert(name, idCard);
			}
		};
		mHttpQueue.download(item);
	}
}
