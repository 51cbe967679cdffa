/*
 * Holds one platform's title, text, link and image; describe() joins the non-empty ones, one per
 * line.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): the content set for one platform.
 */
public abstract class BaseShareContent implements UMediaObject {

	public final SHARE_MEDIA platform;

	public String title;

	public String text;

	public String targetUrl;

	public UMImage image;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public String describe() {
		StringBuilder sb = new StringBuilder();
		for (String line : new String[] { title, text, targetUrl }) {
			if (line != null && line.length() > 0) {
				sb.append(line).append('\n');
			}
		}
		if (image != null) {
			sb.append(image.describe());
		}
		return sb.toString().trim();
	}
}
