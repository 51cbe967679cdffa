/*
 * Parses feed entries for shared products from JSON, one entry per array element, each with a
 * nested product summary.
 */
package com.syvatix.aphone.baseapp.model.circledynamic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表条目：分享的商品
 */
public class ListDynamicInfo {
	public long id;
	public String upyunUrl;
	public String content;
	/**
	 * Created with the entry, so product is never null even when the JSON has no product object;
	 * its fields then keep Java defaults.
	 */
	public ProductInfo product = new ProductInfo();

	/**
	 * A null array gives an empty list; each element is parsed by valueOf.
	 */
	public static List<ListDynamicInfo> valueOfParam(JSONArray array) throws JSONException {
		List<ListDynamicInfo> list = new ArrayList<ListDynamicInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(valueOf(array.getJSONObject(i)));
		}
		return list;
	}

	public static ListDynamicInfo valueOf(JSONObject json) throws JSONException {
		ListDynamicInfo info = new ListDynamicInfo();
		info.id = json.getLong("id");
		info.upyunUrl = json.optString("upyunUrl");
		info.content = json.optString("content");
		// Only id, name, groupsPrice and unitName are copied from the product object, and a
		// missing groupsPrice becomes 0.
		JSONObject product = json.optJSONObject("product");
		if (product != null) {
			info.product.id = product.optLong("id");
			info.product.name = product.optString("name");
			info.product.groupsPrice = product.optDouble("groupsPrice", 0);
			info.product.unitName = product.optString("unitName");
		}
		return info;
	}
}
