/*
 * Result bag carrying orderId and tn from a recharge request.
 */
package com.syvatix.aphone.baseapp.model.account.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

public class UnionRechargeApplyBag extends MessageBag {
	public String orderId, tn;
}
