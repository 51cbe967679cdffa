/*
 * Fills the state of one joined lottery from JSON and returns itself for chaining.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我参与的抽奖的状态
 */
public class MineDetailinfo {
	public String id;
	public String name;
	public String statusDesc;
	public int joinCount;

	public MineDetailinfo valueOfParam(JSONObject json) throws JSONException {
		// Only id is required; joinCount defaults to 0.
		this.id = json.getString("id");
		this.name = json.optString("name");
		this.statusDesc = json.optString("statusDesc");
		this.joinCount = json.optInt("joinCount");
		return this;
	}
}
