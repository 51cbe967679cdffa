/*
 * Base for every screen. Each instance registers itself with ActivityTaskManager under its full
 * class name on create and unregisters on destroy. The back key is routed through back(), so
 * subclasses override one method to change both.
 */
package com.syvatix.aphone.baseapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;

/**
 * 所有界面的基类：登记到 ActivityTaskManager，返回键走 back()
 */
public class BaseActivity extends FragmentActivity {

	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTaskManager.getInstance().putActivity(taskName(), this);
	}

	@Override
	protected void onDestroy() {
		// Another instance of the same class may have registered since and replaced this one under
		// the shared name. Removing the entry only when it is still this instance keeps that newer
		// entry.
		if (ActivityTaskManager.getInstance().getActivity(taskName()) == this) {
			ActivityTaskManager.getInstance().removeActivity(taskName());
		}
		super.onDestroy();
	}

	/**
	 * 登记名：完整类名
	 */
	private String taskName() {
		return getClass().getName();
	}

	public DisplayImageOptions getLargeOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	public void back() {
		finish();
	}
}
