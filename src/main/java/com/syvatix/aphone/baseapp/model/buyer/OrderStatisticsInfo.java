/*
 * Plain holder of six long counters, one per order stage; each starts at zero until set.
 */
package com.syvatix.aphone.baseapp.model.buyer;

/**
 * 我的订单角标数
 */
public class OrderStatisticsInfo {
	public long waitPayCount;
	public long waitDeliveryCount;
	public long waitReceivingCount;
	public long commentReceivingCount;
	public long returnReceivingCount;
	public long refundReceivingCount;
}
