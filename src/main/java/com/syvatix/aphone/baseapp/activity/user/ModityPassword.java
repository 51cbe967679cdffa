package com.syvatix.aphone.baseapp.activity.user;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.Validater;

/**
 * Changes the password for a phone number using an SMS verification code, which it can also fill
 * in from incoming messages.
 */
public class ModityPassword extends ThreadActivity {
	private ImageButton btnReturn;
	private TextView txtTitle;
	private EditText edtPhone;
	private EditText edtPassword;
	private EditText edtVerificationCode;
	private Button btnGetCode;
	private TextView txtTimeLeft;
	private TextView txtSubmit;

	private Uri SMS_INBOX = Uri.parse("content://sms/");
	private String mobile = "";
	private String password = "";
	private String validateCode = "";
	private boolean isModify = false;

	private SmsObserver smsObserver;
	private MyCount mc;
	private DoWork doWork;

	public static enum DoWork {
		COMMINT,// 提交
		SENDCODE// 发送验证码
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modity_password);
		initView();
		setListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		edtPhone = (EditText) findViewById(R.id.edt_phonen);
		edtVerificationCode = (EditText) findViewById(R.id.edt_verification_code);
		edtPassword = (EditText) findViewById(R.id.edt_pw);
		btnGetCode = (Button) findViewById(R.id.btn_getcode);
		txtTimeLeft = (TextView) findViewById(R.id.txt_timeleft);
		txtSubmit = (TextView) findViewById(R.id.txt_submit);

		mHttpQueue = HttpQueue.getInstance();
	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		btnGetCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mobile = edtPhone.getText().toString();
				if (!Validater.isMobileNumber(mobile)) {
					toastMessage("请输入有效手机号码");
					return;
				}
				doWork = DoWork.SENDCODE;
				doWork();
			}
		});
		txtSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are read into members before doWork because the request's get() uses
				// them.
				validateCode = edtVerificationCode.getText().toString();
				mobile = edtPhone.getText().toString();
				password = edtPassword.getText().toString();
				if (!Validater.isMobileNumber(mobile)) {
					toastMessage("请输入有效手机号码");
					return;
				}
				if (!Validater.isNumbersAndLetters(password)) {
					toastMessage("请输入数字和字母组成的密码(长度为6至12位)");
					return;
				}
				// The code is only checked for being empty before submitting.
				if (validateCode.equals("")) {
					toastMessage("验证码输入错误，请重新输入");
					return;
				}
				doWork = DoWork.COMMINT;
				doWork();
			}
		});
	}

	private void initData() {
		isModify = getIntent().getBooleanExtra("isModity", false);
		smsObserver = new SmsObserver(this, new Handler());
		getContentResolver().registerContentObserver(SMS_INBOX, true,
				smsObserver);
		new GeneralUtil().Upkeyboard(edtPhone);
	}

	// 观察短信
	class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		/**
		 * Fires on any change under the SMS provider, since descendants are observed; only the
		 * newest unread message is examined, because the loop breaks after its first pass.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Cursor cursor = null;
			// 读取收件箱中最新的未读短信
			try {
				cursor = managedQuery(SMS_INBOX, new String[] { "_id",
						"address", "body", "read" }, "read=?",
						new String[] { "0" }, "date desc");
				if (cursor != null) {
					// moveToFirst returns false on an empty cursor, so the loop body is skipped
					// when nothing is unread.
					cursor.moveToFirst();
					while (cursor.moveToFirst()) {
						String smsbody = cursor.getString(cursor
								.getColumnIndex("body"));
						// The message must contain a full-width colon and the app name; the code
						// is the six characters after the last full-width colon, e.g. "…：123456"
						// gives "123456".
						int idx = smsbody.indexOf('：');
						if (idx != -1
								&& smsbody.indexOf(getResources().getString(
										R.string.app_name)) != -1) {
							// Fewer than six characters after the colon makes substring throw; the
							// catch below swallows it and leaves the field unchanged.
							String code = smsbody.substring(
									smsbody.lastIndexOf('：') + 1).substring(0,
									6);
							// Only an all-digit code is filled in.
							if (code.matches("[0-9]+")) {
								edtVerificationCode.setText(code);
							}
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btnGetCode.setVisibility(View.VISIBLE);
			txtTimeLeft.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds remaining, truncated, e.g. 119500 ms shows 119.
			txtTimeLeft.setText(millisUntilFinished / 1000 + "秒重发验证码");
			btnGetCode.setVisibility(View.GONE);
			txtTimeLeft.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		switch (doWork) {
		case COMMINT: {
			final HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						toastMessage(item.msgBag.message);
					} else {
						toastMessage("密码修改成功！");
						// On success the screen closes; on failure the message is shown and the
						// input is kept.
						finish();
					}
				}

				@Override
				public MessageBag get() {
					return new User().updatePwd(mobile, password,
							validateCode);
				}
			};
			mHttpQueue.downloadBeforeClean(item);
		}
			break;
		case SENDCODE: {
			final HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						toastMessage(item.msgBag.message);
					} else {
						// 计时器开始
						mc = new MyCount(120000, 1000);
						mc.start();
					}
				}

				@Override
				public MessageBag get() {
					return new User().getValidateCode(mobile, 1);
				}
			};
			mHttpQueue.download(item);
		}
			break;
		}
	}
}
