/*
 * Pages, posts and deletes product comments. Each method sends its pairs through
 * HttpUtil.getString, parses the reply with JsonParser, lets bagMap set the status and reads the
 * payload only when isOk is true. Any exception is logged and becomes isOk false with a fixed
 * message. create returns a CommentBag carrying the new comment's id and time, so callers cast the
 * result to read them. One instance is shared through getInstance.
 */
package com.syvatix.aphone.baseapp.dao.circlemarket;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circledynamic.CommentInfo;
import com.syvatix.aphone.baseapp.model.circledynamic.msgEntity.CommentBag;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商品评论
 */
public class ProductComment extends BaseAPI {
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static ProductComment _instance = null;

	public static ProductComment getInstance() {
		if (_instance == null) {
			_instance = new ProductComment();
		}
		return _instance;
	}

	/**
	 * 评论列表，按时间倒序
	 * @param checkId 上一页最后一条评论的id，首页为-1
	 */
	public MessageBag getCommentList(long productId, long checkId, int pageSize) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			params.add(new BasicNameValuePair("checkId", Long.toString(checkId)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			// parseWholeJson keeps the rows under data with the isNoMore flag beside them, and a
			// missing data array fails the call.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/product/comment/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.list = CommentInfo.valueOfParam(jsonBag.dataJson.getJSONArray("data"));
				// An absent isNoMore counts as the last page.
				msgBag.isNoMore = jsonBag.dataJson.optBoolean("isNoMore", true);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取评论失败";
		}
		return msgBag;
	}

	/**
	 * 发表评论或回复，replyCommentId 与 replyUserId 为 -1 时是新评论
	 */
	public MessageBag create(long productId, long orderId, String content, long replyCommentId, long replyUserId) {
		// The CommentBag is returned typed as MessageBag, so callers must cast it to reach Id and
		// createTime.
		CommentBag msgBag = new CommentBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("productId", Long.toString(productId)));
			params.add(new BasicNameValuePair("orderId", Long.toString(orderId)));
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("replyCommentId", Long.toString(replyCommentId)));
			// orderId and both reply ids are sent on every call, whether it posts a new comment or
			// a reply.
			params.add(new BasicNameValuePair("replyUserId", Long.toString(replyUserId)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/product/comment/add", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// A missing id fails the whole call, while a missing createTime becomes an empty
				// string through optString.
				msgBag.Id = jsonBag.dataJson.getLong("id");
				msgBag.createTime = jsonBag.dataJson.optString("createTime");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "发表评论失败";
		}
		return msgBag;
	}

	/**
	 * 删除自己的评论
	 */
	public MessageBag delete(long commentId) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("commentId", Long.toString(commentId)));
			// Only the status is mapped; nothing else is set on success.
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/product/comment/remove", params)));
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "删除评论失败";
		}
		return msgBag;
	}
}
