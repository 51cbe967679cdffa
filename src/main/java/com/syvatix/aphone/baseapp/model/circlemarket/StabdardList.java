/*
 * Parses a product's specification JSON into four lists: spec names, colours, sizes, and
 * colour-size combinations with their stock. Combination entries refer to colours and sizes by
 * string id. The selection flags on colour and size items are not touched here.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格列表：规格名称、颜色、尺码及各组合的库存
 */
public class StabdardList {
	/**
	 * Read with optInt, so 0 when absent.
	 */
	public int limitCount;
	public List<StandardInfo> standardInfoList = new ArrayList<StandardInfo>();
	public List<StandardColorList> standardColorList = new ArrayList<StandardColorList>();
	public List<StandardSizeList> standardSizeList = new ArrayList<StandardSizeList>();
	public List<StandardConfig> standardConfigList = new ArrayList<StandardConfig>();

	/**
	 * Appends to the existing lists instead of replacing them, so calling it twice on one object
	 * duplicates entries; use a new instance for each response.
	 */
	public StabdardList valueOfParam(JSONObject json) throws JSONException {
		limitCount = json.optInt("limitCount");
		JSONArray array = json.optJSONArray("standardInfoList");
		// Each section is optional, and a missing or non-array key skips it. Inside an element,
		// name and type are required and throw JSONException when absent.
		for (int i = 0; array != null && i < array.length(); i++) {
			StandardInfo info = new StandardInfo();
			info.name = array.getJSONObject(i).getString("name");
			info.type = array.getJSONObject(i).getInt("type");
			standardInfoList.add(info);
		}
		array = json.optJSONArray("standardColorList");
		for (int i = 0; array != null && i < array.length(); i++) {
			StandardColorList color = new StandardColorList();
			color.id = array.getJSONObject(i).getString("id");
			color.psName = array.getJSONObject(i).getString("psName");
			// imgUrl is optional and becomes an empty string; id and psName are required.
			color.imgUrl = array.getJSONObject(i).optString("imgUrl");
			standardColorList.add(color);
		}
		array = json.optJSONArray("standardSizeList");
		for (int i = 0; array != null && i < array.length(); i++) {
			StandardSizeList size = new StandardSizeList();
			size.id = array.getJSONObject(i).getString("id");
			size.psName = array.getJSONObject(i).getString("psName");
			standardSizeList.add(size);
		}
		array = json.optJSONArray("standardConfigList");
		for (int i = 0; array != null && i < array.length(); i++) {
			StandardConfig config = new StandardConfig();
			config.id = array.getJSONObject(i).getString("id");
			// Colour and size ids are optional, so a combination may use only one of them, with
			// the other left as an empty string. inventory is required.
			config.psqColorId = array.getJSONObject(i).optString("psqColorId");
			config.psqSizeId = array.getJSONObject(i).optString("psqSizeId");
			config.inventory = array.getJSONObject(i).getDouble("inventory");
			standardConfigList.add(config);
		}
		return this;
	}

	/**
	 * 规格名称，type 0 为尺码
	 */
	public class StandardInfo {
		public String name;
		public int type;
	}

	/**
	 * 颜色与尺码的组合及其库存
	 */
	public class StandardConfig {
		public String id;
		public String psqColorId;
		public String psqSizeId;
		public double inventory;
	}
}
