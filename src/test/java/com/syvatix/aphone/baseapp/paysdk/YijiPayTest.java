/*
 * Drives the card-payment activity under Robolectric and checks both the result code it returns
 * and the stored payment row. Each test calls start with a buyer id, which seeds order 901 and
 * trade T900001 for that buyer, starts YijiPayActivity for a result with the trade's extras, and
 * settles. Steps then type into views found by id on the current activity and tap buttons by their
 * label. The pay activity is captured before its last tap so its result code can be read once it
 * has finished. PaySdkRoutes keeps a static paid flag that a test may raise, and unpaid lowers it
 * after each test.
 */
package com.syvatix.aphone.baseapp.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.util.ResultCodes;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.routes.PaySdkRoutes;

/**
 * The card-payment SDK started with an order's extras, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class YijiPayTest {

	@After
	public void unpaid() {
		// The flag is static and outlives a test, so without this reset the paid gateway set in
		// newCardPaymentPaysAndBindsTheCard would carry into whichever test runs next.
		PaySdkRoutes.setPaid(false);
	}

	/** buyer 1 has a bound ICBC debit card (paysdk.json); the gateway leaves the payment unpaid */
	@Test
	public void boundCardPaymentStaysProcessing() {
		Host host = start(1);
		assertTrue(host.texts(), host.texts().contains("**3334"));
		host.tapText("下一步");
		assertEquals("短信发送成功", host.toast());
		// The code comes from host.smsCode() rather than a literal, so it is the code issued by
		// the send that was just confirmed.
		type(host, R.dimen.size_body_dp, host.smsCode());
		type(host, R.dimen.size_note, "123456");
		// Held here because after the result dialog is dismissed the pay activity finishes, and
		// its result code is read through this reference.
		Activity pay = host.current();
		host.tapText("确认支付");
		assertTrue(host.texts(), host.texts().contains("正在处理..."));
		host.tapText("确定");
		assertEquals(ResultCodes.PROCESSING, shadowOf(pay).getResultCode());
		// The trade keeps status 0 because the gateway reported no payment.
		assertEquals(0, host.server.store.find("payments", "tradeNo", "T900001").getIntValue("status"));
	}

	/** buyer 2 has no card: a new one, with the bank list and the agreement on the way; the gateway pays */
	@Test
	public void newCardPaymentPaysAndBindsTheCard() {
		// Raised before start so the gateway pays during this test.
		PaySdkRoutes.setPaid(true);
		Host host = start(2);
		host.tapText("查询支持的银行列表");
		// The bank list screen shows four supported banks; back then returns to card entry.
		assertEquals(4, ((ListView) host.current().findViewById(2131230789)).getCount());
		host.back();
		// The card number alone decides the bank shown after the next step.
		type(host, R.dimen.margin22, "6217001234567890123");
		host.tapText("下一步");
		assertTrue(host.texts(), host.texts().contains("建设银行"));
		host.tapText("查看快捷支付服务协议");
		host.back();
		type(host, R.dimen.height_top_bar, "李四");
		type(host, R.dimen.height_row_weixin, "13800000002");
		type(host, R.dimen.padding_search_bar, "330102198808080011");
		host.tapText("下一步");
		assertEquals("短信发送成功", host.toast());
		type(host, R.dimen.size_body_dp, host.smsCode());
		type(host, R.dimen.size_note, "654321");
		// The same six digits go into a second field as well as the password field.
		type(host, R.dimen.activity_vertical_margin, "654321");
		Activity pay = host.current();
		host.tapText("下一步");
		assertTrue(host.texts(), host.texts().contains("支付成功") && host.texts().contains("88.00元"));
		host.tapText("确定");
		assertEquals(ResultCodes.SUCCESS, shadowOf(pay).getResultCode());
		assertEquals(1, host.server.store.find("payments", "tradeNo", "T900001").getIntValue("status"));
		// The bound card is keyed by memberId "2" as a string, matching the String.valueOf(buyer)
		// extra given at start.
		assertEquals("6217001234567890123", host.server.store.find("paysdkBoundCards", "memberId", "2").getString("bankAccountNo"));
	}

	/**
	 * Two refusals in one test; the second start(1) launches a fresh host so the first scenario
	 * leaves nothing behind.
	 */
	@Test
	public void unknownCardEmptyCodeAndShortPasswordAreRefused() {
		Host host = start(1);
		host.tapText("使用其它银行卡>>");
		type(host, R.dimen.margin22, "9999001234567890");
		host.tapText("下一步");
		// An unknown card is refused in a text view on the screen rather than by a toast.
		assertEquals("不支持该银行", ((TextView) host.current().findViewById(R.dimen.listview_item_height)).getText().toString());

		host = start(1);
		host.tapText("下一步");
		host.tapText("确认支付");
		assertEquals("请输入验证码", host.toast());
		type(host, R.dimen.size_body_dp, host.smsCode());
		// Three digits, under the six-digit minimum, so the payment is refused before any call and
		// the pay activity stays current.
		type(host, R.dimen.size_note, "123");
		host.tapText("确认支付");
		assertEquals("请输入至少６位支付密码", host.toast());
		assertTrue(host.current() instanceof YijiPayActivity);
	}

	@Test
	public void wrongPayPasswordFailsAtTheGateway() {
		Host host = start(1);
		host.tapText("下一步");
		type(host, R.dimen.size_body_dp, host.smsCode());
		// Buyer 1's password 123456 gets through in the first test, so 654321 is refused by the
		// gateway and the activity finishes with FAILURE.
		type(host, R.dimen.size_note, "654321");
		Activity pay = host.current();
		host.tapText("确认支付");
		assertTrue(host.texts(), host.texts().contains("支付失败") && host.texts().contains("支付密码错误"));
		host.tapText("确定");
		assertEquals(ResultCodes.FAILURE, shadowOf(pay).getResultCode());
	}

	/** the app with buyer's order 901 and its channel-3 trade T900001 (88.00), then the SDK started for it */
	private static Host start(long buyer) {
		// Rows are added to the server store before the app runs, so the order and the trade exist
		// when the SDK asks for them.
		Host host = Host.launch(s -> {
			JSONObject order = new JSONObject();
			order.put("id", 901);
			order.put("buyerId", buyer);
			order.put("sellerRealName", "李四小店");
			order.put("payStatus", 0);
			s.store.table("orders").add(order);
			JSONObject payment = new JSONObject();
			payment.put("tradeNo", "T900001");
			payment.put("userId", buyer);
			// The trade points at order 901 through this comma-free id string.
			payment.put("productOrderIds", "901");
			payment.put("amount", 88.0);
			payment.put("channel", 3);
			payment.put("status", 0);
			s.store.table("payments").add(payment);
		});
		Intent intent = new Intent(host.current(), YijiPayActivity.class);
		// The orderId extra carries the trade number, not the order id 901.
		intent.putExtra("orderId", "T900001");
		intent.putExtra("memberId", String.valueOf(buyer));
		intent.putExtra("tryPayCount", 1);
		intent.putExtra("tryPayInterval", 100);
		host.current().startActivityForResult(intent, 1);
		// Lets the started activity come up so host.current() is the pay screen when the caller
		// continues.
		host.settle();
		return host;
	}

	/**
	 * Sets the text directly, with no key events; listeners on text changes still fire.
	 */
	private static void type(Host host, int id, String text) {
		((TextView) host.current().findViewById(id)).setText(text);
	}
}
