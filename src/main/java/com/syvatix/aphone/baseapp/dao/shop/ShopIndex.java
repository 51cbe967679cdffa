/*
 * Fetches a seller's shop header and share data for a seller id. Each call goes request, parse,
 * bagMap, and builds a model object only when the bag is ok. A single lazily created instance is
 * handed out by getInstance, and failures are logged and reported through isOk and message.
 */
package com.syvatix.aphone.baseapp.dao.shop;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circlemarket.ShopInfo;
import com.syvatix.aphone.baseapp.model.shop.ShareInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 卖家店铺
 */
public class ShopIndex extends BaseAPI {
	private static ShopIndex _instance = null;

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static ShopIndex getInstance() {
		if (_instance == null) {
			_instance = new ShopIndex();
		}
		return _instance;
	}

	/**
	 * 卖家店铺头部信息：item 为 ShopInfo
	 */
	public MessageBag getSellerInfo(long sellerId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/shop/seller/info", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The true flag is passed to ShopInfo.valueOf along with the data object; what it
				// selects is decided inside ShopInfo.
				msgBag.item = new ShopInfo().valueOf(true, jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取店铺信息失败";
		}
		return msgBag;
	}

	/**
	 * 分享自己的店铺：item 为 ShareInfo
	 */
	public MessageBag shopShare(long sellerId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/shop/share", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// A parsing error thrown by ShareInfo lands in the catch and marks the bag failed.
				msgBag.item = new ShareInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取分享信息失败";
		}
		return msgBag;
	}
}
