/*
 * Fetches notification counts and lists and clears notifications. getCount stores the two unread
 * counters, noun and noud, in static UserInfo state. getList and clear both call getCount after a
 * successful request, so that shared state is refreshed from the server. Each method reports
 * through its own MessageBag, and failures are logged and mapped to isOk false with a fixed
 * message. There is no getInstance, so callers create an instance.
 */
package com.syvatix.aphone.baseapp.dao.circlemarket;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circlemarket.NoticeInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 消息通知
 */
public class Notice extends BaseAPI {

	/**
	 * 未读消息数，存入 UserInfo
	 */
	public MessageBag getCount() {
		MessageBag msgBag = new MessageBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/notice/news/count",
					new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// Both counters are required by getInt. noun is stored before noud is read, so a
				// reply missing only noud still updates noun but reports failure.
				UserInfo.setNoun(jsonBag.dataJson.getInt("noun"));
				UserInfo.setNoud(jsonBag.dataJson.getInt("noud"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 消息列表；取到的消息服务器即记为已读，再取一次未读数
	 */
	public MessageBag getList(int page, int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/notice/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.list = new NoticeInfo().valueOfParam(jsonBag.dataJson.optJSONArray("data"));
				// A page shorter than pageSize sets isNoMore, so a page of 7 with pageSize 10 ends
				// paging.
				msgBag.isNoMore = msgBag.list.size() < pageSize;
				// The refresh result is discarded, so a failed getCount leaves this list result
				// successful.
				getCount();
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取消息失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 清空消息
	 */
	public MessageBag clear() {
		MessageBag msgBag = new MessageBag();
		try {
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/notice/clear",
					new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// Only a successful clear triggers the count refresh. After a failed clear the
				// UserInfo counters keep their old values.
				getCount();
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "清空消息失败, 请稍后再试!";
		}
		return msgBag;
	}
}
