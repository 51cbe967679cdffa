package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the QQ好友 handler.
 */
public class UMQQSsoHandler extends UMSsoHandler {

	public final String appId;

	public final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QQ, 5669);
		this.appId = appId;
		this.appKey = appKey;
	}
}
