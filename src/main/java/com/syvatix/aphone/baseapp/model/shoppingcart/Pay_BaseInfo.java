/*
 * Parses the payment summary for a checkout: the amount due, the balance, and each order's number
 * and total.
 */
package com.syvatix.aphone.baseapp.model.shoppingcart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付信息
 */
public class Pay_BaseInfo {
	/**
	 * 应付金额
	 */
	public double payAmount;
	/**
	 * 账户余额
	 */
	public double balance;
	public List<Pay_OrderInfo> listOrder = new ArrayList<Pay_OrderInfo>();

	/**
	 * payAmount, balance and orderList are required, and so are each order's id, orderNumber and
	 * totalAmount; any absent one throws JSONException. Orders are appended to listOrder, so
	 * reusing an instance duplicates them.
	 */
	public Pay_BaseInfo valueOfParam(JSONObject json, int displayWidth) throws JSONException {
		payAmount = json.getDouble("payAmount");
		balance = json.getDouble("balance");
		JSONArray array = json.getJSONArray("orderList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Pay_OrderInfo order = new Pay_OrderInfo();
			order.id = item.getLong("id");
			order.orderNumber = item.getString("orderNumber");
			order.productName = item.optString("productName");
			order.totalAmount = item.getDouble("totalAmount");
			listOrder.add(order);
		}
		return this;
	}

	public class Pay_OrderInfo {
		public long id;
		public String orderNumber;
		public String productName;
		public double totalAmount;
	}
}
