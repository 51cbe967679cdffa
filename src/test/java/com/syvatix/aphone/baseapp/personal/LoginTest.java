/*
 * Covers password login, a login that survives a restart, and quick login with an issued SMS code,
 * and supplies the centre, login and text helpers that CentreTest also uses. centre launches past
 * the guide, waits six seconds and opens the personal tab; login then taps the login entry and
 * submits a mobile and a password. Checks read views by id name, visible texts, toasts and rows in
 * the server store.
 */
package com.syvatix.aphone.baseapp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.user.QuickLogin;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** the app from its start to the personal centre tab */
	static Host centre() {
		Host host = Host.launchAfterGuide();
		// Start-up screens run on a timer, so the tab is only tapped after six seconds have
		// passed.
		host.waitSeconds(6);
		return host.tapText("我的");
	}

	/** logged in with a password from the personal centre */
	static Host login(String mobile, String password) {
		Host host = centre();
		host.tap("img_loginout").type("edt_mobile", mobile).type("edt_password", password).tap("btn_login");
		return host;
	}

	static String text(Host host, String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	@Test
	public void wrongPasswordRefusedRightOneLogsInAndStaysAfterRestart() {
		Host host = centre();
		host.tap("img_loginout");
		host.type("edt_mobile", "13800000001").type("edt_password", "wrong1").tap("btn_login");
		assertTrue(host.screen(), host.texts().contains("手机号或密码错误"));
		// Back dismisses the error and leaves LoginActivity current with the mobile still filled
		// in, so only the password is retyped.
		host.back();
		assertEquals(LoginActivity.class, host.current().getClass());

		host.type("edt_password", "abc123").tap("btn_login");
		assertEquals(MainActivity.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("张三"));

		// After a restart the same wait and tab tap show the name again, so the login was kept.
		host.restart();
		host.waitSeconds(6);
		host.tapText("我的");
		assertTrue(host.screen(), host.texts().contains("张三"));
	}

	@Test
	public void quickLoginWithTheIssuedCode() throws Exception {
		Host host = centre();
		host.tap("img_loginout").tap("txt_quicklogin");
		assertEquals(QuickLogin.class, host.current().getClass());
		host.type("edt_loginmobiles", "13800000001").tap("btn_getcode");
		assertTrue(host.screen(), host.texts().contains("秒重发验证码"));
		// The app fills the code field itself, and that value must match the first row in
		// smsCodes.
		String code = text(host, "edt_code");
		assertEquals(code, ((JSONObject) host.server.store.table("smsCodes").get(0)).getString("code"));

		// Seven characters, so it cannot match a six-digit code and is refused with a toast.
		host.type("edt_code", "000000x").tap("txt_submit");
		assertEquals("验证码错误", host.toast());
		host.type("edt_code", code).tap("txt_submit");
		assertEquals(MainActivity.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("张三"));
		// the chat login runs on its own thread
		for (int i = 0; i < 50 && !host.server.store.find("users", "id", 1).containsKey("chatToken"); i++) {
			// Polls up to 50 times at 100 ms, about five seconds, for the chat token on user 1.
			Thread.sleep(100);
		}
		host.waitSeconds(1);
		assertTrue(host.toast(), host.server.store.find("users", "id", 1).containsKey("chatToken"));
	}
}
