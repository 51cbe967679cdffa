/*
 * Orders card-bin entries so that every DEBIT_CARD entry comes before any other card type; it
 * keeps no state between calls.
 */
package com.dorrafen.bankcard;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.util.Comparator;

/**
 * Debit cards first, then credit cards.
 */
final class CardBinComparator implements Comparator<CardBinInfo> {

	CardBinComparator(BankListView page) {
	}

	@Override
	public int compare(CardBinInfo a, CardBinInfo b) {
		// Ranks are only 0 or 1, so the difference is -1, 0 or 1 and cannot overflow.
		return rank(a) - rank(b);
	}

	private static int rank(CardBinInfo c) {
		return "DEBIT_CARD".equals(c.cardType) ? 0 : 1;
	}
}
