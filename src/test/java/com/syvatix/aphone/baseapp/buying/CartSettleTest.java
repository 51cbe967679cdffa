/*
 * Follows a two-product cart through settlement. Both products are added with a chosen spec, the
 * cart is settled, and a new address is added through the three-step region picker. Then a coupon
 * is chosen and the order is submitted and paid from the balance. Totals are checked after each
 * change because the settlement screen asks for freight again when the address changes. At the end
 * the stub store is read for the saved order, the emptied cart and the new balance.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_GoPay;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_Settlement;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart's two products settled to a new address added with the region picker, a coupon picked, paid
 */
@RunWith(RobolectricTestRunner.class)
public class CartSettleTest {

	@Test
	public void settleTwoProductsToANewAddressAndPay() {
		// startAt taps btn_addbuycar again after the login, so the spec dialog is open when this
		// returns.
		Host host = Shop.startAt(Shop.SHIRT, "btn_addbuycar", "13800000001");
		host.tapText("M").tapText("黑色").tap("btn_ok");
		host.tapText("Zara 女装 经典款");
		host.tap("btn_addbuycar").tap("btn_ok").tap("btn_buycar").tap("shoppingcart_btnsettle");
		assertEquals(ShoppingCart_Settlement.class, host.current().getClass());
		// ¥76 + ¥113 less the ¥10 coupon, freight to the default address in 杭州
		assertEquals("¥5", Shop.text(host, "txt_freight"));
		// 76 + 113 − 10 + 5 = 184.
		assertEquals("¥184", Shop.text(host, "txt_totalamount"));

		host.tap("box_address").tap("txt_add");
		host.type("consignee_info_edtname", "李雷").type("consignee_info_edtmobile", "13911112222");
		host.tap("consignee_info_txtregion").tapText("上海").tapText("上海").tapText("浦东新区");
		assertEquals("上海 上海 浦东新区", Shop.text(host, "consignee_info_txtregion"));
		host.type("consignee_info_edtaddress", "世纪大道88号").tap("consignee_info_btnsubmit");
		assertEquals(ShoppingCart_Settlement.class, host.current().getClass());
		assertEquals("收件人:李雷  13911112222", Shop.text(host, "txt_userinfo"));
		assertEquals("上海 上海 浦东新区世纪大道88号", Shop.text(host, "txt_address"));
		// freight asked again for 上海: the shirt ships from 杭州 (¥10 national), the Zara one free
		assertEquals("¥10", Shop.text(host, "txt_freight"));
		// With the coupon still at ¥10: 189 − 10 + 10 = 189.
		assertEquals("¥189", Shop.text(host, "txt_totalamount"));
		host.tap("box_coupon").tapText("新人立减券 无门槛");
		// The total rises by ¥5, so the chosen coupon takes ¥5 off where the default took ¥10: 189
		// − 5 + 10 = 194.
		assertEquals("¥194", Shop.text(host, "txt_totalamount"));

		host.tap("btn_submit");
		assertEquals(ShoppingCart_GoPay.class, host.current().getClass());
		JSONObject order = Shop.lastOrder(host);
		assertEquals(194.0, order.getDoubleValue("totalAmount"), 0.001);
		assertEquals("上海 上海 浦东新区世纪大道88号", order.getString("contactAddress"));
		assertEquals(2, order.getJSONArray("productList").size());
		// Submitting the order leaves no rows in the stub store's cart table.
		assertTrue(host.server.store.table("cart").isEmpty());
		host.tap("btn_pay");
		assertEquals("支付成功", Shop.text(host, "txt_result"));
		// The balance is paid from: 500 − 194 = 306. The next line checks the same sum in the
		// server's user row.
		assertEquals("账户余额:¥306", Shop.text(host, "txt_balance"));
		assertEquals(306.0, Shop.user(host, "13800000001").getDoubleValue("balance"), 0.001);
	}
}
