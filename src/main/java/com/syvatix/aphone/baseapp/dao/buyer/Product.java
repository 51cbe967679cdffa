/*
 * Lists, removes and adds the user's product favourites through the server. Each method sends its
 * pairs with HttpUtil.getString, parses the reply with JsonParser and lets bagMap set the status
 * on a fresh MessageBag. Any exception is logged and reported as isOk false with a fixed message.
 * There is no getInstance here, so callers create their own instance.
 */
package com.syvatix.aphone.baseapp.dao.buyer;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.buyer.CollectProductInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商品收藏
 */
public class Product extends BaseAPI{
	/**
	 * 我收藏的商品列表
	 * @param checkId 上一页最后一条收藏的id，首页为-1
	 * @param pageSize 条数
	 */
	public MessageBag getCollectList(long checkId,int pageSize) {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("checkId",Long.toString(checkId)));
			params.add(new BasicNameValuePair("pageSize",Integer.toString(pageSize)));
			// The list endpoint uses parseWholeJson, so the rows are read from dataJson under
			// data. getJSONArray turns a missing array into a failure.
			jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/product/collect/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.list = new CollectProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
				// When the server omits isNoMore it defaults to true, so paging stops instead of
				// asking again.
				msgBag.isNoMore = jsonBag.dataJson.optBoolean("isNoMore", true);
			}
		}catch(Exception ex){
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取收藏列表失败";
		}
		return msgBag;
	}

	/**
	 * 取消商品收藏
	 */
	public MessageBag removeCollect(String collectId) {
		MessageBag msgBag = new MessageBag();
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("collectId",collectId));
			// Only the status is mapped, and no item or list is set on success.
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/product/collect/remove", params)));
		}catch(Exception ex){
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "取消收藏失败";
		}
		return msgBag;
	}

	/**
	 * 收藏商品
	 * @param dynamicId 动态id，商品详情为-1
	 */
	public MessageBag addCollect(long dynamicId, long productId) {
		MessageBag msgBag = new MessageBag();
		try{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("dynamicId",Long.toString(dynamicId)));
			params.add(new BasicNameValuePair("productId",Long.toString(productId)));
			// Both ids are always sent, and as with removal only isOk and message carry the
			// outcome.
			bagMap(msgBag, JsonParser.parseJson(HttpUtil.getString("/v2_0/product/collect/add", params)));
		}catch(Exception ex){
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "收藏失败";
		}
		return msgBag;
	}
}
