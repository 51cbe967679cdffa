/*
 * Reads a market product's detail and its standard list, and files reports on a product. Each call
 * goes through HttpUtil.getString, JsonParser and bagMap into a new MessageBag, and the payload is
 * read only when isOk is true. Exceptions are logged and become isOk false with a fixed message.
 * One instance is shared through getInstance.
 */
package com.syvatix.aphone.baseapp.dao.circlemarket;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circlemarket.ProductInfo;
import com.syvatix.aphone.baseapp.model.circlemarket.StabdardList;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情、规格与举报
 */
public class Product extends BaseAPI {
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static Product _instance = null;

	public static Product getInstance() {
		if (_instance == null) {
			_instance = new Product();
		}
		return _instance;
	}

	/**
	 * 商品详情：item 为 ProductInfo，list 为附件（不为 null）
	 */
	public MessageBag getProductInfo(long productId, int displayWidth, int visitSource, String mapId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			params.add(new BasicNameValuePair("visitSource", Integer.toString(visitSource)));
			// A null mapId is sent as an empty string, so the pair always carries a value.
			params.add(new BasicNameValuePair("mapId", mapId == null ? "" : mapId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/product/detail", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// displayWidth is not sent to the server and is passed only to the parsing.
				ProductInfo productInfo = new ProductInfo().valueOfParam(jsonBag.dataJson, displayWidth);
				msgBag.item = productInfo;
				// The attachments are parsed by the same ProductInfo object from annexList.
				// optJSONArray yields null when that key is absent, which leaves the outcome to
				// valueOfParam1.
				msgBag.list = productInfo.valueOfParam1(jsonBag.dataJson.optJSONArray("annexList"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取商品详情失败";
		}
		return msgBag;
	}

	/**
	 * 商品规格：item 为 StabdardList
	 */
	public MessageBag getProductStandardList(long productId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/product/standard/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The whole payload is handed to StabdardList rather than a single array inside
				// it.
				msgBag.item = new StabdardList().valueOfParam(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取商品规格失败";
		}
		return msgBag;
	}

	/**
	 * 举报商品
	 */
	public MessageBag reportAdd(long productId, String category, String reason) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			params.add(new BasicNameValuePair("category", category));
			params.add(new BasicNameValuePair("reason", reason));
			// Only the status is mapped, and category and reason are sent as given.
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/report/product/add", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "举报失败";
		}
		return msgBag;
	}
}
