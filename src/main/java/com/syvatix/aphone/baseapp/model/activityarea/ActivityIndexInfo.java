/*
 * Builds the activity section from a JSON object that holds a lottery list and a carve-out list.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多活动版块
 */
public class ActivityIndexInfo {
	public List<LotteryInfo> lotteryList;
	public List<CarveOutInfo> carveOutList;

	public ActivityIndexInfo valueOfParam(JSONObject json, int displayWidth) throws JSONException {
		// A missing array under either name throws JSONException to the caller.
		this.lotteryList = new LotteryInfo().valueOfParam(json.getJSONArray("lotteryList"));
		this.carveOutList = new CarveOutInfo().valueOfParam(json.getJSONArray("carveOutList"));
		return this;
	}
}
