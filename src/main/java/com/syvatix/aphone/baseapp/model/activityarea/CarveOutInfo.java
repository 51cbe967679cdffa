/*
 * Turns a JSON array into CarveOutInfo items using the shared readFrom, keeping array order.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价活动
 */
public class CarveOutInfo extends ActivityBriefInfo {

	/**
	 * Each element must be an object with an id, or the whole call throws; an empty array gives an
	 * empty list.
	 */
	public List<CarveOutInfo> valueOfParam(JSONArray jsonArray) throws JSONException {
		List<CarveOutInfo> list = new ArrayList<CarveOutInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			CarveOutInfo info = new CarveOutInfo();
			info.readFrom(json);
			list.add(info);
		}
		return list;
	}
}
