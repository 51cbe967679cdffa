/*
 * Covers start-up rules that depend on the server's config and on saved data. Host.launch with a
 * setup consumer changes the stub store before the app's first request. The version check reads
 * the service and latestVersion entries of config. A mobile and password saved in passwordFile
 * make the app log in at start.
 */
package com.syvatix.aphone.baseapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.syvatix.aphone.baseapp.activity.GuidActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.WelcomeActivity;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.host.Host;
import com.syvatix.aphone.baseapp.util.AESEncryptor;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

	@Test
	public void failedStartupLoadOffersRetry() {
		// A one-element array lets the lambda hand the removed object out, since a lambda can only
		// capture effectively final locals.
		final JSONObject[] service = new JSONObject[1];
		Host host = Host.launch(s -> service[0] = (JSONObject) s.store.obj("config").remove("service"));
		assertEquals(WelcomeActivity.class, host.current().getClass());
		assertTrue(host.texts().contains("版本检测失败"));
		// Put back before the retry, so the second check succeeds. Since the guide has not been
		// passed, it leads to GuidActivity.
		host.server.store.obj("config").put("service", service[0]);
		host.tapText("重新尝试");
		assertEquals(GuidActivity.class, host.current().getClass());
	}

	@Test
	public void optionalUpdateCanBePutOffAndForcedUpdateCannot() {
		// A latestVersion sequence of 9 makes the check report a new version that is optional.
		Host host = Host.launch(s -> s.store.obj("config").getJSONObject("latestVersion").put("sequence", 9));
		assertTrue(host.texts().contains("发现新版本"));
		host.tapText("以后再说");
		assertEquals(MainActivity.class, host.current().getClass());

		// The same store is changed. restart keeps it and runs the check again, now with a forced
		// update.
		host.server.store.obj("config").getJSONObject("latestVersion").put("force", true);
		host.restart();
		assertTrue(host.texts().contains("发现新版本"));
		host.tapText("退出");
		// closed() is true once the stack holds no screen, so 退出 finished every activity.
		assertTrue(host.closed());
	}

	@Test
	public void savedLoginLogsInAtStart() throws Exception {
		// The password is saved encrypted with AESEncryptor, the form the app reads back. commit
		// writes synchronously, so the data is in place before launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("passwordFile", Context.MODE_PRIVATE).edit()
				.putString("mobile", "13800000001").putString("password", AESEncryptor.encrypt("abc123")).commit();
		Host host = Host.launchAfterGuide();
		host.waitSeconds(6);
		assertEquals(MainActivity.class, host.current().getClass());
		assertEquals(1, UserInfo.getUserID());
		assertEquals(2, UserInfo.getNoun());
		// The push alias is the user id, 1, as text.
		assertEquals("1", JPushInterface.getAlias());
	}
}
