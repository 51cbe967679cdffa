/*
 * Parses a shop's product categories, id and name only, from a JSON array.
 */
package com.syvatix.aphone.baseapp.model.shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺内商品分类
 */
public class CategoryList {
	public long id;
	public String name;

	/**
	 * parmJsonArray为null时返回空列表
	 */
	public List<CategoryList> valueOfParam(JSONArray parmJsonArray) throws JSONException {
		// Each element becomes a new object. A missing id reads as 0 and a missing name as an
		// empty string, while a non-object element throws JSONException.
		List<CategoryList> list = new ArrayList<CategoryList>();
		if (parmJsonArray != null) {
			for (int i = 0; i < parmJsonArray.length(); i++) {
				JSONObject jsonObject = parmJsonArray.getJSONObject(i);
				CategoryList info = new CategoryList();
				info.id = jsonObject.optLong("id");
				info.name = jsonObject.optString("name");
				list.add(info);
			}
		}
		return list;
	}
}
