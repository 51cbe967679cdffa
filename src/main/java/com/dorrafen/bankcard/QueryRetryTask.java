/*
 * Sends a queryTradeInfo request again through the page that created the task. The trade number is
 * read once in the constructor, so later changes to the page's trade detail are not seen by this
 * task.
 */
package com.dorrafen.bankcard;

import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.util.SdkClient;

/**
 * Asks the trade's status again.
 */
final class QueryRetryTask implements Runnable {

	private final BasePage page;
	private final String tradeNo;

	QueryRetryTask(SmsPayPage page) {
		this.page = page;
		this.tradeNo = page.tradeDetail.tradeNo;
	}

	QueryRetryTask(MobilePayView page) {
		this.page = page;
		this.tradeNo = page.tradeDetail.tradeNo;
	}

	@Override
	public void run() {
		page.sendRequest(SdkClient.queryTradeInfo(tradeNo));
	}
}
