package com.dorrafen.page;

import com.dorrafen.bankcard.AgreementView;
import com.dorrafen.bankcard.BankListView;
import com.dorrafen.bankcard.CardBinQueryPage;
import com.dorrafen.bankcard.CardConfirmPage;
import com.dorrafen.bankcard.CardVerifyPage;
import com.dorrafen.bankcard.MobilePayView;
import com.dorrafen.bankcard.PayResultPage;
import com.dorrafen.bankcard.SmsPayPage;
import com.dorrafen.bankcard.TradeQueryPage;
import com.dorrafen.micropay.activity.BaseActivity;

import java.util.List;

/**
 * Shows page N in the activity: 0 trade query, 1 card number, 2 card holder, 3 SMS pay with a new
 * card, 4 result, 5 bound card, 6 SMS pay with the bound card, 8 bank list, 9 agreement.
 */
public class PageNavigator {

	public static void navigate(BaseActivity activity, int page) {
		navigate(activity, page, false);
	}

	/** keepCurrent leaves the current page under the new one, for goBack. */
	public static void navigate(BaseActivity activity, int page, boolean keepCurrent) {
		List<BasePage> pages = activity.pages;
		if (!keepCurrent) {
			for (BasePage old : pages) {
				old.onPause();
				old.onDestroy();
			}
			pages.clear();
		}
		BasePage next = create(activity, page);
		pages.add(next);
		activity.setContentView(next);
		next.load();
	}

	/** Shows the page under the current one; false if there is none. */
	static boolean back(BaseActivity activity) {
		List<BasePage> pages = activity.pages;
		if (pages.size() < 2) {
			return false;
		}
		pages.remove(pages.size() - 1).onDestroy();
		BasePage page = pages.get(pages.size() - 1);
		activity.setContentView(page);
		page.onResume();
		return true;
	}

	private static BasePage create(BaseActivity activity, int page) {
		switch (page) {
		case 0:
			return new TradeQueryPage(activity);
		case 1:
			return new CardBinQueryPage(activity);
		case 2:
			return new CardVerifyPage(activity);
		case 3:
			return new MobilePayView(activity);
		case 4:
			return new PayResultPage(activity);
		case 5:
			return new CardConfirmPage(activity);
		case 6:
			return new SmsPayPage(activity);
		case 8:
			return new BankListView(activity);
		case 9:
			return new AgreementView(activity);
		default:
			throw new IllegalArgumentException("page " + page);
		}
	}
}
