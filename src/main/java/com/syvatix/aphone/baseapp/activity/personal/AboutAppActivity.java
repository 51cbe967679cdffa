/*
 * Hosts an AboutOurAPPFragment as the only content of a screen with no title bar. onCreate drops
 * the title bar, inflates the single content_frame container, and initView then fills it with the
 * fragment.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.AboutOurAPPFragment;

/**
 * 关于程序
 * 
 */
public class AboutAppActivity extends ThreadActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_frame);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		Fragment mContent = new AboutOurAPPFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, mContent)
				.commitAllowingStateLoss();
	}
}
