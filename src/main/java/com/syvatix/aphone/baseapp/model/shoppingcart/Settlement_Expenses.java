/*
 * Freight amount and sales-area flag keyed by shopping cart id.
 */
package com.syvatix.aphone.baseapp.model.shoppingcart;

/**
 * 单件商品的运费
 */
public class Settlement_Expenses {
	public long shoppingCartId;
	public double freightAmount;
	public boolean inSalesArea;
}
