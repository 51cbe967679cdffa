/*
 * Keyword and value pair for one product introduction line; both start as null.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

/**
 * 商品简介条目
 */
public class Introduce {
	public String keyword;
	public String value;
}
