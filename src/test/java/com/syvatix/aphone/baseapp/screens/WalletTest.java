/*
 * Exercises the balance screens of buyer 1: recharging through the payment SDK's own screens, and
 * opening the withdrawal account. The stub gateway's static paid flag decides whether a recharge
 * succeeds. The shared recharge helper ends wherever the SDK returns after its sixty seconds, and
 * each test then reads the outcome from the stub server's store and the screen.
 */
package com.syvatix.aphone.baseapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.account.Account_Open;
import com.syvatix.aphone.baseapp.activity.account.Account_Recharge;
import com.syvatix.aphone.baseapp.activity.account.UseDetails;
import com.syvatix.aphone.baseapp.activity.personal.AccountManage;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.routes.PaySdkRoutes;

/**
 * Recharge through the card SDK (unpaid, then paid), the withdrawal account, the account detail lists
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * PaySdkRoutes keeps the paid flag in static state, so it is cleared after each test;
	 * otherwise one paid test would make later recharges succeed.
	 */
	@After
	public void unpaid() {
		PaySdkRoutes.setPaid(false);
	}

	/** buyer 1 (balance 500, a bound card at the gateway) recharges 100 with the bound card */
	private static Host recharge() {
		Host host = OrdersTest.login(s -> {
		}, "13800000001");
		host.tap("box_balance");
		assertEquals(AccountManage.class, host.current().getClass());
		host.tap("user_account_btnrecharge");
		assertEquals(Account_Recharge.class, host.current().getClass());
		// An empty amount is refused with a toast; the second submit, with 100, reaches the SDK's
		// activity.
		host.tap("recharge_btnsubmit");
		assertEquals("请输入正确的充值金额", host.toast());
		host.type("recharge_edtamount", "100").tap("recharge_btnsubmit");
		assertTrue(host.current() instanceof YijiPayActivity);
		// The SDK's pay flow goes on, fills in the SMS code the host reports and a password, then
		// confirms.
		host.tapText("下一步");
		((TextView) host.current().findViewById(R.dimen.size_body_dp)).setText(host.smsCode());
		((TextView) host.current().findViewById(R.dimen.size_note)).setText("123456");
		host.tapText("确认支付");
		// the SDK asks the trade's status, shows the result and goes back by itself
		host.waitSeconds(60);
		return host;
	}

	@Test
	public void unpaidRechargeShowsProcessingAndLeavesTheBalance() {
		Host host = recharge();
		assertEquals(AccountManage.class, host.current().getClass());
		// Unpaid, the trade stays at status 0 and the balance keeps its starting 500.
		assertTrue(host.screen(), host.texts().contains("充值处理中，请稍后查询!"));
		JSONObject trade = host.server.store.find("payments", "userId", 1);
		assertEquals(0, trade.getIntValue("status"));
		assertEquals(500.0, host.server.store.find("users", "id", 1).getDoubleValue("balance"), 0.001);

		// Dismisses the result dialog and tries 50 by WeChat. With no WeChat app installed the app
		// says so, yet a payment row with channel 6 has already been stored.
		host.tapText("确定").tap("user_account_btnrecharge");
		host.type("recharge_edtamount", "50").tap("recharge_rbweixin").tap("recharge_btnsubmit");
		assertTrue(host.screen(), host.texts().contains("您还没有安装微信，请选择其他支付方式"));
		assertEquals(6, host.server.store.find("payments", "amount", 50.0).getIntValue("channel"));
	}

	@Test
	public void paidRechargeRaisesTheBalanceAndIsListed() {
		PaySdkRoutes.setPaid(true);
		Host host = recharge();
		assertEquals("充值成功", host.toast());
		// Paid: 500 + 100 = 600, stored on the user and shown on the screen.
		assertEquals(600.0, host.server.store.find("users", "id", 1).getDoubleValue("balance"), 0.001);
		assertTrue(host.screen(), host.texts().contains("600"));
		host.tap("user_account_boxrechargetotal_pocekt");
		assertEquals(UseDetails.class, host.current().getClass());
		String screen = host.texts();
		assertTrue(screen, screen.contains("充值明细") && screen.contains("100") && screen.contains("微信充值"));
	}

	@Test
	public void certifiedUserOpensTheWithdrawalAccount() {
		Host host = OrdersTest.login(s -> {
		}, "13800000001");
		host.tap("box_balance").tap("user_account_btntransfer");
		assertEquals(Account_Open.class, host.current().getClass());
		// Mismatched security passwords (123456 and 654321) are refused first. The stored account
		// takes its real name from the certified user record, since the form has no name field.
		host.type("open_edtbank", "工商银行").type("open_edtcard", "6222021234567890123")
				.type("open_edtpwd", "123456").type("open_edtpwd2", "654321").tap("open_btnsubmit");
		assertEquals("两次输入的安全密码不一致", host.toast());
		host.type("open_edtpwd2", "123456").tap("open_btnsubmit");
		assertEquals(AccountManage.class, host.current().getClass());
		JSONObject account = host.server.store.find("users", "id", 1).getJSONObject("transferAccount");
		assertEquals("6222021234567890123", account.getString("cardNo"));
		assertEquals("张三", account.getString("realName"));
	}
}
