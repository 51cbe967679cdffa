package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the share platforms the app names.
 */
public enum SHARE_MEDIA {
	WEIXIN("微信好友"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ好友"), QZONE("QQ空间"), SINA("新浪微博"), TENCENT("腾讯微博");

	private final String title;

	SHARE_MEDIA(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
