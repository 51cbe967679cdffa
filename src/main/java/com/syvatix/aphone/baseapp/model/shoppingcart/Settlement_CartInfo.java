/*
 * Parses a JSON array of per-seller carts into Settlement_CartInfo records, each with seller
 * details, an optional amount summary and that seller's products. The calling instance serves only
 * as a factory: the local list it returns holds carts and is unrelated to its own listProduct
 * field, though the two share a name. A null array yields an empty list.
 */
package com.syvatix.aphone.baseapp.model.shoppingcart;

import com.syvatix.aphone.baseapp.model.common.AmountInfo;
import com.syvatix.aphone.baseapp.model.common.OrderAmountListInfo;
import com.syvatix.aphone.baseapp.model.common.OrderCouponInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settlement_CartInfo {
	public long userId;
	public String realName;
	public String upyunPhotoUrl;
	public double freightAmount;
	public double guaranteeAmount;
	public String remark = "";

	public List<Settlement_ProdocutInfo> listProduct = new ArrayList<Settlement_ProdocutInfo>();
	public List<AmountInfo> listAmount = new ArrayList<AmountInfo>();

	public List<Settlement_CartInfo> valueOfParam(JSONArray paramJSONArray) throws JSONException {
		List<Settlement_CartInfo> listProduct = new ArrayList<Settlement_CartInfo>();

		if (paramJSONArray != null) {

			// One product parser instance is reused for every cart and for both product arrays.
			Settlement_ProdocutInfo product = new Settlement_ProdocutInfo();

			for (int i = 0; i < paramJSONArray.length(); i++) {
				Settlement_CartInfo item = new Settlement_CartInfo();
				JSONObject jsonItem = paramJSONArray.getJSONObject(i);

				JSONObject amountObject = jsonItem.optJSONObject("amountInfo");
				// listAmount receives at most one entry per cart, and only when amountInfo is
				// present.
				if (amountObject != null) {
					AmountInfo info = new AmountInfo();
					info.orderAmount = amountObject.optDouble("orderAmount");
					info.preferentialAmount = amountObject.optDouble("preferentialAmount");
					
					// Unlike the coupon list, orderAmountList is read without a null check, so it
					// must be present whenever amountInfo is.
					JSONArray amountListArray = amountObject.optJSONArray("orderAmountList");
					for (int j = 0; j < amountListArray.length(); j++) {
						OrderAmountListInfo infoItem = new OrderAmountListInfo();
						JSONObject itemObject = amountListArray.getJSONObject(j);
						infoItem.type = itemObject.optInt("type");
						infoItem.keyword = itemObject.optString("keyword");
						infoItem.value = itemObject.optDouble("value");
						info.listInfo.add(infoItem);
					}
					
					// A missing coupon list just skips this loop.
					JSONArray couponArray = amountObject.optJSONArray("orderCouponList");
					if(couponArray!=null){
						for (int j = 0; j < couponArray.length(); j++) {
							OrderCouponInfo couponInfo = new OrderCouponInfo();
							JSONObject couponObject = couponArray.getJSONObject(j);
							couponInfo.sourceType = couponObject.optInt("sourceType");
							couponInfo.couponDesc = couponObject.optString("couponDesc");
							couponInfo.couponAmount = couponObject.optDouble("couponAmount");
							couponInfo.overdueTime = couponObject.optString("overdueTime");
							couponInfo.couponId = couponObject.optString("couponId");
							couponInfo.useCoupon = couponObject.optInt("useCoupon");
							info.orderCouponInfo.add(couponInfo);
						}
					}
					
					item.listAmount.add(info);
				}

				// These four keys are required; a missing one throws and aborts the parse of every
				// cart.
				item.userId = jsonItem.getLong("userId");
				item.realName = jsonItem.getString("realName");
				item.upyunPhotoUrl = jsonItem.getString("upyunPhotoUrl");
				item.guaranteeAmount = jsonItem.getDouble("guaranteeAmount");

				// Delivered products come first and pickup products follow, in one combined list.
				item.listProduct.addAll(product.valueOfParam(jsonItem.optJSONArray("productList")));
				item.listProduct.addAll(product.valueOfParam(jsonItem.optJSONArray("productPickupList")));

				listProduct.add(item);
			}
		}

		return listProduct;
	}

}
