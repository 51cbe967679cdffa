/*
 * Drives a quick login screen in which the user signs in with a mobile number and an SMS code
 * instead of a password. The two button listeners check the input, store a DoWork mode and call
 * doWork(), which switches on that mode and queues a request whose callback fetches a MessageBag
 * and then updates the screen. A content observer watches the SMS store and copies a six-digit
 * code into the code field. A successful code send starts a 120-second countdown that hides the
 * resend button. A successful login registers a push alias, signs in to chat with a password
 * derived from the user ID, and closes the screen.
 */
package com.syvatix.aphone.baseapp.activity.user;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.Security;
import com.syvatix.aphone.baseapp.util.Validater;

public class QuickLogin extends ThreadActivity {

	public enum DoWork {
		COMMINT, SENDCODE, GETCODE, VALIDATCODE
	}

	private EditText edtCode;
	private AutoCompleteTextView edtLoginMobiles;
	private Button btnGetCode;
	private TextView txtTimeLeft, txtSubmit;
	/**
	 * Must be set before doWork() is called, since doWork() chooses its request only by this
	 * value.
	 */
	private DoWork doWork;// 判断是登陆还是发送验证码
	private SmsObserver smsObserver;
	private Uri SMS_INBOX = Uri.parse("content://sms/");
	private MyCount mc;
	/**
	 * Filled from the text fields on each click and read later by the request callbacks, so a
	 * callback sees the values from the click that queued it.
	 */
	private String mobile = "", validateCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicklogin);
		initView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			// Unregistered here so the observer, which reads this activity's views, stops getting
			// SMS change callbacks once the screen is destroyed.
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	private void initView() {
		edtLoginMobiles = (AutoCompleteTextView) findViewById(R.id.edt_loginmobiles);
		edtCode = (EditText) findViewById(R.id.edt_code);
		btnGetCode = (Button) findViewById(R.id.btn_getcode);
		txtTimeLeft = (TextView) findViewById(R.id.txt_timeleft);
		txtSubmit = (TextView) findViewById(R.id.txt_submit);
		// 添加对短信数据库的监听,当有新短信写入短信数据库时,使用内容观察者更新验证码
		smsObserver = new SmsObserver(this, new Handler());
		// Passing true also reports changes to child URIs of the SMS provider, so a new message
		// row triggers onChange.
		getContentResolver().registerContentObserver(SMS_INBOX, true,
				smsObserver);
		GeneralUtil gUtil = new GeneralUtil();
		gUtil.Upkeyboard(edtLoginMobiles);
		mHttpQueue = HttpQueue.getInstance();
	}

	private void setListener() {
		findViewById(R.id.btn_return).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
		txtSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateCode = edtCode.getText().toString();
				mobile = edtLoginMobiles.getText().toString();
				if (!Validater.isMobileNumber(mobile)) {
					toastMessage("请输入有效手机号码");
				} else if (validateCode.equals("")) {
					toastMessage("验证码输入错误，请重新输入");
				} else {
					// Only reached with a valid mobile number and a non-empty code, so the server
					// request never goes out with an empty code.
					doWork = DoWork.COMMINT;
					doWork();

				}
			}
		});
		btnGetCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mobile = edtLoginMobiles.getText().toString();
				if (!Validater.isMobileNumber(mobile)) {
					toastMessage("请输入有效手机号码");
				} else {
					doWork = DoWork.SENDCODE;
					doWork();
				}
			}
		});
	}

	@Override
	public void doWork() {
		// Opened before the switch; each callback's update() calls updateProgressDialog() before
		// it acts on the result.
		this.showProgressDialog("处理进程...");
		switch (doWork) {
		case COMMINT:
			final HttpItem loginItem = new HttpItem();
			loginItem.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!loginItem.msgBag.isOk) {
						toastMessage(loginItem.msgBag.message);
					} else {
						// 注册jpush别名
						JPushInterface.setAliasAndTags(QuickLogin.this,
								String.valueOf(UserInfo.getUserID()), null);
						// The chat password is the MD5 of the user ID text plus a fixed salt, so a
						// user with ID 42 signs in with MD5 of "42" followed by the salt, and no
						// password input is needed.
						login(Long.toString(UserInfo.getUserID()), Security
								.GetMD5Code(Long.toString(UserInfo.getUserID())
										+ LoginActivity.CHAT_PASSWORD_SALT));
						// Removes the task manager's entry whose key is the package name plus
						// ".activity.LoginActivity", so the normal login screen is not left behind
						// this one.
						ActivityTaskManager
								.getInstance()
								.removeActivity(
										BaseConfig.getPackageName()
												+ ".activity.LoginActivity");
						QuickLogin.this.finish();
					}
				}

				@Override
				public MessageBag get() {
					return new User().fasterLogin(mobile, validateCode);
				}
			};
			mHttpQueue.downloadBeforeClean(loginItem);
			break;
		case SENDCODE:
			final HttpItem sendCodeItem = new HttpItem();
			sendCodeItem.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!sendCodeItem.msgBag.isOk) {
						toastMessage(sendCodeItem.msgBag.message);
					} else {
						// The timer runs for 120000 ms and ticks every 1000 ms, which blocks a new
						// code request for two minutes.
						mc = new MyCount(120000, 1000);
						mc.start();
					}
				}

				@Override
				public MessageBag get() {
					return new User().getValidateCode(mobile, 0);
				}
			};
			mHttpQueue.download(sendCodeItem);
			break;
		default:
			break;
		}

	}

	class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);

		}

		// 短信数据库发生变化时回调,读取最新一条未读短信
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			try {
				// Asks only for unread messages, newest first, so the first row is the latest
				// unread SMS.
				Cursor cursor = managedQuery(SMS_INBOX, new String[] { "_id",
						"address", "body", "read" }, "read=?",
						new String[] { "0" }, "date desc");
				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.moveToFirst()) {
						String smsbody = cursor.getString(cursor
								.getColumnIndex("body"));
						int idx = smsbody.indexOf('：');
						// 短信须含应用名,取最后一个全角冒号后的6位数字作为验证码
						String appName = getResources().getString(
								R.string.app_name);
						if (idx != -1 && smsbody.indexOf(appName) != -1) {
							String code = smsbody.substring(smsbody
									.lastIndexOf('：') + 1);
							// For a body that contains the app name and ends in "：123456", this
							// yields "123456". With fewer than six characters after the colon,
							// substring throws, the catch below handles it, and the field is left
							// unchanged.
							code = code.substring(0, 6);
							// The digit check stops letters or punctuation in those six characters
							// from reaching the code field.
							if (code.matches("[0-9]+"))
								edtCode.setText(code);
						}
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
			// Integer division drops the remainder, so 119500 ms left shows as 119 seconds.
			txtTimeLeft.setText((millisUntilFinished / 1000) + "秒重发验证码");
			btnGetCode.setVisibility(View.GONE);
			txtTimeLeft.setVisibility(View.VISIBLE);
		}
	}

	private void login(String userName, String pwd) {
		// The chat sign-in runs after the login screen has been asked to finish, so its result
		// reaches the user only through the toast below.
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {// 回调
			@Override
			public void onSuccess() {

				runOnUiThread(new Runnable() {
					public void run() {

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {

				runOnUiThread(new Runnable() {
					public void run() {

						// Runs through runOnUiThread so the toast is shown on the UI thread, and
						// the chat server's message is added to the end of the text.
						Toast.makeText(getApplicationContext(),
								"启动聊天服务失败,请退出后重新尝试" + message, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}
}
