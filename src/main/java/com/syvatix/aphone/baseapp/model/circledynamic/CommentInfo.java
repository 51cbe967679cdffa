/*
 * Models one comment, and builds a list of them from a JSON array through the constructor, so
 * every parsed comment has a non-null photo URL.
 */
package com.syvatix.aphone.baseapp.model.circledynamic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class CommentInfo {
	public long id;
	/**
	 * -1 表示该用户已被删除
	 */
	public long creatorId;
	public String creatorRealName;
	public String creatorUpyunPhotoUrl;
	public String content;
	public String createTime;

	/**
	 * Stores values as given, except that a null photo URL becomes an empty string, so callers
	 * need no null check on it.
	 */
	public CommentInfo(long id, long creatorId, String creatorRealName, String creatorUpyunPhotoUrl, String content, String createTime) throws JSONException {
		this.id = id;
		this.creatorId = creatorId;
		this.creatorRealName = creatorRealName;
		this.creatorUpyunPhotoUrl = creatorUpyunPhotoUrl == null ? "" : creatorUpyunPhotoUrl;
		this.content = content;
		this.createTime = createTime;
	}

	/**
	 * A null array gives an empty list. id is required, and getLong throws JSONException when it
	 * is absent. A missing creatorId becomes -1, the deleted-user marker, and missing text fields
	 * become empty strings.
	 */
	public static List<CommentInfo> valueOfParam(JSONArray array) throws JSONException {
		List<CommentInfo> list = new ArrayList<CommentInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			list.add(new CommentInfo(json.getLong("id"), json.optLong("creatorId", -1), json.optString("creatorRealName"),
					json.optString("creatorUpyunPhotoUrl"), json.optString("content"), json.optString("createTime")));
		}
		return list;
	}
}
