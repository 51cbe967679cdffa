/*
 * Parses an order list array into ListOrderInfo items, one per element, folding payStatus into
 * status as described below.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表项
 */
public class ListOrderInfo {
	public long id;
	public String orderNumber;
	/**
	 * Holds the server status, except when payStatus is 2, where it holds 99.
	 */
	public int status;
	public int payStatus;
	public double totalAmount;
	public int orderProductCount;
	public String sellerRealName;
	public String buyerRealName;
	public String productName;
	public String upyunUrl;
	public String createTime;
	public String paymentTime;
	public String deliveryTime;
	public String receiveTime;
	public String evaluateTime;
	public String applyRefundTime;
	public String applyReturnTime;

	public List<ListOrderInfo> valueOfParam(JSONArray array) throws JSONException {
		List<ListOrderInfo> list = new ArrayList<ListOrderInfo>();
		// A null array yields an empty list instead of throwing.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				ListOrderInfo item = new ListOrderInfo();
				item.id = json.getLong("id");
				item.orderNumber = json.optString("orderNumber");
				// payStatus must be read before status, because status depends on it.
				item.payStatus = json.optInt("payStatus");
				//支付状态为2时记为99，同 OrderInfo
				item.status = item.payStatus == 2 ? 99 : json.optInt("status");
				// Missing numbers read as 0 and missing text as an empty string; only id is
				// required.
				item.totalAmount = json.optDouble("totalAmount", 0);
				item.orderProductCount = json.optInt("orderProductCount");
				item.sellerRealName = json.optString("sellerRealName");
				item.buyerRealName = json.optString("buyerRealName");
				item.productName = json.optString("productName");
				item.upyunUrl = json.optString("upyunUrl");
				item.createTime = json.optString("createTime");
				item.paymentTime = json.optString("paymentTime");
				item.deliveryTime = json.optString("deliveryTime");
				item.receiveTime = json.optString("receiveTime");
				item.evaluateTime = json.optString("evaluateTime");
				item.applyRefundTime = json.optString("applyRefundTime");
				item.applyReturnTime = json.optString("applyReturnTime");
				list.add(item);
			}
		}
		return list;
	}
}
