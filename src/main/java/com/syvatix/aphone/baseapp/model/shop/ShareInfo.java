/*
 * Maps a share JSON object onto topic, image and link in place.
 */
package com.syvatix.aphone.baseapp.model.shop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺分享内容
 */
public class ShareInfo {
	public String topic;
	public String imgUrl;
	public String url;

	public ShareInfo valueOf(JSONObject jo) throws JSONException {
		topic = jo.optString("name");
		imgUrl = jo.optString("upyunPhotoUrl");
		// Only shareUrl is required. If it is absent, JSONException is thrown after topic and
		// imgUrl are already set.
		url = jo.getString("shareUrl");
		return this;
	}
}
