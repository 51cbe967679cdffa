package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activityarea.SecKillTest;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

/**
 * Steps the buying tests share: a product from the home tab, the login it asks for, a spec and quantity
 */
class Shop {

	static final String SHIRT = "优衣库 女装 经典款";

	/** the home tab's list scrolled to the product, then a tap on it */
	static void open(Host host, String name) {
		ListView list = ((PullDownView) host.find("dgb_home_list")).getListView();
		for (int row = 0; row < list.getCount() && !host.texts().contains(name); row++) {
			list.setSelection(row);
			host.waitSeconds(1);
		}
		host.tapText(name);
		assertEquals(Details_Product.class, host.current().getClass());
	}

	/** the app's start, the product, and the login its buy or cart button asks for first */
	static Host startAt(String name, String button, String mobile) {
		Host host = Host.launchAfterGuide();
		SecKillTest.only16Slot(host.server);
		host.waitSeconds(6);
		open(host, name);
		host.tap(button);
		host.type("edt_mobile", mobile).type("edt_password", "abc123").tap("btn_login");
		return host.tap(button);
	}

	/** buy now: the shirt in M 黑色, two of them, as the given user; ends on the order confirmation */
	static Host buyShirts(String mobile) {
		Host host = startAt(SHIRT, "btn_buy", mobile);
		host.tapText("M").tapText("黑色").tap("btn_plus");
		return host.tap("btn_ok");
	}

	static JSONObject user(Host host, String mobile) {
		return host.server.store.find("users", "mobile", mobile);
	}

	static JSONObject lastOrder(Host host) {
		return host.server.store.table("orders").getJSONObject(host.server.store.table("orders").size() - 1);
	}

	static String text(Host host, String id) {
		return ((android.widget.TextView) host.find(id)).getText().toString();
	}
}
