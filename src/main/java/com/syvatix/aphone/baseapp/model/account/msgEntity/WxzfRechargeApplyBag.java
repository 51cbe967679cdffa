package com.syvatix.aphone.baseapp.model.account.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

public class WxzfRechargeApplyBag extends MessageBag {
	public String appId, partnerId, packageValue, prepayId, nonceStr, timeStamp, sign, outTradeNo;
}
