/*
 * checkUpdate does no network check of its own and shows the dialog on every call, with
 * description as the message and apkUrl kept only for the positive button.
 */
package com.syvatix.aphone.baseapp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 设置/关于页面手动检查更新的提示：立即更新打开下载地址，以后再说关闭
 */
public class UpdateManagerOfAbout {

	private final Context ctx;
	private final String description;
	private final String apkUrl;

	public UpdateManagerOfAbout(Context ctx, int status, String description, int sequence, String apkUrl) {
		this.ctx = ctx;
		this.description = description;
		this.apkUrl = apkUrl;
	}

	public void checkUpdate() {
		new AlertDialog.Builder(ctx).setTitle("发现新版本").setMessage(description)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The intent carries no NEW_TASK flag, so ctx needs to be able to start an
						// activity directly, for example an Activity.
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
