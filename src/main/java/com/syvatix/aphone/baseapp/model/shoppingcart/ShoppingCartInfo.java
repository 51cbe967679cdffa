/*
 * Parses shopping cart entries from JSON; each entry is marked for checkout by default.
 */
package com.syvatix.aphone.baseapp.model.shoppingcart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车中的一件商品
 */
public class ShoppingCartInfo {
	public long shoppingCartId;
	public long productId;
	public String name;
	public String upyunUrl;
	public String standardDescription;
	public double groupsPrice;
	public int quantity;
	public double inventory;
	public String unitName;
	public String sellerRealName;
	/**
	 * 是否选中结算，只在本地
	 */
	public boolean isCheck = true;

	/**
	 * A null array gives an empty list. shoppingCartId, productId and quantity are required and
	 * throw JSONException when absent. groupsPrice and inventory fall back to 0, and text fields
	 * fall back to empty strings. isCheck is not read from JSON, so every parsed entry starts
	 * checked.
	 */
	public static List<ShoppingCartInfo> valueOfParam(JSONArray array) throws JSONException {
		List<ShoppingCartInfo> list = new ArrayList<ShoppingCartInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			ShoppingCartInfo info = new ShoppingCartInfo();
			info.shoppingCartId = json.getLong("shoppingCartId");
			info.productId = json.getLong("productId");
			info.name = json.optString("name");
			info.upyunUrl = json.optString("upyunUrl");
			info.standardDescription = json.optString("standardDescription");
			info.groupsPrice = json.optDouble("groupsPrice", 0);
			info.quantity = json.getInt("quantity");
			info.inventory = json.optDouble("inventory", 0);
			info.unitName = json.optString("unitName");
			info.sellerRealName = json.optString("sellerRealName");
			list.add(info);
		}
		return list;
	}
}
