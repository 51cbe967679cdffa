/*
 * Logs in with a mobile number and password. The input is checked first, then the request goes
 * through HttpQueue while the progress dialog counts it. On success the mobile number and the
 * password encrypted by AESEncryptor are stored in the "passwordFile" preferences, the push alias
 * and chat account are set from the user id, and the screen closes. The mobile number stored last
 * is prefilled the next time this screen opens.
 */
package com.syvatix.aphone.baseapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.user.ModityPassword;
import com.syvatix.aphone.baseapp.activity.user.QuickLogin;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.AESEncryptor;
import com.syvatix.aphone.baseapp.util.Security;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.syvatix.aphone.baseapp.util.Validater;

/**
 * 手机号密码登录；保存手机号和加密的密码，下次启动自动登录
 */
public class LoginActivity extends ThreadActivity {

	/**
	 * Appended to the user id before the MD5 hash that forms the chat password.
	 */
	public static final String CHAT_PASSWORD_SALT = "YOUR_CHAT_PASSWORD_SALT";

	private EditText edtMobile;

	private EditText edtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mHttpQueue = HttpQueue.getInstance();
		edtMobile = (EditText) findViewById(R.id.edt_mobile);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		// The field is empty until a login has succeeded, because the default value is "".
		edtMobile.setText(getSharedPreferences("passwordFile", MODE_PRIVATE).getString("mobile", ""));
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doWork();
			}
		});
		findViewById(R.id.txt_quicklogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, QuickLogin.class));
			}
		});
		findViewById(R.id.txt_forget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ModityPassword.class).putExtra("isModity", false));
			}
		});
	}

	@Override
	public void doWork() {
		final String mobile = edtMobile.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces are part of it.
		final String password = edtPassword.getText().toString();
		if (!Validater.isMobileNumber(mobile)) {
			toastMessage("请输入正确的手机号");
			return;
		}
		if (StrUtil.isEmpty(password)) {
			toastMessage("请输入密码");
			return;
		}
		showProgressDialog("正在登录...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				return new User().login(mobile, password);
			}

			@Override
			public void update() {
				// Called before the result check, so the dialog count drops on both success and
				// failure.
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// If encrypt throws, the catch skips the whole commit, mobile number included, yet
				// the login still completes.
				try {
					getSharedPreferences("passwordFile", MODE_PRIVATE).edit().putString("mobile", mobile)
							.putString("password", AESEncryptor.encrypt(password)).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Read after the server has accepted the login; the same id becomes the push alias
				// and the chat user name.
				String uid = Long.toString(UserInfo.getUserID());
				JPushInterface.setAliasAndTags(LoginActivity.this, uid, null);
				// The callbacks are empty, so the screen does not wait for the chat login and a
				// chat failure does not affect this login.
				EMChatManager.getInstance().login(uid, Security.GetMD5Code(uid + CHAT_PASSWORD_SALT), new EMCallBack() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onError(int code, String message) {
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});
				toastMessage("登录成功");
				finish();
			}
		};
		mHttpQueue.download(item);
	}
}
