/*
 * One service-promise line; imgUrl starts as an empty string and the other two fields as null.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * 服务承诺条目
 */
public class ServicePromise {
	public String imgUrl = "";
	public String value;
	public String keyword;
}
