/*
 * Loads hot search tags and the home navigation data for search. Each call goes through
 * HttpUtil.getString, JsonParser and bagMap into a new MessageBag. Payloads are read only when
 * isOk is true, and any exception is logged and becomes isOk false with a fixed message. One
 * instance is shared through getInstance.
 */
package com.syvatix.aphone.baseapp.dao.circlemarket;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.SearchNavigationInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 搜索的API：热搜标签、导航(品牌、分类)
 */
public class Search extends BaseAPI {

	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static Search _instance = null;

	public static Search getInstance() {
		if (_instance == null) {
			_instance = new Search();
		}
		return _instance;
	}

	/**
	 * 热搜标签，list为String
	 */
	public MessageBag getHeatTags(int page, int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/search/mall/heat/tags", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// parseWholeJson is used, so the tags are read from dataJson under data, and a
				// missing array fails the call.
				JSONArray array = jsonBag.dataJson.getJSONArray("data");
				List<String> tags = new ArrayList<String>();
				// Each tag is copied into a plain List<String>, and an empty array gives an empty
				// list. Unlike the comment and dynamic lists, this call does not set isNoMore.
				for (int i = 0; i < array.length(); i++) {
					tags.add(array.getString(i));
				}
				msgBag.list = tags;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 首页导航搜索：品牌、热门品牌、分类，item为SearchNavigationInfo
	 */
	public MessageBag getIndexSearch(int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Sent with an empty parameter list, and the navigation payload is parsed whole by
			// SearchNavigationInfo.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/search/navigation/info", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new SearchNavigationInfo().valueOfParam(jsonBag.dataJson, true);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
}
