/*
 * Base screen with a request queue field, a counted progress dialog, alert and toast helpers,
 * image display options and custom dialogs kept by id. Subclasses set mHttpQueue and put their
 * request in doWork. They call showProgressDialog before queueing and updateProgressDialog once in
 * each result callback. The screen size is read on create and used to turn dialog margins into
 * fractions.
 */
package com.syvatix.aphone.baseapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;

/**
 * 带请求队列、进度框与提示框的界面基类
 */
public class ThreadActivity extends BaseActivity {

	protected HttpQueue mHttpQueue;

	public DisplayImageOptions imageOptions;

	public DisplayImageOptions imageOptions1;

	public int displayWidth;

	public int displayHeight;

	private ProgressDialog progressDialog;

	/**
	 * Number of requests still open under the progress dialog; it never drops below zero.
	 */
	private int progressCount = 0;

	private final SparseArray<Dialog> customDialogs = new SparseArray<Dialog>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
	}

	/**
	 * 子类在此发起请求
	 */
	public void doWork() {
	}

	public void createImageLoaderInstance() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		imageOptions1 = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
	}

	/**
	 * 圆角头像
	 */
	public DisplayImageOptions getImageAvatarOptions(int radius) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	/**
	 * 每个请求结束时 updateProgressDialog() 一次，全部结束才关闭
	 */
	public void showProgressDialog(String message) {
		// Example: two requests call this, so the count is 2. The first update leaves 1 and keeps
		// the dialog; the second reaches 0 and dismisses it. A call made while the dialog is
		// showing only changes its message.
		progressCount++;
		if (progressDialog == null || !progressDialog.isShowing()) {
			// The dialog is cancelable, so the back key can close it; the next call then opens a
			// new dialog, because isShowing is false.
			progressDialog = ProgressDialog.show(this, null, message, true, true);
		} else {
			progressDialog.setMessage(message);
		}
	}

	public void updateProgressDialog() {
		if (progressCount > 0) {
			progressCount--;
		}
		if (progressCount == 0 && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void tipMessage(MessageBag msgBag) {
		tipMessage(msgBag.message);
	}

	public void tipMessage(String message) {
		// Skips the alert once the screen is finishing, since a dialog needs a live window.
		if (!isFinishing()) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
		}
	}

	public void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void tipConfirmMessage(String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", onOk)
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 确认后直接关闭本页
	 */
	public void tipReturnMessage(String message) {
		// Only the positive button closes the screen; cancel just dismisses the dialog.
		tipConfirmMessage(message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
	}

	/**
	 * 按 id 显示自定义对话框；width 为宽度(dp，0 为铺满)，margin 为上下留白(dp)
	 */
	public void showDialog(int id, View content, int width, int margin, boolean cancelable,
			boolean cancelOnTouchOutside, boolean showKeyboard, boolean dim) {
		// Any dialog already kept under this id is dismissed first, so one id maps to at most one
		// dialog.
		removeCustomDialog(id);
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A view can have only one parent, so the content is taken out of its earlier container,
		// such as a previous dialog, before it is reused.
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		dialog.setContentView(content);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		Window window = dialog.getWindow();
		window.setLayout(width > 0 ? DensityUtil.dip2px(width) : ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// verticalMargin is a fraction of the screen height: if dip2px gives 40 px and
		// displayHeight is 1280, the margin is 0.03125.
		window.getAttributes().verticalMargin = margin > 0 ? (float) DensityUtil.dip2px(margin) / displayHeight : 0;
		if (showKeyboard) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		if (!dim) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		customDialogs.put(id, dialog);
		dialog.show();
	}

	public void removeCustomDialog(int id) {
		Dialog dialog = customDialogs.get(id);
		if (dialog != null) {
			customDialogs.remove(id);
			dialog.dismiss();
		}
	}
}
