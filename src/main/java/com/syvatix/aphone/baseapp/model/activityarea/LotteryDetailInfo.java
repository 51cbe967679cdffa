/*
 * Fills one lottery detail from JSON and returns itself, so it can be created and filled in one
 * expression.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖详情
 */
public class LotteryDetailInfo {
	public String id;
	public String name;
	public String upyunUrl;
	public String desc;
	public String rule;
	public int joinCount;

	public LotteryDetailInfo valueOfParam(JSONObject json) throws JSONException {
		this.id = json.getString("id");
		this.name = json.optString("name");
		this.upyunUrl = json.optString("upyunUrl");
		this.desc = json.optString("desc");
		this.rule = json.optString("rule");
		// A missing joinCount reads as 0; a missing id throws.
		this.joinCount = json.optInt("joinCount");
		return this;
	}
}
