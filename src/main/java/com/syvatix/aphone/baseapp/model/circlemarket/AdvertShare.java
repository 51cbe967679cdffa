/*
 * Fills this OrderShare's topic, imgUrl and url from an advert JSON object's adName, adUrl and
 * adShowUrl and returns the same instance, or returns null when the object is null.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import com.syvatix.aphone.baseapp.model.common.OrderShare;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertShare extends OrderShare {
	/**
	 * 广告的实体
	 * @param parmJsonObject
	 * @return
	 * @throws JSONException
	 */
	public AdvertShare valueOf(JSONObject parmJsonObject) throws JSONException {
		AdvertShare info = this;

		if (parmJsonObject == null) {
			info = null;
		} else {
			this.topic = parmJsonObject.optString("adName");
			this.imgUrl = parmJsonObject.optString("adUrl");
			this.url = parmJsonObject.optString("adShowUrl");
		}
		return info;
	}
}
