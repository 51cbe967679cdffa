/*
 * Turns a JSON array of product objects into a list of ProductInfo records; the instance that
 * calls valueOfParam only serves as a factory and is left unchanged.
 */
package com.syvatix.aphone.baseapp.model.more;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {
	public String marketId;
	public String productName;
	public String authorName;
	public String imgUrl;
	public String description;

	/**
	 * Each element must be a JSON object or the cast fails, and any missing key becomes an empty
	 * string.
	 */
	public List<ProductInfo> valueOfParam(JSONArray parmsJsonArray) throws JSONException {
		List<ProductInfo> listInfos = new ArrayList<ProductInfo>();
		for (int i = 0; i < parmsJsonArray.length(); i++) {
			JSONObject _object = (JSONObject) parmsJsonArray.get(i);
			ProductInfo _info = new ProductInfo();

			_info.marketId = _object.optString("marketId");
			_info.productName = _object.optString("productName");
			_info.authorName = _object.optString("authorName");
			// The suffix is appended unconditionally, so a missing imgUrl yields just "!s".
			_info.imgUrl = _object.optString("imgUrl") + "!s";
			_info.description = _object.optString("description");

			listInfos.add(_info);
		}

		return listInfos;
	}

}
