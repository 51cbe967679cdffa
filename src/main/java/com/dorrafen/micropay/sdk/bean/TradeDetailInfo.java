/*
 * Holds one queryTradeInfo answer. The result code and message are reachable only through getters,
 * while the trade fields are public, and rate starts at 1.0 unless it is set.
 */
package com.dorrafen.micropay.sdk.bean;

/**
 * The gateway's answer to queryTradeInfo.
 */
public class TradeDetailInfo {
	private String resultCode;
	private String resultMessage;
	public String outOrderNo;
	public String tradeStatus;
	public String tradeNo;
	public String tradeAmount;
	public String sellerRealName;
	public String swapCurrency;
	public String swapAmount;
	public double rate = 1.0;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
