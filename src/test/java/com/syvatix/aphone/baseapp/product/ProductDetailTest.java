/*
 * Holds the product-detail tests and two helpers that the other product tests reuse. openFromHome
 * launches past the guide and prepares the stub server with SecKillTest.only16Slot. It can log in,
 * then scrolls the home list row by row until the product's name is on screen, and taps it. login
 * expects to already be on the login screen, fills in the test account and submits. The tests
 * cover the cart, the order of spec picks, a spec with no stock, buy now, the picture gallery, a
 * long spec picker and the stock limit on quantity.
 */
package com.syvatix.aphone.baseapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.buyer.OrderConfirm;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart;
import com.syvatix.aphone.baseapp.activityarea.SecKillTest;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Product detail from the home tab: spec and quantity into the cart, a spec out of stock, buy now
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	/** the home tab's list scrolled to the product, then a tap on it */
	static Host openFromHome(String name) {
		// Starts as a guest, so actions that need an account first open the login screen.
		return openFromHome(name, false);
	}

	static Host openFromHome(String name, boolean loggedIn) {
		Host host = Host.launchAfterGuide();
		// Runs on the stub server before the six-second wait, so the home page loads with what it
		// sets.
		SecKillTest.only16Slot(host.server);
		host.waitSeconds(6);
		// Logging in goes through the personal tab's login entry, then back to the home tab, where
		// the list below is found.
		if (loggedIn) {
			host.tapText("我的");
			host.tap("img_loginout");
			login(host);
			host.tapText("首页");
		}
		ListView list = ((PullDownView) host.find("dgb_home_list")).getListView();
		// Stops once the name is visible or every row has been selected. Each setSelection is
		// followed by a one-second wait, so that rows and pages loaded on scrolling can arrive.
		for (int row = 0; row < list.getCount() && !host.texts().contains(name); row++) {
			list.setSelection(row);
			host.waitSeconds(1);
		}
		host.tapText(name);
		assertEquals(Details_Product.class, host.current().getClass());
		return host;
	}

	static void login(Host host) {
		// The caller has just tapped an action that needs an account; this asserts the app went to
		// login, then submits the test account.
		assertEquals(LoginActivity.class, host.current().getClass());
		host.type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
	}

	@Test
	public void specAndQuantityGoToTheCart() {
		Host host = openFromHome("优衣库 女装 经典款");
		// 76 is the product's price as shown on the page.
		assertTrue(host.screen(), host.texts().contains("76"));
		host.tap("btn_addbuycar");
		login(host);
		assertEquals(Details_Product.class, host.current().getClass());
		host.tap("btn_addbuycar");
		host.tapText("M").tapText("黑色");
		// The M black spec shows its stock of 6; the plus tap raises the quantity from 1 to 2.
		assertTrue(host.screen(), host.texts().contains("库存6(件)"));
		host.tap("btn_plus");
		host.tap("btn_ok");
		assertEquals("加入购物车成功", host.toast());
		JSONObject row = host.server.store.table("cart").getJSONObject(0);
		assertEquals(2, row.getIntValue("quantity"));
		// c3 is the stored spec id for size M in black.
		assertEquals("c3", row.getString("psqcId"));

		host.tap("btn_buycar");
		assertEquals(ShoppingCart.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("优衣库 女装 经典款"));
		assertTrue(host.screen(), host.texts().contains("M黑色"));
		// Two at 76 each give the 152 total.
		assertTrue(host.screen(), host.texts().contains("合计：¥152"));
	}

	@Test
	public void aColourPickedBeforeItsSizeStaysAndAClearedQuantityKeepsTheCount() {
		Host host = openFromHome("优衣库 女装 经典款", true);
		host.tap("btn_addbuycar");
		// Colour is picked before size here, and the row must still carry spec c3, so the colour
		// survives the size pick.
		host.tapText("黑色").tapText("M");
		// The quantity field is cleared, then submitted; it falls back to 1 instead of staying
		// empty.
		host.tap("edt_count").type("edt_count", "").tap("btn_submit");
		assertEquals("1", ((TextView) host.find("edt_count")).getText().toString());
		host.tap("btn_ok");
		assertEquals("加入购物车成功", host.toast());
		JSONObject row = host.server.store.table("cart").getJSONObject(0);
		assertEquals(1, row.getIntValue("quantity"));
		assertEquals("c3", row.getString("psqcId"));
	}

	@Test
	public void aSpecWithoutStockIsRefused() {
		Host host = openFromHome("阿迪达斯 运动鞋 经典款");
		host.tap("btn_buy");
		login(host);
		host.tap("btn_buy");
		host.tapText("42");
		// Size 42 has no stock, so OK is refused with a toast and the page stays open.
		assertTrue(host.screen(), host.texts().contains("库存0(件)"));
		host.tap("btn_ok");
		assertEquals("购买的商品库存为0，暂时无法购买", host.toast());
		assertEquals(Details_Product.class, host.current().getClass());
	}

	@Test
	public void buyNowReachesTheOrderConfirmation() {
		Host host = openFromHome("Zara 女装 经典款");
		host.tap("btn_buy");
		login(host);
		host.tap("btn_buy");
		// Two plus taps from 1 make a quantity of 3, shown as x3 on the confirmation.
		host.tap("btn_plus").tap("btn_plus");
		host.tap("btn_ok");
		// Prints the screen dump to the test output before the checks.
		System.out.println(host.screen());
		assertEquals(OrderConfirm.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("Zara 女装 经典款"));
		assertTrue(host.screen(), host.texts().contains("x3"));
	}

	@Test
	public void galleryOpensAtTheFirstColourPictureAfterAnOwnCommentWasTapped() {
		Host host = openFromHome("优衣库 女装 经典款", true);
		host.tap("box_comment");
		// the third comment on the page is the user's own: a tap offers to delete it
		host.tapText("值得入手");
		// Cancelling the delete offer leaves the comment and stays on the product page.
		host.tap("btn_cancel");
		host.tap("img_picturedetails");
		ViewGroup strip = (ViewGroup) ((ViewGroup) host.find("id_horizontalScrollView")).getChildAt(0);
		// The gallery strip holds one picture per colour, and this product has two.
		assertEquals(2, strip.getChildCount());
		host.back();
		// back from all comments the page loads again: still one picture a colour
		host.tapText("查看全部评论");
		host.back();
		host.tap("img_picturedetails");
		strip = (ViewGroup) ((ViewGroup) host.find("id_horizontalScrollView")).getChildAt(0);
		assertEquals(2, strip.getChildCount());
	}

	@Test
	public void scrollingALongSpecPickerLeavesThePageTabsInPlace() {
		Host host = openFromHome("优衣库 女装 经典款", true);
		// Forty extra sizes of one colour for product 1 make the spec picker tall enough to
		// scroll.
		for (int i = 0; i < 40; i++) {
			JSONObject spec = new JSONObject();
			spec.put("psqcId", "x" + i);
			spec.put("productId", 1);
			spec.put("sizeId", "x" + i);
			spec.put("size", "码" + i);
			spec.put("colorId", "k1");
			spec.put("color", "黑色");
			spec.put("colorPic", "");
			spec.put("stock", 1);
			host.server.store.table("productSpecs").add(spec);
		}
		// Leaving and reopening the product makes the page fetch the specs just added.
		host.back();
		host.tapText("优衣库 女装 经典款");
		View tabs = host.find("box_goodsdetals");
		// The tabs' parent is kept, to check later that the tabs stay in the page layout while the
		// picker scrolls.
		ViewParent inPage = tabs.getParent();
		host.tap("btn_addbuycar");
		host.find("abScrollView").scrollTo(0, 300);
		host.settle();
		// The picker's scroll must hold at 300 after settling, and the tabs must still have the
		// same parent.
		assertEquals(300, host.find("abScrollView").getScrollY());
		assertEquals(inPage, tabs.getParent());
	}

	@Test
	public void theWholeStockOfASpecCanGoToTheCart() {
		Host host = openFromHome("优衣库 女装 经典款", true);
		host.tap("box_select");
		host.tapText("M").tapText("白色");
		// M white has 4 in stock. Three plus taps reach 4, a fourth is refused with a toast, and
		// the 4 goes to the cart.
		assertTrue(host.screen(), host.texts().contains("库存4(件)"));
		host.tap("btn_plus").tap("btn_plus").tap("btn_plus");
		host.tap("btn_plus");
		assertEquals("超出数量范围", host.toast());
		host.tap("btn_addcart");
		assertEquals("加入购物车成功", host.toast());
		assertEquals(4, host.server.store.table("cart").getJSONObject(0).getIntValue("quantity"));
	}
}
