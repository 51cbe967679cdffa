/*
 * Each call builds form pairs, posts them through HttpUtil.getString, parses the reply with
 * JsonParser and copies the status with bagMap, reading data only when isOk is true. No method
 * throws: any exception is logged and turned into isOk false with a fixed message. Record history
 * takes two calls, getRecordIds for the id list under a base path, then getRecordList for the
 * chosen ids, and rechargeCheck also updates the stored balance once a recharge has arrived.
 */
package com.syvatix.aphone.baseapp.dao.account;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.account.AccountInfo;
import com.syvatix.aphone.baseapp.model.account.AccountRecordInfo;
import com.syvatix.aphone.baseapp.model.account.msgEntity.RechargeCheckBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.WxzfRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.YjfRechargeApplyBag;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.JsonParser;
import com.syvatix.aphone.baseapp.util.Security;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 账户的API
 */
public class Account extends BaseAPI {

	private static Account _instance = null;

	/**
	 * Created on the first call and returned on every later call.
	 */
	public static Account getInstance() {
		if (_instance == null) {
			_instance = new Account();
		}
		return _instance;
	}

	/**
	 * 当前余额与账户流水统计
	 */
	public MessageBag getAccountInfo() {
		MessageBag msgBag = new MessageBag();
		try {
			// HttpUtil.getString strips the https@ prefix, and only appKey and token are sent.
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(
					"https@/v2_0/account/basicinfo", new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			// On failure the bag keeps only the status and message copied from the reply.
			if (msgBag.isOk) {
				msgBag.item = new AccountInfo().valueOf(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			// Network, parsing and missing-key errors all end here and replace whatever bagMap
			// copied with a failure.
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取账户信息失败";
		}
		return msgBag;
	}

	/**
	 * 易极付（银行卡）充值申请
	 */
	public YjfRechargeApplyBag rechargeYijiPay(double amount) {
		YjfRechargeApplyBag msgBag = new YjfRechargeApplyBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// The amount is formatted by GeneralUtil.doubleDeal and sent as text.
			params.add(new BasicNameValuePair("amount", GeneralUtil.doubleDeal(amount)));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/account/recharge/yijifupay", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// getString throws on a missing key, so one absent field fails the whole call,
				// leaving earlier fields set but isOk false.
				msgBag.orderId = jsonBag.dataJson.getString("orderId");
				msgBag.partnerId = jsonBag.dataJson.getString("partnerId");
				msgBag.securityCheckKey = jsonBag.dataJson.getString("securityCheckKey");
				msgBag.outBizNo = jsonBag.dataJson.getString("orderNo");
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "充值申请失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 微信充值申请
	 */
	public WxzfRechargeApplyBag rechargeWxPay(double amount) {
		WxzfRechargeApplyBag msgBag = new WxzfRechargeApplyBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("amount", GeneralUtil.doubleDeal(amount)));
			// spbillCreateIp is always sent as the loopback address.
			params.add(new BasicNameValuePair("spbillCreateIp", "127.0.0.1"));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/recharge/weixinpay/request", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// WxzfRechargeApplyBag reads its own payment fields from the data object.
				msgBag.readPayParams(jsonBag.dataJson);
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "充值申请失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 充值结果查询，checkStatus 1 为已到账（同时更新余额）；weixin 为 false 时查易极付
	 */
	public RechargeCheckBag rechargeCheck(String orderId, boolean weixin) {
		RechargeCheckBag msgBag = new RechargeCheckBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// weixin switches both the key and the path: outTradeNo goes to the weixinpay check
			// path, and orderId goes to the yijifupay one.
			params.add(new BasicNameValuePair(weixin ? "outTradeNo" : "orderId", orderId));
			JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(weixin ? "/v2_0/recharge/weixinpay/check"
					: "/v2_0/account/recharge/check/yijifupay", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				msgBag.checkStatus = jsonBag.dataJson.getInt("status");
				// Only status 1 updates the stored balance; any other status is returned without
				// changing it.
				if (msgBag.checkStatus == 1) {
					UserInfo.setBalance(jsonBag.dataJson.getDouble("balance"));
				}
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "查询充值结果失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 开通提现账户
	 */
	public MessageBag openTransfer(String bankName, String cardNo, String realName, String securityPwd) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("bankName", bankName));
			params.add(new BasicNameValuePair("cardNo", cardNo));
			params.add(new BasicNameValuePair("realName", realName));
			// The security password is sent only after Security.GetMD5Code has transformed it.
			params.add(new BasicNameValuePair("securityPwd", Security.GetMD5Code(securityPwd)));
			// Only the status and message are returned; there is no data to read.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("https@/v2_0/account/transfer/new/open", params));
			bagMap(msgBag, jsonBag);
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "开通提现账户失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 账户明细的全部id（新的在前）；path 为明细的基路径，如 /v2_0/account/recharge
	 */
	public MessageBag getRecordIds(String path) {
		MessageBag msgBag = new MessageBag();
		try {
			// For example, the base path /v2_0/account/recharge gives /v2_0/account/recharge/ids
			// here and /v2_0/account/recharge/list in getRecordList.
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(path + "/ids",
					new ArrayList<BasicNameValuePair>()));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				List<Long> ids = new ArrayList<Long>();
				// The ids come from the data array inside dataJson, and each entry must convert to
				// a long, or the whole call fails.
				JSONArray array = jsonBag.dataJson.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					ids.add(array.getLong(i));
				}
				// Here msgBag.list holds Long ids, while getRecordList fills it with the parsed
				// records.
				msgBag.list = ids;
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取明细失败, 请稍后再试!";
		}
		return msgBag;
	}

	/**
	 * 按id取账户明细
	 */
	public MessageBag getRecordList(String path, String ids) {
		MessageBag msgBag = new MessageBag();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// All requested ids are sent together as one string value.
			params.add(new BasicNameValuePair("ids", ids));
			JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString(path + "/list", params));
			bagMap(msgBag, jsonBag);
			if (msgBag.isOk) {
				// AccountRecordInfo.valueOfParam turns the data array into the list of records.
				msgBag.list = new AccountRecordInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
			}
		} catch (Exception ex) {
			Log.write(ex);
			msgBag.isOk = false;
			msgBag.message = "获取明细失败, 请稍后再试!";
		}
		return msgBag;
	}
}
