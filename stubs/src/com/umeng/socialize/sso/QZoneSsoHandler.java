package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the QQ空间 handler.
 */
public class QZoneSsoHandler extends UMSsoHandler {

	public final String appId;

	public final String appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QZONE, 5668);
		this.appId = appId;
		this.appKey = appKey;
	}
}
