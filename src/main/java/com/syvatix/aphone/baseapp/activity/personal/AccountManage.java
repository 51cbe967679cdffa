/*
 * Hosts an AccountInformationFragment as the whole body of a screen with no title bar. The order
 * in onCreate matters: request the window feature, set the frame layout, then replace the frame's
 * contents.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.AccountInformationFragment;

/**
 * 账户管理
 * 
 */
public class AccountManage extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_frame);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		Fragment mContent = new AccountInformationFragment();
		// commitAllowingStateLoss does not throw if the activity state was already saved, but the
		// change may then be lost when the activity is restored.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, mContent)
				.commitAllowingStateLoss();
	}
}
