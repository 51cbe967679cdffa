/*
 * Result bag carrying outTradeNo and payInfo alongside the standard MessageBag fields.
 */
package com.syvatix.aphone.baseapp.model.account.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

public class AlipayApplyBag extends MessageBag {
	public String outTradeNo, payInfo;
}
