package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): a picture to share, by URL or by
 * drawable resource.
 */
public class UMImage implements UMediaObject {

	public final String url;

	public final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}

	public String describe() {
		return url != null ? url : "drawable://" + resId;
	}
}
