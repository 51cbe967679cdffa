package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the WeChat handler, for friends or,
 * with setToCircle(true), for moments.
 */
public class UMWXHandler extends UMSsoHandler {

	public final String appId;

	public UMWXHandler(Context context, String appId) {
		super(SHARE_MEDIA.WEIXIN, 10086);
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		setPlatform(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}
}
