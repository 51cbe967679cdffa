/*
 * Screen with no title bar whose whole body is a ConsigneeManageFragment placed into
 * content_frame. requestWindowFeature must stay before setContentView, and the commit does not
 * throw if state was already saved.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.ConsigneeManageFragment;

/**
 * 收货地址
 * 
 */
public class ReceiptAddress extends ThreadActivity {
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
		Fragment mContent = new ConsigneeManageFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, mContent)
				.commitAllowingStateLoss();
	}
}
