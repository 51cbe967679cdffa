/*
 * Buys two shirts for user 13800000001 through Shop.buyShirts. It checks the confirmation total as
 * the address and coupon change, and the order written to the server. It then checks payment from
 * the wallet balance, and that the payment shows in the account totals and the order list.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.buyer.OrderConfirm;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_GoPay;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Buy now: one product confirmed with its freight and a coupon, then paid from the wallet balance
 */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest {

	@Test
	public void confirmPickAddressAndCouponThenPayFromBalance() {
		Host host = Shop.buyShirts("13800000001");
		assertEquals(OrderConfirm.class, host.current().getClass());
		// 2 x ¥76, the largest coupon (¥10) taken off, ¥5 freight to 杭州 from 杭州
		assertEquals("x2", Shop.text(host, "txt_productquantity"));
		assertEquals("¥5", Shop.text(host, "txt_freight"));
		assertEquals("省10元", Shop.text(host, "txt_coupon"));
		// 2 × 76 = 152, then 152 − 10 + 5 = 147.
		assertEquals("¥147", Shop.text(host, "txt_totalamount"));

		host.tap("box_address").tapRow("user_consigneelist_lstview", 0);
		assertEquals(OrderConfirm.class, host.current().getClass());
		assertEquals("浙江 杭州 西湖区文三路100号", Shop.text(host, "txt_address"));

		host.tap("box_coupon").tapText("新人立减券 无门槛");
		assertEquals("省5元", Shop.text(host, "txt_coupon"));
		// With the ¥5 coupon: 152 − 5 + 5 = 152.
		assertEquals("¥152", Shop.text(host, "txt_totalamount"));
		host.tap("box_coupon").tap("box_no");
		// With no coupon: 152 + 5 = 157.
		assertEquals("¥157", Shop.text(host, "txt_totalamount"));
		// the freight asked again keeps the choice of no coupon
		host.tap("box_address").tapRow("user_consigneelist_lstview", 0);
		assertEquals("¥157", Shop.text(host, "txt_totalamount"));
		host.tap("box_coupon").tapText("新人立减券 无门槛");

		// The ¥5 coupon, chosen again, is the one the submitted order records.
		host.tap("btn_submit");
		assertEquals(ShoppingCart_GoPay.class, host.current().getClass());
		JSONObject order = Shop.lastOrder(host);
		assertEquals(152.0, order.getDoubleValue("totalAmount"), 0.001);
		assertEquals(5.0, order.getDoubleValue("preferentialAmount"), 0.001);
		assertEquals("¥152", Shop.text(host, "txt_payamount"));
		assertEquals("账户余额:¥500", Shop.text(host, "txt_balance"));

		host.tap("btn_pay");
		assertEquals("支付成功", Shop.text(host, "txt_result"));
		// 500 − 152 = 348, both on screen and in the user's stored balance.
		assertEquals("账户余额:¥348", Shop.text(host, "txt_balance"));
		assertEquals(348.0, Shop.user(host, "13800000001").getDoubleValue("balance"), 0.001);
		assertEquals(1, order.getIntValue("payStatus"));
		// The order is marked paid and its coupon is marked used.
		assertTrue(host.server.store.find("userCoupons", "id", order.getString("couponId")).getBooleanValue("used"));

		// the payment is among the account's shopping, the order counts its pieces
		host.back().back().tapText("我的").tap("box_balance");
		// The shopping total of 278 includes this ¥152.
		assertEquals("278", Shop.text(host, "user_account_txtbuytotal"));
		host.tap("user_account_boxbuytotal");
		assertTrue(host.screen(), host.texts().contains("152"));
		host.back().back().tap("box_allorder");
		// The order row shows the piece count and the total paid.
		assertTrue(host.screen(), host.texts().contains("共2件 ¥152"));
	}
}
