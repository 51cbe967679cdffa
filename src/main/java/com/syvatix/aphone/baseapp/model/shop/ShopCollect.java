/*
 * Maps a JSON array of collected-shop entries to ShopCollect records, taking realName and upyunUrl
 * from the pbName and pbUpyunPhotoUrl keys.
 */
package com.syvatix.aphone.baseapp.model.shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCollect {
	public String realName;
	public String upyunUrl;
	public String pbId;

	public List<ShopCollect> valueOfParam(JSONArray paramJSONObject) throws JSONException {
		List<ShopCollect> arrFriend = new ArrayList<ShopCollect>();
		// Every key is read with getString, so one entry lacking any of the three keys throws and
		// no partial list is returned.
		for (int i = 0; i < paramJSONObject.length(); i++) {
			JSONObject jsonItem = (JSONObject) paramJSONObject.get(i);

			ShopCollect shopCollect = new ShopCollect();
			shopCollect.realName = jsonItem.getString("pbName");
			shopCollect.upyunUrl = jsonItem.getString("pbUpyunPhotoUrl");
			shopCollect.pbId = jsonItem.getString("pbId");
			arrFriend.add(shopCollect);
		}
		return arrFriend;
	}
}
