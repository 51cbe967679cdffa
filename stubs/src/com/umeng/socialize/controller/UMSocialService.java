/*
 * In this stub the code passed to onComplete depends only on whether a handler is registered for
 * the platform and which dialog button is tapped. Toasts appear only after openToast has been
 * called.
 */
package com.umeng.socialize.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the share controller. postShare
 * shows what would be posted to the platform and lets the user send or cancel; nothing leaves the
 * phone. Status codes as Umeng's: 200 sent, 40000 cancelled, -101 platform not set up.
 */
public class UMSocialService {

	public static final int ST_CODE_SUCCESSED = 200;

	public static final int ST_CODE_ERROR_CANCEL = 40000;

	public static final int ST_CODE_NOT_SET_UP = -101;

	private final SocializeEntity entity;

	private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

	private String text;

	private UMImage image;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setShareMedia(UMediaObject media) {
		if (media instanceof BaseShareContent) {
			contents.put(((BaseShareContent) media).platform, (BaseShareContent) media);
		} else if (media instanceof UMImage) {
			image = (UMImage) media;
		}
	}

	public void postShare(final Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		if (getConfig().getHandler(platform) == null) {
			finish(context, platform, ST_CODE_NOT_SET_UP, listener, "未配置" + platform.getTitle());
			return;
		}
		BaseShareContent content = contents.get(platform);
		String message;
		if (content != null) {
			message = content.describe();
		} else {
			message = (text == null ? "" : text) + (image == null ? "" : "\n" + image.describe());
		}
		new AlertDialog.Builder(context).setTitle("分享到" + platform.getTitle()).setMessage(message)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish(context, platform, ST_CODE_SUCCESSED, listener, "分享成功");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish(context, platform, ST_CODE_ERROR_CANCEL, listener, "分享已取消");
					}
				}).setCancelable(false).show();
	}

	private void finish(Context context, SHARE_MEDIA platform, int stCode, SocializeListeners.SnsPostListener listener, String tip) {
		if (getConfig().isToast()) {
			Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		}
		listener.onComplete(platform, stCode, entity);
	}
}
