/*
 * Result bag carrying orderId, partnerId, securityCheckKey and outBizNo for a recharge.
 */
package com.syvatix.aphone.baseapp.model.account.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

public class YjfRechargeApplyBag extends MessageBag {
	public String orderId, partnerId, securityCheckKey, outBizNo;
}
