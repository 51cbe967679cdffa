/*
 * Shared list fields for activity entries, filled by readFrom from one JSON object.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表项(抽奖、砍价)共用的字段
 */
public abstract class ActivityBriefInfo {
	public String id;
	public String name;
	public String upyunUrl;
	public String desc;
	public String statusDesc;

	protected void readFrom(JSONObject json) throws JSONException {
		// Only id is required; the other keys default to an empty string.
		id = json.getString("id");
		name = json.optString("name");
		upyunUrl = json.optString("upyunUrl");
		desc = json.optString("desc");
		statusDesc = json.optString("statusDesc");
	}
}
