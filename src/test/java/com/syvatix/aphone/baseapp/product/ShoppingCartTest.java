/*
 * Tests the cart list with two helpers. cartRow writes a cart row for user 1 straight into the
 * stub store. tapInRow clicks a view inside a visible list row and lets the UI settle. The test
 * seeds three rows, then opens the cart after logging in. It follows the total through a quantity
 * raise up to stock, a removal, and settling one selected row.
 */
package com.syvatix.aphone.baseapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_Settlement;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart list: change a quantity (not past the stock), select, remove, settle the selected rows
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	static void cartRow(Host host, long id, long productId, String psqcId, String spec, int quantity) {
		// The true argument makes fastjson keep the keys in insertion order.
		JSONObject row = new JSONObject(true);
		row.put("id", id);
		row.put("userId", 1);
		row.put("productId", productId);
		row.put("psqcId", psqcId);
		row.put("standardDescription", spec);
		row.put("quantity", quantity);
		host.server.store.table("cart").add(row);
	}

	static void tapInRow(Host host, int row, int id) {
		ListView list = (ListView) host.find("shoppingcart_list");
		// getChildAt counts visible child views, not adapter positions, so the row indexes hold
		// only while every row is on screen.
		list.getChildAt(row).findViewById(id).performClick();
		host.settle();
	}

	@Test
	public void changeSelectRemoveAndSettle() {
		Host host = ProductDetailTest.openFromHome("优衣库 女装 经典款");
		// Cart row 1 is product 1 with spec c3 and quantity 5; rows 2 and 3 carry no spec.
		cartRow(host, 1, 1, "c3", "M黑色", 5);
		cartRow(host, 2, 2, "", "", 1);
		cartRow(host, 3, 6, "", "", 2);
		host.tap("btn_buycar");
		ProductDetailTest.login(host);
		host.tap("btn_buycar");
		assertEquals(ShoppingCart.class, host.current().getClass());
		// newest first: 优衣库 箱包 2 x 261, Zara 1 x 113, 优衣库 女装 5 x 76
		assertTrue(host.screen(), host.texts().contains("合计：¥1015"));

		// Newest first puts cart id 1 at visible row 2; plus raises it from 5 to 6.
		tapInRow(host, 2, R.id.btn_plus);
		assertEquals(6, host.server.store.find("cart", "id", 1).getIntValue("quantity"));
		tapInRow(host, 2, R.id.btn_plus);
		// A seventh would exceed the spec's stock of 6, so the quantity stays at 6. The total
		// becomes 1015 + 76 = 1091.
		assertEquals("购买数量大于商品数量", host.toast());
		assertEquals(6, host.server.store.find("cart", "id", 1).getIntValue("quantity"));
		assertTrue(host.screen(), host.texts().contains("合计：¥1091"));

		// Row 0 is cart id 3, worth 2 x 261 = 522; after the confirm, 1091 − 522 = 569.
		tapInRow(host, 0, R.id.btn_delete);
		host.tapText("确定");
		assertEquals(null, host.server.store.find("cart", "id", 3));
		assertTrue(host.screen(), host.texts().contains("合计：¥569"));

		// Every row starts selected, since the total counts them all. This tap clears row 0, cart
		// id 2, which leaves only cart id 1 to settle.
		tapInRow(host, 0, R.id.cb_check);
		assertTrue(host.screen(), host.texts().contains("结算(1)"));
		host.tap("shoppingcart_btnsettle");
		assertEquals(ShoppingCart_Settlement.class, host.current().getClass());
		assertEquals("1", host.current().getIntent().getStringExtra("shoppingCartIds"));
		assertTrue(host.screen(), host.texts().contains("优衣库 女装 经典款"));
	}
}
