/*
 * Asks the server for a web page address by kind and id. On success the raw payload object is
 * returned as item, and after any logged exception the result is isOk false with a fixed message.
 * There is no getInstance, so callers create an instance.
 */
package com.syvatix.aphone.baseapp.dao.common;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网页地址的API
 */
public class Redirect extends BaseAPI {

	/**
	 * 按种类（及对象id）取网页地址：item 为 {url, title}
	 */
	public MessageBag getUrl(int kind, long id) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("kind", Integer.toString(kind)));
			// Both kind and id are always sent.
			params.add(new BasicNameValuePair("id", Long.toString(id)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/client/redirect/get", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// item is the dataJson object itself, so callers read url and title from it.
				msgBag.item = jsonBag.dataJson;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取网页地址失败";
		}
		return msgBag;
	}
}
