/*
 * Fetches the seller's freight templates and builds a typed list of Freight_TemplateInfo from the
 * reply, using the same HttpUtil.getString, JsonParser and bagMap steps as the other API classes.
 * One instance is shared through getInstance.
 */
package com.syvatix.aphone.baseapp.dao.seller;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.seller.Freight_TemplateInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运费模板
 */
public class Freight extends BaseAPI {

	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static Freight _instance = null;

	public static Freight getInstance() {
		if (_instance == null) {
			_instance = new Freight();
		}
		return _instance;
	}

	/**
	 * 卖家的运费模板列表
	 */
	public MessageBag<Freight_TemplateInfo> getTemplateList() {
		MessageBag<Freight_TemplateInfo> msgBag = new MessageBag<Freight_TemplateInfo>();
		try {
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/freight/template/list", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The list is created only on success, so it stays unset when isOk is false.
				msgBag.list = new ArrayList<Freight_TemplateInfo>();
				JSONArray array = jsonBag.dataJson.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					Freight_TemplateInfo info = new Freight_TemplateInfo();
					// Every field except isDefault is required. A template missing any of them
					// throws, leaving the entries parsed so far in the list but isOk false.
					info.id = json.getLong("id");
					info.name = json.getString("name");
					info.shipCity = json.getString("shipCity");
					info.cityFreight = json.getDouble("cityFreight");
					info.nationalFreight = json.getDouble("nationalFreight");
					// An absent isDefault reads as false.
					info.isDefault = json.optBoolean("isDefault");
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
}
