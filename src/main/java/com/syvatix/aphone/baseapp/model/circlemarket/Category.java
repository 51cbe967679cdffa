/*
 * Parses a two-level JSON category tree into Category objects, each holding its Subset children in
 * server order.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类
 */
public class Category {
	public long id;
	public String name;
	public String upyunUrl;
	public List<Subset> subsetList = new ArrayList<Subset>();

	/**
	 * 解析分类数组；addCategory为true时每个分类的子分类前加一项"全部"(即该分类本身)
	 */
	public List<Category> valueOfParam(JSONArray parmJsonArray, boolean addCategory) throws JSONException {
		List<Category> list = new ArrayList<Category>();
		// A null array throws, and an empty array returns an empty list. The method never reads
		// this object's fields, so any instance can call it.
		for (int i = 0; i < parmJsonArray.length(); i++) {
			JSONObject jsonObject = parmJsonArray.getJSONObject(i);
			Category category = new Category();
			category.id = jsonObject.optLong("id");
			category.name = jsonObject.optString("name");
			category.upyunUrl = jsonObject.optString("upyunUrl");
			// The synthetic first entry reuses the parent's id and picture, so choosing "全部"
			// selects the whole category. For example, category 5 with subsets 7 and 8 gives
			// subsetList ids 5, 7 and 8.
			if (addCategory) {
				Subset all = new Subset();
				all.id = category.id;
				all.name = "全部";
				all.upyunUrl = category.upyunUrl;
				category.subsetList.add(all);
			}
			// A missing or non-array subsetList is allowed; the list then holds only the optional
			// synthetic entry.
			JSONArray subsets = jsonObject.optJSONArray("subsetList");
			if (subsets != null) {
				for (int j = 0; j < subsets.length(); j++) {
					JSONObject subsetObject = subsets.getJSONObject(j);
					Subset subset = new Subset();
					subset.id = subsetObject.optLong("id");
					subset.name = subsetObject.optString("name");
					subset.upyunUrl = subsetObject.optString("upyunUrl");
					category.subsetList.add(subset);
				}
			}
			list.add(category);
		}
		return list;
	}
}
