/*
 * Consignee address record; id starts at -1 and the other fields at Java defaults.
 */
package com.syvatix.aphone.baseapp.model.user;

/**
 * 收货人信息
 */
public class ConsigneeInfo {
	public long id = -1;
	public String name;
	public String mobile;
	public String zipCode;
	public String region;
	public String address;
	/**
	 * 是否默认地址
	 */
	public boolean status;
}
