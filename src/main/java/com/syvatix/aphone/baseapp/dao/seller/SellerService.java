/*
 * Wraps two seller calls to the server: a store-status check and publishing a product. Each method
 * builds form parameters, fetches the reply through HttpUtil and parses it with JsonParser. It
 * then hands the result to bagMap and reads data only when msgBag.isOk is true. Any exception is
 * logged and turned into a failed bag with a fixed message.
 */
package com.syvatix.aphone.baseapp.dao.seller;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.seller.msgEntity.SellerCheckBag;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 卖家服务的API
 */
public class SellerService extends BaseAPI {

	/**
	 * 查看店铺基本信息校验，返回SellerCheckBag
	 */
	public MessageBag isNormalSeller() {
		// SellerCheckBag carries isNormalSeller and errMessage on top of the usual MessageBag
		// fields.
		SellerCheckBag msgBag = new SellerCheckBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/seller/normal/check", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.isNormalSeller = jsonBag.dataJson.optBoolean("isNormalSeller");
				msgBag.errMessage = jsonBag.dataJson.optString("errMessage");
			} else {
				// Copying message into errMessage lets callers show errMessage whether the check
				// failed on the server, succeeded, or threw.
				msgBag.errMessage = msgBag.message;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
			msgBag.errMessage = msgBag.message;
		}
		return msgBag;
	}

	/**
	 * 发布商品，item 为新商品的id
	 */
	public MessageBag addProduct(String name, double price, double inventory, String unitName, String description) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("name", name));
			// Double.toString sends 12.5 as "12.5" and a whole 3 as "3.0".
			params.add(new BasicNameValuePair("price", Double.toString(price)));
			params.add(new BasicNameValuePair("inventory", Double.toString(inventory)));
			params.add(new BasicNameValuePair("unitName", unitName));
			params.add(new BasicNameValuePair("description", description));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/product/add", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// getLong throws when the id is absent, so a reply marked ok without an id still
				// ends in the catch as a failure.
				msgBag.item = jsonBag.dataJson.getLong("id");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "发布商品失败, 请稍后再试!";
		}
		return msgBag;
	}
}
