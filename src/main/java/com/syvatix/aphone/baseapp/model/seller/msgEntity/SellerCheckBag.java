/*
 * Result bag for a seller check; it starts as not normal, with an empty error message.
 */
package com.syvatix.aphone.baseapp.model.seller.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * 卖家店铺校验结果
 */
public class SellerCheckBag extends MessageBag {
	public boolean isNormalSeller = false;
	public String errMessage = "";
}
