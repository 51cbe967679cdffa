/*
 * Settings-area tests cover the FAQ web page, the about screen's dial intent and update check,
 * feedback validation and sending with an attachment, and a logout that outlasts a restart. Each
 * test starts from LoginTest.centre or LoginTest.login. Intents the app sends outward are read
 * from host.outside, and the rows it sends to the server are read from the stub store.
 */
package com.syvatix.aphone.baseapp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void questionsAboutVersionAndCall() {
		Host host = LoginTest.centre();
		host.tap("box_about").tap("txt_question");
		assertEquals("常见问题", LoginTest.text(host, "txt_title"));
		// Robolectric's WebView shadow records the last URL loaded, which must be the stub
		// server's faq page.
		assertEquals(host.server.root() + "/web/faq", shadowOf((WebView) host.find("webview")).getLastLoadedUrl());
		host.back().tap("txt_about");
		assertEquals("400-000-0000", LoginTest.text(host, "txt_phonenum"));
		host.tap("box_call");
		// host.outside collects the intents the app started outside itself; the newest one is
		// taken, which is the one from the tap just made.
		Intent dial = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		host.tap("box_upload");
		assertEquals("已经是最新版本了", host.toast());
		host.tap("box_referral");
		assertEquals("More_Referral", host.current().getClass().getSimpleName());
		host.back().tap("box_appkefu");
		// In the session that LoginTest.centre sets up, the customer-service entry ends on the
		// login screen.
		assertEquals("LoginActivity", host.current().getClass().getSimpleName());
	}

	@Test
	public void feedbackRefusedWhenEmptyThenSent() throws Exception {
		Host host = LoginTest.login("13800000001", "abc123");
		host.tap("box_about").tap("txt_feedback").tap("txt_submit");
		assertEquals("请填写您的意见！", host.toast());
		// Content of only spaces counts as empty too, but the message is checked among the
		// on-screen texts rather than as a toast, and the screen dump must show no progress view.
		host.type("edt_content", "   ").tap("txt_submit");
		assertTrue(host.screen(), host.texts().contains("请填写您的意见"));
		assertFalse(host.screen(), host.screen().contains("progress"));
		// Back closes that message before the attachment is picked.
		host.back();

		ProfileTest.pickPicture(host, "img_add");
		// find is called only as a check that the first thumbnail appeared after the pick; its
		// result is not used.
		host.find("img_one");
		host.type("edt_content", "希望多上新品").type("edt_phoneno", "13800000009").tap("txt_submit");
		assertEquals("意见反馈成功！", host.toast());
		assertEquals("SettingAndHelp", host.current().getClass().getSimpleName());
		// The first feedback row is checked. Its user is 1, the account logged in above, and its
		// attachment URL must sit under the server's attach path.
		JSONObject sent = (JSONObject) host.server.store.table("feedbacks").get(0);
		assertEquals("希望多上新品", sent.getString("content"));
		assertEquals(1L, sent.getLongValue("userId"));
		assertTrue(sent.getString("affixUrls"), sent.getString("affixUrls").startsWith(host.server.root() + "/pic/attach/"));
	}

	@Test
	public void logOutAndStayOutAfterRestart() {
		Host host = LoginTest.login("13800000001", "abc123");
		host.tap("box_about").tap("txt_exit");
		assertEquals("退出登录成功！", host.toast());
		host.back();
		host.find("img_loginout");
		// restart relaunches the app, and the six-second wait covers start-up. The personal tab
		// must still offer the login entry, so the logout was kept.
		host.restart();
		host.waitSeconds(6);
		host.tapText("我的").find("img_loginout");
	}
}
