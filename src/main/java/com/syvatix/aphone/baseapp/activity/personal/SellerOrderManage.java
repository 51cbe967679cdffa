/*
 * Screen with no title bar whose body is an OrderManageFragment, put into content_frame by
 * initView after the title bar is dropped and the frame layout is set. The commit allows state
 * loss, so it does not throw once state has been saved.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.OrderManageFragment;

/**
 * 卖家订单管理
 * 
 */
public class SellerOrderManage extends ThreadActivity {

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
		Fragment mContent = new OrderManageFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, mContent)
				.commitAllowingStateLoss();
	}
}
