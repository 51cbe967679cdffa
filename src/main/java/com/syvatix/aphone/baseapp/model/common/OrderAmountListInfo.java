/*
 * One breakdown line of an order amount: a keyword, a type code and a value.
 */
package com.syvatix.aphone.baseapp.model.common;

public class OrderAmountListInfo {
	
	public String  keyword;
	public int 		type;
	public double 	value;
	
}
