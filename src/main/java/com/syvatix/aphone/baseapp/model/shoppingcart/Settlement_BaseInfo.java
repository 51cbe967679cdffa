/*
 * Holds a checkout: parses the consignee and per-seller carts from JSON, merges freight results
 * into the parsed products, and serializes the in-area items back into an order list. valueOfParam
 * must run first, because the other methods walk listCart.
 */
package com.syvatix.aphone.baseapp.model.shoppingcart;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Settlement_BaseInfo {
	public Settlement_Consignee consignee;
	public String sharingInfo;
	public List<Settlement_CartInfo> listCart = new ArrayList<Settlement_CartInfo>();

	/**
	 * consignee stays null when absent, but when present all five of its fields are required;
	 * shoppingCartList is required too, and getJSONArray throws without it.
	 */
	public Settlement_BaseInfo valueOfParam(JSONObject paramJSONObject, int displayWidth) throws JSONException {
		JSONObject jsonConsignee = paramJSONObject.optJSONObject("consignee");
		sharingInfo = paramJSONObject.optString("sharingInfo");

		if (jsonConsignee != null) {
			consignee = new Settlement_Consignee();
			consignee.receivingId = jsonConsignee.getLong("receivingId");
			consignee.name = jsonConsignee.getString("name");
			consignee.mobile = jsonConsignee.getString("mobile");
			consignee.region = jsonConsignee.getString("region");
			consignee.address = jsonConsignee.getString("address");
		}

		listCart = new Settlement_CartInfo().valueOfParam(paramJSONObject.getJSONArray("shoppingCartList"));

		return this;
	}

	/**
	 * For each expense, copies freight and the sales-area flag onto the first product anywhere in
	 * listCart with the same shoppingCartId, then stops searching; expenses without a match are
	 * ignored.
	 */
	public void setTransportationExpenses(List<Settlement_Expenses> listFreightAmount) {
		for (Settlement_Expenses expenses : listFreightAmount) {
			boolean isFinish = false;
			for (Settlement_CartInfo settlement_CartInfo : listCart) {
				for (Settlement_ProdocutInfo cartInfo : settlement_CartInfo.listProduct) {
					if (expenses.shoppingCartId == cartInfo.shoppingCartId) {
						cartInfo.freightAmount = expenses.freightAmount;
						cartInfo.inSalesArea = expenses.inSalesArea;
						isFinish = true;
						break;
					}
				}
				if (isFinish) {
					break;
				}
			}
		}
	}

	/**
	 * Returns false as soon as any in-area product has delivery mode 1 or 2; an empty cart list
	 * gives true.
	 */
	public boolean isAllPickUp() {

		boolean flag = true;
		for (Settlement_CartInfo info : listCart) {
			for (Settlement_ProdocutInfo item : info.listProduct) {
				if ((item.deliveryMode == 1 || item.deliveryMode == 2) && item.inSalesArea) {
					flag = false;
					break;
				}
			}
			if (flag == false) break;
		}
		return flag;
	}

	/**
	 * Builds one order per cart from its in-area products only, drops carts left with none, then
	 * serializes the list with fastjson.
	 */
	public String orderBatchConfirm() {
		List<Settlement_OrderInfo> orderList = new ArrayList<Settlement_OrderInfo>();
		for (Settlement_CartInfo info : listCart) {
			Settlement_OrderInfo orderInfo = new Settlement_OrderInfo();
			orderInfo.sellerId = info.userId;
			orderInfo.remark = info.remark;
			// Freight comes from the cart-level field, not from the per-product amounts that
			// setTransportationExpenses sets.
			orderInfo.freightAmount = info.freightAmount;
			for (Settlement_ProdocutInfo item : info.listProduct) {
				if (item.inSalesArea) {
					Settlement_OrderItem orderItem = new Settlement_OrderItem();
					orderItem.shoppingCartId = item.shoppingCartId;
					// Modes 0 and 3 become 0 and every other mode becomes 1, e.g. mode 2 maps to
					// 1.
					orderItem.deliveryMode = item.deliveryMode != 0 && item.deliveryMode != 3 ? 1 : 0;
					orderInfo.shoppingList.add(orderItem);
				}
			}
			if (orderInfo.shoppingList.size() > 0) {
				orderList.add(orderInfo);
			}
		}

		return JSON.toJSONString(orderList);
	}

	public class Settlement_Consignee {
		public long receivingId;
		public String name;
		public String mobile;
		public String region;
		public String address;
	}

	public class Settlement_OrderInfo {

		public long sellerId;
		public double freightAmount;
		public String remark;
		public List<Settlement_OrderItem> shoppingList = new ArrayList<Settlement_OrderItem>();
	}

	public class Settlement_OrderItem {
		public long shoppingCartId;
		public int deliveryMode;
	}
}
