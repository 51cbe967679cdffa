/*
 * Reads real-name certification status, name and ID number from JSON in place.
 */
package com.syvatix.aphone.baseapp.model.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证信息
 */
public class UserCertInfo {

	/**
	 * 0未认证 1已认证 2审核中 3认证失败
	 */
	public int certStatus;

	public String realName = "";

	/**
	 * 身份证号（服务器返回时已遮掩中间位）
	 */
	public String idCard = "";

	public UserCertInfo valueOf(JSONObject jo) throws JSONException {
		// certStatus is required and throws JSONException if absent; a missing name or ID becomes
		// an empty string.
		certStatus = jo.getInt("certStatus");
		realName = jo.optString("realName");
		idCard = jo.optString("idCard");
		return this;
	}
}
