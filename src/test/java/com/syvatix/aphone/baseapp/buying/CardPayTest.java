/*
 * Checks a bank-card payment from the order confirmation to the paid result. Shop.buyShirts leaves
 * a logged-in buyer on the confirmation, the pay screen hands control to the card SDK's activity,
 * and the code from the phone's SMS inbox is typed into it. After the confirm steps, control
 * returns to ShoppingCart_GoPay. PaySdkRoutes.setPaid is static state shared by every test, so it
 * is set before the steps and reset afterwards.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_GoPay;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.routes.PaySdkRoutes;

/**
 * Paying by bank card: the card SDK pays the order and the payment screen confirms it with the server
 */
@RunWith(RobolectricTestRunner.class)
public class CardPayTest {

	/**
	 * Runs after the test even when an assertion fails, so a paid flag left true cannot make
	 * another test's card payment succeed.
	 */
	@After
	public void unpaid() {
		PaySdkRoutes.setPaid(false);
	}

	@Test
	public void boundCardPaysTheOrder() {
		// Set before any tap, so that the payment screen's check with the stub routes finds the
		// order paid.
		PaySdkRoutes.setPaid(true);
		Host host = Shop.buyShirts("13800000001");
		// The submit creates the order, rb_bankcard chooses the card channel, and btn_pay opens
		// the SDK's activity.
		host.tap("btn_submit").tap("rb_bankcard").tap("btn_pay");
		assertEquals(YijiPayActivity.class, host.current().getClass());
		host.tapText("下一步");
		((TextView) host.current().findViewById(R.dimen.size_body_dp)).setText(host.smsCode());
		((TextView) host.current().findViewById(R.dimen.size_note)).setText("123456");
		// The first tap confirms the payment and the second closes the result dialog.
		host.tapText("确认支付");
		host.tapText("确定");
		assertEquals(ShoppingCart_GoPay.class, host.current().getClass());
		assertEquals("支付成功", Shop.text(host, "txt_result"));
		assertEquals(1, Shop.lastOrder(host).getIntValue("payStatus"));
		// The balance stays at ¥500, the same sum CartSettleTest starts from (306 + 194), so the
		// card payment took nothing from it.
		assertEquals("账户余额:¥500", Shop.text(host, "txt_balance"));
	}
}
