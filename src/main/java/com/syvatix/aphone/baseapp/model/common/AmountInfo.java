/*
 * Holds an order's total, its discount, the breakdown lines and the coupon offers, and can build
 * such an object from a JSON string with fastjson.
 */
package com.syvatix.aphone.baseapp.model.common;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AmountInfo{
	
	public double					orderAmount;
	public double	                preferentialAmount;
	public List<OrderAmountListInfo> listInfo;
	/**
	 * 优惠券优惠信息
	 */
	public List<OrderCouponInfo>    orderCouponInfo;
	
	public AmountInfo(){
		listInfo=new ArrayList<OrderAmountListInfo>();
		orderCouponInfo=new ArrayList<OrderCouponInfo>();
	}
	
	
	
	/**
	 * Returns a new object parsed by fastjson and leaves this instance unchanged.
	 */
	public AmountInfo init(String JosnStr){
		return JSON.parseObject(JosnStr, AmountInfo.class);
	}

}
