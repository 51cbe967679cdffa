/*
 * Fetches the current user's visit history one page at a time through a lazily created shared
 * instance, returning a typed MessageBag of VisitInfo whose list is filled from the reply.
 */
package com.syvatix.aphone.baseapp.dao.personal;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.personal.VisitInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的足迹的API
 */
public class Visit extends BaseAPI {
	
	private static Visit _instance = null;

	/**
	 * Created on first use and shared by every later caller.
	 */
	public static Visit getInstance() {
		if (_instance == null) {
			_instance = new Visit();
		}
		return _instance;
	}

	/**
	 * 获取我的足迹列表
	 */
	public MessageBag<VisitInfo> getVisitList(int page, int pageSize) {
		MessageBag<VisitInfo> msgBag = new MessageBag<VisitInfo>();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			// page and pageSize are sent as given, and the list is built from the "data" array of
			// the parseWholeJson result.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(
					"/v2_0/market/visit/mine/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// optJSONArray returns null instead of throwing when "data" is absent, and that
				// null is passed on to valueOfParam.
				msgBag.list = new VisitInfo().valueOfParam(jsonBag.dataJson.optJSONArray("data"));
			}
		} catch (Exception ex) {
			// On any failure this method leaves list unassigned, and the message asks the user to
			// try again later.
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取我的足迹失败, 请稍后再试!";
		}
		return msgBag;
	}
}
