/*
 * Turns a response string into a JsonBag whose isOk is true only when status is 0.
 */
package com.syvatix.aphone.baseapp.util;

import com.syvatix.aphone.baseapp.common.entity.JsonBag;

import org.json.JSONObject;

/**
 * 报文 {"status":0,"message":"…","data":…}，status 为 0 表示成功
 */
public class JsonParser {

	/**
	 * dataJson 为 data 对象
	 */
	public static JsonBag parseJson(String json) throws Exception {
		JsonBag bag = parseWholeJson(json);
		// optJSONObject gives null when data is missing or is not an object, such as an array. An
		// empty object is put in its place so callers can read fields without null checks.
		JSONObject data = bag.dataJson.optJSONObject("data");
		bag.dataJson = data == null ? new JSONObject() : data;
		return bag;
	}

	/**
	 * dataJson 为整个报文
	 */
	public static JsonBag parseWholeJson(String json) throws Exception {
		JsonBag bag = new JsonBag();
		bag.dataJson = new JSONObject(json);
		// getInt throws when status is missing or not a number, while a missing message becomes an
		// empty string.
		bag.status = bag.dataJson.getInt("status");
		bag.message = bag.dataJson.optString("message");
		bag.isOk = bag.status == 0;
		return bag;
	}
}
