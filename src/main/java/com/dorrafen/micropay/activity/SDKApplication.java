/*
 * Turns gateway codes into display text. Null or CNY gives ￥, USD gives $, and another code such
 * as EUR gives "EUR " with a trailing space. Any card type other than DEBIT_CARD, including null,
 * shows as a credit card.
 */
package com.dorrafen.micropay.activity;

/**
 * Display names for the gateway's codes.
 */
public class SDKApplication {

	public static String getCurrencySymbol(String currency) {
		if (currency == null || "CNY".equals(currency)) {
			return "￥";
		}
		return "USD".equals(currency) ? "$" : currency + " ";
	}

	public static String cardTypeName(String cardType) {
		return "DEBIT_CARD".equals(cardType) ? "储蓄卡" : "信用卡";
	}
}
