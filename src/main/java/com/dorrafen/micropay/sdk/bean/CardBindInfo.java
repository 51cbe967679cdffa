package com.dorrafen.micropay.sdk.bean;

/**
 * The gateway's answer to queryBindCard: the member's bound card.
 */
public class CardBindInfo {
	private String resultCode;
	public String bankAccountNo;
	public String bankName;
	public String cardType;
	public String mobileNo;

	public String getResultCode() {
		return resultCode;
	}
}
