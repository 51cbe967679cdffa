/*
 * Parses notice messages from a JSON array into new NoticeInfo objects.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知
 */
public class NoticeInfo {
	public long id;
	public String title;
	public String content;
	public String createTime;
	public boolean isRead;

	/**
	 * A null array gives an empty list. Each element needs an id, or getLong throws JSONException.
	 * A missing isRead reads as false, so a notice without the flag counts as unread.
	 */
	public List<NoticeInfo> valueOfParam(JSONArray array) throws JSONException {
		List<NoticeInfo> list = new ArrayList<NoticeInfo>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				NoticeInfo item = new NoticeInfo();
				item.id = json.getLong("id");
				item.title = json.optString("title");
				item.content = json.optString("content");
				item.createTime = json.optString("createTime");
				item.isRead = json.optBoolean("isRead");
				list.add(item);
			}
		}
		return list;
	}
}
