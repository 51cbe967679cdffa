/*
 * Share data like ShareCarveoutInfo, but it also reads a title into the inherited topic field.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.common.OrderShare;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePaintInfo extends OrderShare {

	/**
	 * Null input returns null, not this. Otherwise title, description, imgUrl and showUrl fill
	 * topic, content, imgUrl and url, with absent keys giving empty strings.
	 */
	public SharePaintInfo valueOf(JSONObject parmJsonObject) throws JSONException{
		 if (parmJsonObject == null) return null;
		 this.topic = parmJsonObject.optString("title");
		 this.content = parmJsonObject.optString("description");
		 this.imgUrl = parmJsonObject.optString("imgUrl");
		 this.url = parmJsonObject.optString("showUrl");
		 return this;
	}
}
