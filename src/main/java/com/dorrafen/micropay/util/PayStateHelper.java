package com.dorrafen.micropay.util;

import android.content.Context;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.page.BasePage;
import com.dorrafen.page.PageNavigator;

/**
 * Ends a payment: the pay pages store PAY_RESULT and PAY_MONEY, then saveMoney shows them on the
 * result page, and clear forgets them.
 */
public class PayStateHelper {

	public static void saveMoney(Context context) {
		PageNavigator.navigate((BaseActivity) context, 4);
	}

	public static void clear() {
		BasePage.dataStore.remove("PAY_RESULT");
		BasePage.dataStore.remove("PAY_RESULT_MSG");
		BasePage.dataStore.remove("PAY_MONEY");
	}
}
