/*
 * Sends dynamic requests: removing one, recording a share, paging another user's dynamics and
 * fetching one dynamic's detail. Every method builds name/value pairs, calls HttpUtil.getString,
 * parses with JsonParser and lets bagMap set the status on a new MessageBag. The payload is read
 * only when isOk is true. Any exception is logged and becomes isOk false with a fixed message, and
 * one instance is shared through getInstance.
 */
package com.syvatix.aphone.baseapp.dao.circledynamic;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circledynamic.ListDynamicInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 动态：删除、分享记录、某人分享的动态
 */
public class Dynamic extends BaseAPI {
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static Dynamic _instance = null;

	public static Dynamic getInstance() {
		if (_instance == null) {
			_instance = new Dynamic();
		}
		return _instance;
	}

	/**
	 * 删除动态（自己发布的商品）
	 */
	public MessageBag delete(long id) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("id", Long.toString(id)));
			// Only the status is mapped, so the caller learns the outcome from isOk and message
			// alone.
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/dynamic/remove", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "删除失败";
		}
		return msgBag;
	}

	/**
	 * 记录一次商品分享
	 * @param shareType 1微信好友 2朋友圈 3QQ 4QQ空间 5新浪微博 6腾讯微博
	 */
	public MessageBag reportAdd(long productId, int shareType) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			// shareType is sent as given, without being checked against the listed codes.
			params.add(new BasicNameValuePair("shareType", Integer.toString(shareType)));
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/dynamic/sociality/share/add", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "分享失败";
		}
		return msgBag;
	}

	/**
	 * 某人分享的动态，list 为 ListDynamicInfo
	 * @param checkId 上一页最后一条的id，首页为-1
	 */
	public MessageBag getPDynamic(long peopleId, long checkId, String appKey, int displayWidth, int type) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("peopleId", Long.toString(peopleId)));
			params.add(new BasicNameValuePair("checkId", Long.toString(checkId)));
			params.add(new BasicNameValuePair("type", Integer.toString(type)));
			// parseWholeJson is used here, so the rows sit in dataJson under data with the end
			// flag beside them. A missing data array fails the call.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/dynamic/other/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.list = ListDynamicInfo.valueOfParam(jsonBag.dataJson.getJSONArray("data"));
				// A reply without isNoMore counts as the last page.
				msgBag.isNoMore = jsonBag.dataJson.optBoolean("isNoMore", true);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 动态详情，item 为 ListDynamicInfo
	 */
	public MessageBag getDetailInfo(long dynamicId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("dynamicId", Long.toString(dynamicId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/dynamic/detailinfo", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The detail uses parseJson and the static ListDynamicInfo.valueOf on the whole
				// payload, the single-item counterpart of the valueOfParam used for lists.
				msgBag.item = ListDynamicInfo.valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}
}
