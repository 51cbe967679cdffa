/*
 * Keyword and value pair for one product guide line; both start as null.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * 商品攻略条目
 */
public class Strategy {
	public String keyword;
	public String value;
}
