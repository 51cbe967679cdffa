/*
 * Builds a list of VisitInfo records from a JSON array of visit objects; the calling instance acts
 * only as a factory and keeps its own fields.
 */
package com.syvatix.aphone.baseapp.model.personal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitInfo {
	public long productId;
	public String name;
	public double price;
	public double groupsPrice;
	public String upyunUrl;
	public int visitSource;
	public String visitDate ="";

	/**
	 * A null array yields an empty list; an element that is not a JSON object makes getJSONObject
	 * throw, which aborts the whole parse.
	 */
	public List<VisitInfo> valueOfParam(JSONArray parmsJsonArray) throws JSONException {
		List<VisitInfo> listInfos = new ArrayList<VisitInfo>();

		if (parmsJsonArray != null) {
			for (int i = 0; i < parmsJsonArray.length(); i++) {
				VisitInfo _item = new VisitInfo();
				JSONObject _object = parmsJsonArray.getJSONObject(i);

				_item.productId = _object.optLong("productId");
				_item.name = _object.optString("name");
				// Absent prices become NaN rather than 0, and an absent visitDate becomes an empty
				// string.
				_item.price = _object.optDouble("price");
				_item.groupsPrice = _object.optDouble("groupsPrice");
				_item.upyunUrl = _object.optString("upyunUrl");
				_item.visitSource = _object.optInt("visitSource");
				_item.visitDate = _object.optString("visitDate");

				listInfos.add(_item);
			}
		}
		return listInfos;
	}
}
