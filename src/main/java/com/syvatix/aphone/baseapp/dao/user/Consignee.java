/*
 * Manages the user's delivery addresses: list, create, update and delete. create and update share
 * save, which sends the same fields and differs only in the path and whether an id is sent.
 * Replies are parsed with parseWholeJson, so results are read from keys under dataJson such as
 * "data". A single instance comes from getInstance, and every method logs exceptions and returns a
 * failed bag.
 */
package com.syvatix.aphone.baseapp.dao.user;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.user.ConsigneeInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址
 */
public class Consignee extends BaseAPI {

	private static Consignee _instance = null;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static Consignee getInstance() {
		if (_instance == null) {
			_instance = new Consignee();
		}
		return _instance;
	}

	/**
	 * 收货地址列表
	 */
	public MessageBag<ConsigneeInfo> getList() {
		MessageBag<ConsigneeInfo> msgBag = new MessageBag<ConsigneeInfo>();
		try {
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/consignee/list", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// list is assigned only on success; an empty "data" array gives an empty list.
				msgBag.list = new ArrayList<ConsigneeInfo>();
				JSONArray array = jsonBag.dataJson.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					ConsigneeInfo info = new ConsigneeInfo();
					// id, name, mobile, region and address are required, and a missing one throws
					// and fails the whole list. zipCode and status fall back to "" and false.
					info.id = json.getLong("id");
					info.name = json.getString("name");
					info.mobile = json.getString("mobile");
					info.zipCode = json.optString("zipCode");
					info.region = json.getString("region");
					info.address = json.getString("address");
					info.status = json.optBoolean("status");
					msgBag.list.add(info);
				}
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取数据失败";
		}
		return msgBag;
	}

	/**
	 * 添加收货地址，item为新地址Id
	 */
	public MessageBag create(String name, String region, String address, String zipCode, String tel, String mobile, boolean isDefault) {
		// -1 tells save that this is a new address, so no id parameter is sent.
		return save("/v2_0/consignee/add", -1, name, region, address, zipCode, tel, mobile, isDefault);
	}

	/**
	 * 修改收货地址
	 */
	public MessageBag update(long id, String name, String region, String address, String zipCode, String tel, String mobile, boolean isDefault) {
		return save("/v2_0/consignee/change/info", id, name, region, address, zipCode, tel, mobile, isDefault);
	}

	private MessageBag save(String path, long id, String name, String region, String address, String zipCode, String tel, String mobile, boolean isDefault) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// For an update with, say, id 42, the body gains id=42 ahead of the other fields.
			if (id != -1) {
				params.add(new BasicNameValuePair("id", Long.toString(id)));
			}
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("region", region));
			params.add(new BasicNameValuePair("address", address));
			params.add(new BasicNameValuePair("zipCode", zipCode));
			// A null tel is sent as an empty string; the other fields are passed as given.
			params.add(new BasicNameValuePair("tel", tel == null ? "" : tel));
			params.add(new BasicNameValuePair("mobile", mobile));
			// isDefault travels as status, with the value "true" or "false".
			params.add(new BasicNameValuePair("status", Boolean.toString(isDefault)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(path, params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// For create, the new address id is read from "data". Update runs through the same
				// line, so its reply also needs a numeric "data", or the bag is marked failed.
				msgBag.item = jsonBag.dataJson.getLong("data");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "保存地址失败";
		}
		return msgBag;
	}

	/**
	 * 删除收货地址
	 */
	public MessageBag delete(long id) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("id", Long.toString(id)));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/consignee/remove", params));
			bagMap(msgBag, jsonBag);
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "删除地址失败";
		}
		return msgBag;
	}
}
