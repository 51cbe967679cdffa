/*
 * Shows a new-version dialog at startup that cannot be dismissed without a choice. "立即更新" opens
 * apkUrl with ACTION_VIEW and closes the activity. Status 1 adds "以后再说", which goes on through
 * WelcomeActivity.goIndex with the stored bag; any other status offers only "退出". ctx must be an
 * Activity, and for status 1 a WelcomeActivity, because the button handlers cast it.
 */
package com.syvatix.aphone.baseapp.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syvatix.aphone.baseapp.activity.WelcomeActivity;

/**
 * 启动时的版本更新提示；status 1 可稍后更新，其它为必须更新
 */
public class UpdateManager {

	private final Context ctx;
	private final int status;
	private final String description;
	private final String apkUrl;
	/**
	 * Kept only to pass to goIndex when the user chooses to update later.
	 */
	private final WelcomeActivity.initMessageBag bag;

	public UpdateManager(Context ctx, int status, String description, int sequence, String apkUrl,
			WelcomeActivity.initMessageBag bag) {
		this.ctx = ctx;
		this.status = status;
		this.description = description;
		this.apkUrl = apkUrl;
		this.bag = bag;
	}

	public void checkUpdate() {
		// Not cancelable, so the back key cannot close the dialog; the user has to press one of
		// its buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle("发现新版本").setMessage(description)
				.setCancelable(false).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
						((Activity) ctx).finish();
					}
				});
		// For example, status 1 shows "以后再说", while status 0 or 2 shows "退出" in its place.
		if (status == 1) {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((WelcomeActivity) ctx).goIndex(bag);
				}
			});
		} else {
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((Activity) ctx).finish();
				}
			});
		}
		builder.show();
	}
}
