/*
 * Fetches the user center's basic info with a request that has no parameters, through a lazily
 * created shared instance, and parses an ok reply into a PersonalBaseInfo held in the bag's item.
 * Any exception is logged and returned as isOk false with a fixed message.
 */
package com.syvatix.aphone.baseapp.dao.personal;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.personal.PersonalBaseInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 个人中心的API
 */
public class Personal extends BaseAPI {
	
	private static Personal _instance = null;

	public static Personal getInstance() {
		if (_instance == null) {
			_instance = new Personal();
		}
		return _instance;
	}

	/**
	 * 获取个人中心基本信息
	 */
	public MessageBag getPersonalInfo() {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/user/center/basic/info", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// Parsed only when bagMap reports success, so item stays unset on a failed reply.
				msgBag.item = new PersonalBaseInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
}
