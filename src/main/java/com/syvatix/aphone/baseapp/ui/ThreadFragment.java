/*
 * Fragment base that records the screen width and passes dialogs, tips, toasts, image-loader setup
 * and back navigation on to its hosting ThreadActivity through host(). Only two fields are set
 * here: displayWidth in onCreateView, and imageOptions, copied from the activity by
 * createImageLoaderInstance. Every forwarding call except updateProgressDialog expects the
 * fragment to be attached to a ThreadActivity.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 带请求队列的片段；提示与进度框交给所在的 ThreadActivity
 */
public class ThreadFragment extends BaseFragment {

	protected HttpQueue mHttpQueue;

	public DisplayImageOptions imageOptions;

	public int displayWidth;

	/**
	 * The cast runs on every call, so an activity of another type throws ClassCastException and a
	 * detached fragment gives null.
	 */
	private ThreadActivity host() {
		return (ThreadActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stores the width in pixels for subclasses, e.g. to pass to ImageHelper.getYPyunScale.
		// Returning null leaves the fragment without a view unless a subclass overrides this.
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		return null;
	}

	public void doWork() {
	}

	protected void back() {
		host().back();
	}

	public void createImageLoaderInstance() {
		host().createImageLoaderInstance();
		// Read only after the host has built its loader, so imageOptions stays null until this
		// method has run once.
		imageOptions = host().imageOptions;
	}

	public DisplayImageOptions getImageAvatarOptions(int radius) {
		return host().getImageAvatarOptions(radius);
	}

	public void showProgressDialog(String message) {
		host().showProgressDialog(message);
	}

	public void updateProgressDialog() {
		// The one forwarder that checks for a detached fragment, so it may still be called after
		// the host has gone.
		if (host() != null) {
			host().updateProgressDialog();
		}
	}

	public void tipMessage(MessageBag msgBag) {
		host().tipMessage(msgBag);
	}

	public void tipMessage(String message) {
		host().tipMessage(message);
	}

	public void toastMessage(String message) {
		host().toastMessage(message);
	}

	public void tipConfirmMessage(String message, DialogInterface.OnClickListener onOk) {
		host().tipConfirmMessage(message, onOk);
	}

	public void showDialog(int id, View content, int width, int margin, boolean cancelable,
			boolean cancelOnTouchOutside, boolean showKeyboard, boolean dim) {
		host().showDialog(id, content, width, margin, cancelable, cancelOnTouchOutside, showKeyboard, dim);
	}

	public void removeCustomDialog(int id) {
		host().removeCustomDialog(id);
	}
}
