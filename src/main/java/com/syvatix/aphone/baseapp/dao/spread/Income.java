/*
 * Requests the current user's income overview with no parameters. When bagMap marks the reply ok,
 * it parses dataJson into an IcomeStatement placed in item. Network or parse errors are logged and
 * reported as a failed bag.
 */
package com.syvatix.aphone.baseapp.dao.spread;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.spread.IcomeStatement;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创客收益的API
 */
public class Income extends BaseAPI {

	/**
	 * 收益总览
	 */
	public MessageBag getIncomeStatement() {
		MessageBag msgBag = new MessageBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/user/activity/income/statement", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// A parsing error thrown here is caught below, so item stays unset when isOk ends
				// false.
				msgBag.item = new IcomeStatement().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取收益失败";
		}
		return msgBag;
	}
}
