/*
 * Turns a JSON array into LotteryInfo items through the shared readFrom, keeping array order.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖(拼团)活动
 */
public class LotteryInfo extends ActivityBriefInfo {

	/**
	 * Called on a throwaway instance, as ActivityIndexInfo does; an empty array returns an empty
	 * list.
	 */
	public List<LotteryInfo> valueOfParam(JSONArray jsonArray) throws JSONException {
		List<LotteryInfo> list = new ArrayList<LotteryInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			LotteryInfo info = new LotteryInfo();
			info.readFrom(json);
			list.add(info);
		}
		return list;
	}
}
