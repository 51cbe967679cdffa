/*
 * Result bag for a recharge request whose reply nests payment parameters under payParams.
 * readPayParams copies them into the public fields.
 */
package com.syvatix.aphone.baseapp.model.account.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

import org.json.JSONException;
import org.json.JSONObject;

public class WxzfRechargeApplyBag extends MessageBag {
	public String appId, partnerId, packageValue, prepayId, nonceStr, timeStamp, sign, outTradeNo;

	/**
	 * 读取微信下单接口 data 里的 payParams（各项必填）和可选的 outTradeNo
	 */
	public void readPayParams(JSONObject data) throws JSONException {
		// A missing key among the seven payParams entries throws JSONException, while a missing
		// outTradeNo only leaves an empty string.
		JSONObject payParams = data.getJSONObject("payParams");
		appId = payParams.getString("appId");
		partnerId = payParams.getString("partnerId");
		packageValue = payParams.getString("packageValue");
		prepayId = payParams.getString("prepayId");
		nonceStr = payParams.getString("nonceStr");
		timeStamp = payParams.getString("timeStamp");
		sign = payParams.getString("sign");
		outTradeNo = data.optString("outTradeNo");
	}
}
