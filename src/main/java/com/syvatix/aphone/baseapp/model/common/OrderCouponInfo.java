/*
 * Field holder for one coupon on an order, as listed in AmountInfo.orderCouponInfo. useCoupon is
 * an int flag.
 */
package com.syvatix.aphone.baseapp.model.common;

public class OrderCouponInfo {
	/**
	 *使用优惠券id 
	 */
	public String couponId;
	
	/**
	 * 是否使用优惠劵
	 */
	public int useCoupon;
	
	/**
	 * 优惠券描述 
	 */
	public String couponDesc;
	
	/**
	 * 优惠券金额
	 */
	public double couponAmount;
	
	/**
	 * 过期时间
	 */
	public String overdueTime;
	
	/**
	 * 来源类型
	 */
	public int sourceType;
	
}
