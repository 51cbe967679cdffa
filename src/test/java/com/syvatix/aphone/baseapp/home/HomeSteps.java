package com.syvatix.aphone.baseapp.home;

import android.app.Instrumentation;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

/**
 * Steps the home-area tests share: a start in touch mode (as after a user's first touch) and a scroll to a
 * pull list's end
 */
class HomeSteps {

	static Host start() {
		try {
			((Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
					.getMethod("getInstrumentation").invoke(null)).setInTouchMode(true);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Host host = Host.launchAfterGuide();
		host.waitSeconds(6);
		return host;
	}

	static ListView list(Host host, String pullListId) {
		return ((PullDownView) host.find(pullListId)).getListView();
	}

	/** the user scrolls the list to its end, which fetches more */
	static void scrollToEnd(Host host, String pullListId) {
		ListView lv = list(host, pullListId);
		lv.setSelection(lv.getCount() - 2);
		host.waitSeconds(1);
	}

	/** rows of the list's own adapter (headers and footers not counted) */
	static int rows(Host host, String pullListId) {
		return ((HeaderViewListAdapter) list(host, pullListId).getAdapter()).getWrappedAdapter().getCount();
	}
}
