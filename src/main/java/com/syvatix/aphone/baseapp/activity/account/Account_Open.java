/*
 * Opens a withdrawal account. The submit button checks the fields in order and shows the first
 * problem as a toast. Only when all checks pass does doWork read the fields again and send them
 * through HttpQueue. On success the screen returns RESULT_OK to its caller and closes; on failure
 * it shows the server message and stays open.
 */
package com.syvatix.aphone.baseapp.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.account.Account;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 开通提现账户：开户行、卡号、户名、安全密码；成功后 RESULT_OK
 */
public class Account_Open extends ThreadActivity {

	private EditText edtBank, edtCard, edtName, edtPwd, edtPwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_open);
		mHttpQueue = HttpQueue.getInstance();
		edtBank = (EditText) findViewById(R.id.open_edtbank);
		edtCard = (EditText) findViewById(R.id.open_edtcard);
		edtName = (EditText) findViewById(R.id.open_edtname);
		edtPwd = (EditText) findViewById(R.id.open_edtpwd);
		edtPwd2 = (EditText) findViewById(R.id.open_edtpwd2);
		// The holder name is prefilled from the logged-in user but can still be edited.
		edtName.setText(UserInfo.getRealName());
		findViewById(R.id.open_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.open_btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edtBank.getText().toString().trim().length() == 0) {
					toastMessage("请输入开户银行");
				} else if (!edtCard.getText().toString().matches("\\d{12,19}")) {
					toastMessage("请输入正确的银行卡号");
				} else if (edtName.getText().toString().trim().length() == 0) {
					toastMessage("请输入开户人姓名");
				} else if (!edtPwd.getText().toString().matches("\\d{6}")) {
					toastMessage("安全密码为6位数字");
				} else if (!edtPwd.getText().toString().equals(edtPwd2.getText().toString())) {
					toastMessage("两次输入的安全密码不一致");
				} else {
					doWork();
				}
			}
		});
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		// Bank and name are trimmed, as they were in validation; card and password are sent as
		// typed, which validation has already limited to digits.
		final String bank = edtBank.getText().toString().trim();
		final String card = edtCard.getText().toString();
		final String name = edtName.getText().toString().trim();
		final String pwd = edtPwd.getText().toString();
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				toastMessage("提现账户开通成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public MessageBag get() {
				return Account.getInstance().openTransfer(bank, card, name, pwd);
			}
		};
		mHttpQueue.download(item);
	}
}
