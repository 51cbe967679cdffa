/*
 * Fills one stats-grid cell from JSON in place and returns itself, or returns null when given no
 * JSON.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import org.json.JSONObject;

/**
 * 首页统计区的一格：推荐商家或商品(sellerId为-1表示不是商家)
 */
public class ShopInfo {
	public long sellerId = -1;
	public long productId;
	public String name;
	public String upyunUrl;
	public double price;
	public double groupsPrice;
	public String statTab;

	/**
	 * parmJsonObject为null时返回null
	 */
	public ShopInfo valueOf(boolean isSellerRecommend, JSONObject parmJsonObject) {
		if (parmJsonObject == null) {
			return null;
		}
		// For a product cell, sellerId keeps its current value, which is -1 on a new object.
		if (isSellerRecommend) {
			this.sellerId = parmJsonObject.optLong("sellerId");
		}
		this.productId = parmJsonObject.optLong("productId");
		this.name = parmJsonObject.optString("name");
		// The "!s" suffix is appended even when upyunUrl is missing, which leaves just "!s".
		this.upyunUrl = parmJsonObject.optString("upyunUrl") + "!s";
		// optDouble without a fallback gives NaN for a missing price or groupsPrice.
		this.price = parmJsonObject.optDouble("price");
		this.groupsPrice = parmJsonObject.optDouble("groupsPrice");
		this.statTab = parmJsonObject.optString("statTab");
		return this;
	}
}
