/*
 * Result bag for a recharge check; checkStatus holds the reported state.
 */
package com.syvatix.aphone.baseapp.model.account.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * checkStatus 1 = 已支付
 */
public class RechargeCheckBag extends MessageBag {
	public int checkStatus;
}
