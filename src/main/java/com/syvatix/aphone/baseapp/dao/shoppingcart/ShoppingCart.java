/*
 * Sends shopping-cart requests: add, list, change quantity and remove. The write calls only report
 * success or failure through bagMap. The list call also turns the returned array into
 * ShoppingCartInfo objects. Every method catches exceptions, logs them and returns a failed bag
 * with its own message.
 */
package com.syvatix.aphone.baseapp.dao.shoppingcart;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.shoppingcart.ShoppingCartInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 购物车：加入、列表、改数量、删除
 */
public class ShoppingCart extends BaseAPI {

	/**
	 * 加入购物车
	 * @param dynamicId 动态id，商品详情为-1
	 * @param psqcId 规格组合id，无规格为""
	 */
	public MessageBag addCart(long productId, int count, int dynamicId, String psqcId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			// The count argument is sent under the name quantity.
			params.add(new BasicNameValuePair("quantity", Integer.toString(count)));
			params.add(new BasicNameValuePair("dynamicId", Integer.toString(dynamicId)));
			// psqcId goes as given, so the empty string used for a product without specs is sent
			// as an empty value.
			params.add(new BasicNameValuePair("psqcId", psqcId));
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/shopping/cart/add", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "加入购物车失败";
		}
		return msgBag;
	}

	/**
	 * 购物车列表，list 为 ShoppingCartInfo
	 */
	public MessageBag getCartList() {
		MessageBag msgBag = new MessageBag();
		try {
			// This call uses parseWholeJson, and the list is read from the "data" array inside
			// dataJson rather than from dataJson itself.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/shopping/cart/list", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// getJSONArray throws if "data" is missing, so an ok reply without it still ends
				// as a failed bag.
				msgBag.list = ShoppingCartInfo.valueOfParam(jsonBag.dataJson.getJSONArray("data"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取购物车失败";
		}
		return msgBag;
	}

	/**
	 * 修改数量
	 */
	public MessageBag changeQuantity(long shoppingCartId, int quantity) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("shoppingCartId", Long.toString(shoppingCartId)));
			params.add(new BasicNameValuePair("quantity", Integer.toString(quantity)));
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/shopping/cart/quantity/change", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "修改数量失败";
		}
		return msgBag;
	}

	/**
	 * 删除购物车商品
	 * @param shoppingCartIds 以逗号分隔
	 */
	public MessageBag removeProduct(String shoppingCartIds) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Several ids go in one string; for example "12,15,20" removes three cart entries in
			// one request. The string is not split or checked here.
			params.add(new BasicNameValuePair("shoppingCartIds", shoppingCartIds));
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/shopping/cart/product/remove", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "删除失败";
		}
		return msgBag;
	}
}
