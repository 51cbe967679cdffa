/*
 * Parses an array of favourited products into CollectProductInfo items in array order.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的商品
 */
public class CollectProductInfo {
	/*收藏id*/
	public long id;
	/**
	 * productId points at the product itself, while id identifies the favourite entry.
	 */
	public long productId;
	public String upyunUrl;
	public double price;
	public String name;
	public String unitName;

	public List<CollectProductInfo> valueOfParam(JSONArray jsonArray) throws JSONException {
		List<CollectProductInfo> list = new ArrayList<CollectProductInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			CollectProductInfo info = new CollectProductInfo();
			// Both ids are required, and a missing one throws for the whole array; price defaults
			// to 0 and the text fields to an empty string.
			info.id = json.getLong("id");
			info.productId = json.getLong("productId");
			info.upyunUrl = json.optString("upyunUrl");
			info.price = json.optDouble("price", 0);
			info.name = json.optString("name");
			info.unitName = json.optString("unitName");
			list.add(info);
		}
		return list;
	}
}
