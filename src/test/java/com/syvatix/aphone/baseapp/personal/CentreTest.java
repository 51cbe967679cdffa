/*
 * Exercises the personal centre tab of MainActivity: each entry opening its screen, a seller
 * sharing a shop, footprints, balance and income, invitations with customer service, and order
 * badges. Tests reach the tab through LoginTest.centre or LoginTest.login and then tap and read
 * views by their id names or visible texts. The texts helper flattens a view's visible text so a
 * badge's count and label compare as one string.
 */
package com.syvatix.aphone.baseapp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreTest {

	@Test
	public void eachEntryOpensItsScreen() {
		Host host = LoginTest.centre();
		host.tap("box_coupon");
		// Coupons need a login, so a logged-out tap lands on LoginActivity; the test then goes
		// back and logs in before walking the entries.
		assertEquals("LoginActivity", host.current().getClass().getSimpleName());
		host.back().tap("img_loginout").type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		// Each pair is a view id and the simple name of the activity it opens; box_1 and box_5
		// both lead to OrderList.
		String[][] entries = { { "img_avatar", "PersonalInformationActivity" }, { "box_collectionbrand", "MyCollection" },
				{ "box_collectionproduct", "MyCollection" }, { "box_myfootprint", "VisitList" }, { "box_allorder", "OrderList" },
				{ "box_1", "OrderList" }, { "box_5", "OrderList" }, { "box_balance", "AccountManage" },
				{ "box_purchase", "More_Search" }, { "box_coupon", "Coupon_List" }, { "box_invitation", "InviteFriends" },
				{ "box_address", "ReceiptAddress" }, { "box_about", "SettingAndHelp" }, { "box_service", "DgbService" },
				{ "img_zx", "ChatActivity" } };
		for (String[] entry : entries) {
			host.tap(entry[0]);
			assertEquals(entry[0], entry[1], host.current().getClass().getSimpleName());
			host.back();
			// Each entry must come back to MainActivity, or the next tap would look for its id on
			// the wrong screen.
			assertEquals(entry[0], MainActivity.class, host.current().getClass());
		}
	}

	@Test
	public void sellerSharesOwnShop() {
		Host host = LoginTest.login("13800000002", "abc123");
		host.tap("box_seller");
		assertEquals("SellerOrderManage", host.current().getClass().getSimpleName());
		host.back().tap("box_share");
		assertTrue(host.screen(), host.texts().contains("微信好友"));
		host.tap("wxhy");
		// The share text joins the shop name and a link built from the server root and seller id 2
		// with a newline.
		assertTrue(host.screen(), host.texts().contains("李四小店的店铺\n" + host.server.root() + "/shop/2"));
	}

	@Test
	public void footprintsAccountAndIncome() {
		Host host = LoginTest.login("13800000001", "abc123");
		host.tap("box_myfootprint");
		ListView list = ((PullDownView) host.find("personal_visit_lstview")).getListView();
		// Header and footer views are taken off the adapter count, so only the ten footprint rows
		// are counted.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(host.screen(), host.texts().contains("2026-12-15"));
		host.back().tap("box_balance");
		assertTrue(host.screen(), host.texts().contains("500"));
		host.tap("user_account_boxactivitytotal");
		assertEquals("3", LoginTest.text(host, "txt_countorder"));
		assertEquals("8", LoginTest.text(host, "txt_bigsettlementIncome"));
		// Switching to yesterday changes the order count from 3 to 2.
		host.tap("txt_yesterday");
		assertEquals("2", LoginTest.text(host, "txt_countorder"));
		assertEquals("推广人数:1人", LoginTest.text(host, "txt_totalsignup"));
	}

	@Test
	public void inviteFriendsAndCustomerService() {
		Host host = LoginTest.login("13800000001", "abc123");
		host.tap("box_invitation");
		assertEquals("YQ000001", LoginTest.text(host, "txt_yqm"));
		assertTrue(host.screen(), host.texts().contains("李四小店"));
		// find is called on img_ewm to check that tapping sm showed it; txt_enten then hides it
		// again.
		host.tap("sm").find("img_ewm");
		host.tap("txt_enten");
		assertFalse(host.screen(), host.screen().contains("img_ewm"));
		host.back().tap("box_service");
		assertEquals("400-000-0000", LoginTest.text(host, "txt_servicephone"));
		host.tap("box_serves");
		assertEquals("ChatActivity", host.current().getClass().getSimpleName());
	}

	@Test
	public void orderBadgesFollowTheOrders() {
		Host host = LoginTest.login("13800000001", "abc123");
		JSONObject order = new JSONObject();
		order.put("id", 1);
		order.put("buyerId", 1);
		order.put("status", 0);
		host.server.store.table("orders").add(order);
		// Leaving the tab and coming back reloads the badges from the order just added.
		host.tapText("首页").tapText("我的");
		assertEquals("1待付款", texts(host.find("box_1")));
		// With status 1 the count moves from the first badge to the second, as the next two
		// asserts show.
		order.put("status", 1);
		host.tapText("首页").tapText("我的");
		assertEquals("待付款", texts(host.find("box_1")));
		assertEquals("1待发货", texts(host.find("box_2")));
	}

	/** the texts shown in a view */
	private static String texts(View v) {
		// Both INVISIBLE and GONE views give "", so a hidden badge count drops out and only the
		// label is left.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup fails the loop test and yields ""; a
		// badge with a visible "1" and the label "待付款" yields "1待付款".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}
}
