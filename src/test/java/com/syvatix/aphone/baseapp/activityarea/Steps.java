package com.syvatix.aphone.baseapp.activityarea;

import android.content.Context;
import android.widget.ListView;

import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Steps the promotion tests share
 */
class Steps {

	/** the app past its guide and boot picture, the stand-in changed by setup first */
	static Host start(Consumer<StubServer> setup) {
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("FIRST", false).commit();
		Host host = Host.launch(setup);
		host.waitSeconds(6);
		return host;
	}

	/** started and logged in as 张三, on the personal tab */
	static Host loggedIn() {
		Host host = start(s -> {
		});
		host.tapText("我的");
		host.tap("img_loginout");
		host.type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		return host;
	}

	/** the user scrolls the list to its end */
	static void scrollToEnd(Host host, String id) {
		((PullDownView) host.find(id)).onScrollBottom();
		host.settle();
	}

	/** rows of a pull-down list, without its footer and headers */
	static int rows(Host host, String id) {
		ListView list = ((PullDownView) host.find(id)).getListView();
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** a tab of a radio group: it checks itself and has no click listener of its own */
	static void check(Host host, String id) {
		host.find(id).performClick();
		host.settle();
	}
}
