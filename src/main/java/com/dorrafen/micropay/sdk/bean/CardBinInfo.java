package com.dorrafen.micropay.sdk.bean;

/**
 * One entry of the gateway's "banks" list; cardNo is set by the page that looked the card up.
 */
public class CardBinInfo {
	public String cardNo;
	public String cardType;
	public String bankName;
	public String bankCode;
	public String smallIcon;
	public String singleMaxAmount;
	public String dailyMaxAmount;
}
