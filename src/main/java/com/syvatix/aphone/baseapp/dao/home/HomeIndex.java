/*
 * Home screen requests go through a lazily created shared instance, which fetches the first-load
 * home data and paged category product lists. Each call sends its parameters through
 * HttpUtil.getString and maps the JSON reply into home model objects. Failures are caught, logged
 * and reported through the returned bag's isOk and message rather than thrown.
 */
package com.syvatix.aphone.baseapp.dao.home;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.home.HomeBaseInfo;
import com.syvatix.aphone.baseapp.model.home.HomeCategoryInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * HOME 的API
 */
public class HomeIndex extends BaseAPI {
	
	private static HomeIndex _instance = null;

	/**
	 * Created on the first call and reused after that; nothing here resets it.
	 */
	public static HomeIndex getInstance() {
		if (_instance == null) {
			_instance = new HomeIndex();
		}
		return _instance;
	}

	/**
	 * 获取Home 页面首次加载卡片等
	 */
	public MessageBag getHomeIndex(int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/index/activity/info", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The parsed home data is placed in item, not list, and only when bagMap reports
				// success.
				msgBag.item = new HomeBaseInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
	
	/**
	 * 获取分类及商品
	 */
	public MessageBag getCategoryProduct(long categoryId,String key, int page, int pageSize,
			int displayWidth) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// A categoryId of 0 and a null or empty key are both left out of the request, so
			// getCategoryProduct(0, "", 1, 20, w) sends only page=1 and pageSize=20.
			if (categoryId != 0) {
				params.add(new BasicNameValuePair("categoryId", Long.toString(categoryId)));
			}
			if (key != null && key.length() > 0) {
				params.add(new BasicNameValuePair("key", key));
			}
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(
					"/v2_0/index/category/product/info", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The product list comes from the "data" array of the parseWholeJson result; a
				// missing array throws and marks the bag failed.
				msgBag.list = new HomeCategoryInfo() .valueOfParm(jsonBag.dataJson.getJSONArray("data"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 获取分类及商品（不指定分类）
	 */
	public MessageBag getCategoryProduct(int page, int pageSize,
			int displayWidth) {
		// Passes 0 and an empty key, which the checks above drop, so only the paging values are
		// sent.
		return getCategoryProduct(0,"", page, pageSize, displayWidth);
	}
}
