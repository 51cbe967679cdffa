/*
 * Reads and submits the user's personal identity certification. Both calls parse a successful
 * reply's dataJson into a UserCertInfo placed in item, so after applying, the caller gets the new
 * state straight back. The shared instance comes from getInstance, and exceptions are logged and
 * reported as a failed bag.
 */
package com.syvatix.aphone.baseapp.dao.user;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.user.UserCertInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 实名认证的API
 */
public class UserCert extends BaseAPI {

	private static UserCert _instance = null;

	/**
	 * The instance is created on first use and returned unchanged afterwards.
	 */
	public static UserCert getInstance() {
		if (_instance == null) {
			_instance = new UserCert();
		}
		return _instance;
	}

	/**
	 * 获取个人实名认证状态
	 */
	public MessageBag getPersonalCert() {
		MessageBag msgBag = new MessageBag();
		try {
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"/v2_0/user/cert/personal/get", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.item = new UserCertInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取认证信息失败";
		}
		return msgBag;
	}

	/**
	 * 提交个人实名认证（提交后为审核中）
	 */
	public MessageBag applyPersonalCert(String realName, String idCard) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("realName", realName));
			params.add(new BasicNameValuePair("idCard", idCard));
			// realName and idCard are sent as given, with no format check here.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/user/cert/personal/apply", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// The apply reply is parsed the same way as the get reply, so item shows the
				// status right after submission.
				msgBag.item = new UserCertInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "提交认证失败, 请稍后再试!";
		}
		return msgBag;
	}
}
