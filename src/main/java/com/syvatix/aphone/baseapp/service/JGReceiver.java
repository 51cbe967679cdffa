/*
 * Handles push-notification broadcasts by reading the noud and noun counts from the notification's
 * JSON extra. When MainActivity is registered in ActivityTaskManager, it stores the counts in
 * UserInfo and checks whether MainActivity is at the top of the running task. An opened
 * notification brings MainActivity forward through setForeground if the app is not in front, or
 * launches WelcomeActivity when no MainActivity is registered. A received notification asks
 * DGBHomeFragment to refresh its count, but only for a logged-in user.
 */
package com.syvatix.aphone.baseapp.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.WelcomeActivity;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.ui.DGBHomeFragment;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 
 * 极光通知组件
 */
public class JGReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

		// Both counts default to 0. noud is read first, so if only noun is missing, noud keeps its
		// parsed value, noun stays 0 and the exception is only logged.
		int noud = 0;
		int noun = 0;
		try {
			JSONObject json = new JSONObject(extra);
			noud = json.getInt("noud");
			noun = json.getInt("noun");

		} catch (Exception e) {
			Log.write(e);
		}

		boolean isTop = false;

		ActivityTaskManager activeManager = ActivityTaskManager.getInstance();

		// The lookup uses the fully qualified class name built from the configured package. A null
		// result is treated below as the app not running.
		MainActivity ac = (MainActivity) activeManager.getActivity(BaseConfig
				.getPackageName() + ".activity.MainActivity");

		if (ac != null) {

			UserInfo.setNoud(noud);
			UserInfo.setNoun(noun);

			// 首页是否在栈顶
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
			// getRunningTasks(1) yields at most the top task, and isTop is true only when that
			// task's top activity class is MainActivity; it stays false whenever ac is null.
			isTop = !tasks.isEmpty() && tasks.get(0).topActivity != null
					&& MainActivity.class.getName().equals(tasks.get(0).topActivity.getClassName());
		}

		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			// 点击进入 打开主页
			if (ac != null) {
				if (!isAppOnForeground(context)) {
					setForeground(context, ac, isTop);
				}
			} else {
				// ac==null的情况 也就是app没有启动
				Intent i = new Intent(context, WelcomeActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
				// Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

			if (UserInfo.getUserID() != 0) {
				// 当有通知来的时候 首页通知数量就会更新数据
				DGBHomeFragment.refreshNewsCount();
			}
		}
	}

	/**
	 * Starts MainActivity from the application of the given activity with NEW_TASK, adding
	 * SINGLE_TOP only when MainActivity is not already on top.
	 */
	public void setForeground(Context context, Activity ac, boolean isTop) {

		Intent it = new Intent(context, MainActivity.class);

		if (isTop) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} else {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		ac.getApplication().startActivity(it);
	}

	public boolean isAppOnForeground(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		// Examines only the most recent task (flag 1 is RECENT_WITH_EXCLUDED) and reports the app
		// as in front when that task's base intent text contains this package name; a null or
		// empty list gives false.
		List<ActivityManager.RecentTaskInfo> appTask = activityManager.getRecentTasks(
				Integer.MAX_VALUE, 1);
		if (appTask == null || appTask.isEmpty()) {
			return false;
		}

		return appTask.get(0).baseIntent.toString().contains(packageName) ? true
				: false;
	}

}
