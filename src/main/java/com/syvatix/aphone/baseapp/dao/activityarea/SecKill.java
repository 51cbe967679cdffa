/*
 * Wraps the seckill endpoints with the shared request pattern. One call fetches the period header
 * records, one fetches a page of a period's products, and one fetches share info. The two list
 * calls return typed MessageBag results, and each method sets its own failure message when an
 * exception is caught.
 */
package com.syvatix.aphone.baseapp.dao.activityarea;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.activityarea.ActivityShare;
import com.syvatix.aphone.baseapp.model.activityarea.SecKillProduct;
import com.syvatix.aphone.baseapp.model.activityarea.SeckillDetail;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 秒杀专场
 * 
 */
public class SecKill extends BaseAPI {

	private static SecKill _instance = null;

	/**
	 * Creates the single shared instance on first use; every later call returns it.
	 */
	public static SecKill getInstance() {
		if (_instance == null) {
			_instance = new SecKill();
		}
		return _instance;
	}

	/**
	 * 无参数
	 * @return 期刊详情头部
	 * */
	public MessageBag<SeckillDetail> getSeckillDetail() {
		MessageBag<SeckillDetail> msgBag = new MessageBag<SeckillDetail>();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/seckill/period/detail", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// optJSONArray yields null instead of throwing when "data" is absent, and that
				// value is passed straight to valueOfParm.
				msgBag.list = new SeckillDetail().valueOfParm(jsonBag.dataJson.optJSONArray("data"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取秒杀专场期刊详情头部失败, 请稍后再试!";
		}
		return msgBag;
	}
	
	/**
	 * @param SeckillId 秒杀期刊ID
	 * @param page 页码
	 * @param pageSize 条目
	 * @return 期刊详情商品列表
	 * */
	public MessageBag<SecKillProduct> getProductList(String SeckillId, int page, int pageSize) {
		MessageBag<SecKillProduct> msgBag = new MessageBag<SecKillProduct>();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// The period ID is sent under the parameter name marketActivitySeckillId.
			params.add(new BasicNameValuePair("marketActivitySeckillId", SeckillId));
			params.add(new BasicNameValuePair("page", Integer.toString(page)));
			params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/activity/seckill/period/product/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.list = new SecKillProduct().valueOfParm(jsonBag.dataJson.optJSONArray("data"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取秒杀专场期刊详情商品列表失败, 请稍后再试!";
		}
		return msgBag;
	}
	
	/**
	 * 获取秒杀期刊分享信息
	 */
	public MessageBag seckillShare() {
		MessageBag msgBag = new MessageBag();
		JsonBag jsonBag;
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("type", "3"));
			// Unlike the two list calls, this one uses parseJson and maps dataJson as a single
			// object onto item.
			jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/share/period", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new ActivityShare().valueOfParam(jsonBag.dataJson);
			}

		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取秒杀分享信息失败";
		}
		return msgBag;
	}
}
