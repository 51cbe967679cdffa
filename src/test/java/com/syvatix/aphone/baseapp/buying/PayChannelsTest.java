/*
 * Takes one order for the second test user through each way the pay screen can refuse it or leave
 * it unpaid. Without an address, the submit only shows a toast and stays on OrderConfirm. Adding
 * an address from the empty consignee list fills txt_address and raises freight from ¥0 to ¥5. On
 * ShoppingCart_GoPay the balance, WeChat and the bank card are tried in turn, and the stub store's
 * last order keeps payStatus 0.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.syvatix.aphone.baseapp.activity.buyer.OrderConfirm;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_GoPay;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A buyer with no address and ¥80: the submit asks for an address, one is added from the empty list; the
 * balance is too low, WeChat is not installed, the bank card page leaves the order unpaid
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

	@Test
	public void noAddressThenLowBalanceNoWeChatAndUnpaidCard() {
		Host host = Shop.buyShirts("13800000002");
		assertEquals("请选择收货地址", Shop.text(host, "txt_address"));
		// No freight is charged while no address is chosen.
		assertEquals("¥0", Shop.text(host, "txt_freight"));
		host.tap("btn_submit");
		assertEquals("还没选收货地址", host.toast());
		assertEquals(OrderConfirm.class, host.current().getClass());

		// The user has no saved address, so the consignee screen shows its empty state with its
		// own add button.
		host.tap("box_address").tap("com_consignee_empty_boxadd");
		host.type("consignee_info_edtname", "李四").type("consignee_info_edtmobile", "13800000002");
		host.tap("consignee_info_txtregion").tapText("浙江").tapText("杭州").tapText("滨江区");
		host.type("consignee_info_edtaddress", "江南大道1号").tap("consignee_info_btnsubmit");
		assertEquals(OrderConfirm.class, host.current().getClass());
		assertEquals("浙江 杭州 滨江区江南大道1号", Shop.text(host, "txt_address"));
		assertEquals("¥5", Shop.text(host, "txt_freight"));

		host.tap("btn_submit");
		assertEquals(ShoppingCart_GoPay.class, host.current().getClass());
		host.tap("btn_pay");
		// The balance channel is tried first; it refuses with a toast and the screen stays open
		// for another channel.
		assertEquals("余额不足，请选择其他支付方式", host.toast());

		host.tap("rb_wxpay").tap("btn_pay");
		assertTrue(host.screen(), host.texts().contains("您还没有安装微信，请选择其他支付方式"));
		// Closes the dialog so that rb_bankcard can be reached underneath.
		host.tapText("确定");

		host.tap("rb_bankcard").tap("btn_pay");
		assertEquals(YijiPayActivity.class, host.current().getClass());
		// Leaving the SDK's page with back, without paying, returns to the pay screen, which then
		// reports the order as unpaid.
		host.back();
		assertEquals(ShoppingCart_GoPay.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("订单尚未支付成功"));
		assertEquals(0, Shop.lastOrder(host).getIntValue("payStatus"));
	}
}
