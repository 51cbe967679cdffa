/*
 * Parses the products being checked out from a JSON array, one new object per element.
 */
package com.syvatix.aphone.baseapp.model.shoppingcart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算商品
 */
public class Settlement_ProdocutInfo {
	public long shoppingCartId;
	public long productId;
	public String name;
	public String upyunUrl;
	public String standardDescription;
	public double price;
	public int quantity;
	public int deliveryMode;
	public boolean inSalesArea;
	public double freightAmount;

	/**
	 * No-argument constructor that valueOfParam uses to create each item.
	 */
	public Settlement_ProdocutInfo() {
	}

	/**
	 * A null array gives an empty list.
	 */
	public List<Settlement_ProdocutInfo> valueOfParam(JSONArray array) throws JSONException {
		List<Settlement_ProdocutInfo> list = new ArrayList<Settlement_ProdocutInfo>();
		if (array == null) {
			return list;
		}
		// Fields read with get* are required: shoppingCartId, name, price, quantity and
		// deliveryMode. Any missing one stops the whole parse with JSONException. Other fields
		// have defaults: productId is 0 and text fields are empty.
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			Settlement_ProdocutInfo item = new Settlement_ProdocutInfo();
			item.shoppingCartId = json.getLong("shoppingCartId");
			item.productId = json.optLong("productId");
			item.name = json.getString("name");
			item.upyunUrl = json.optString("upyunUrl");
			item.standardDescription = json.optString("standardDescription");
			item.price = json.getDouble("price");
			item.quantity = json.getInt("quantity");
			item.deliveryMode = json.getInt("deliveryMode");
			// An item counts as inside the sales area unless the server sends false, and its
			// freight defaults to 0.
			item.inSalesArea = json.optBoolean("inSalesArea", true);
			item.freightAmount = json.optDouble("freightAmount", 0);
			list.add(item);
		}
		return list;
	}
}
