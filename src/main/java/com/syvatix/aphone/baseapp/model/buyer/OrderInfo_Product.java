/*
 * Holds one product line of an order and turns a JSON array of such lines into a list of new
 * objects.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单中的商品
 */
public class OrderInfo_Product {
	public long productId;
	public String name;
	public String upyunUrl;
	public String standardDescription;
	public double price;
	public int quantity;

	/**
	 * Never reads this object's own fields; each array element becomes a new item, in array order.
	 * Missing keys fall back to 0 or an empty string. The array must not be null, and a non-object
	 * element throws JSONException.
	 */
	public List<OrderInfo_Product> valueOfParam(JSONArray array) throws JSONException {
		List<OrderInfo_Product> list = new ArrayList<OrderInfo_Product>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			OrderInfo_Product item = new OrderInfo_Product();
			item.productId = json.optLong("productId");
			item.name = json.optString("name");
			item.upyunUrl = json.optString("upyunUrl");
			item.standardDescription = json.optString("standardDescription");
			item.price = json.optDouble("price", 0);
			item.quantity = json.optInt("quantity");
			list.add(item);
		}
		return list;
	}
}
