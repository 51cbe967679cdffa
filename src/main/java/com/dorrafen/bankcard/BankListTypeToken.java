package com.dorrafen.bankcard;

import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the gateway's "banks" list, for the JSON parser.
 */
final class BankListTypeToken extends TypeToken<List<CardBinInfo>> {

	BankListTypeToken(BasePage page) {
	}
}
