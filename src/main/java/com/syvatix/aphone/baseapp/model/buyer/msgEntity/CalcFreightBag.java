/*
 * Extends MessageBag with a freight amount and route text; the routes start as an empty string,
 * not null.
 */
package com.syvatix.aphone.baseapp.model.buyer.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * 运费计算结果
 */
public class CalcFreightBag extends MessageBag {
	public double freightAmount;
	public String logisticsRoutes = "";
}
