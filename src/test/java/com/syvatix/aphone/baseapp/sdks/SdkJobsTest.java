package com.syvatix.aphone.baseapp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.WelcomeActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.ActivationCodeExchange;
import com.syvatix.aphone.baseapp.activity.activityarea.Coupon_List;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.host.Host;
import com.syvatix.aphone.baseapp.util.AESEncryptor;
import com.syvatix.aphone.baseapp.util.MipcaActivityCapture;
import com.syvatix.aphone.baseapp.util.Security;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubsdk.SdkHttp;

/**
 * The outside SDKs' jobs through the app's screens: share, chat, push, badges, scan
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

	/** user 1 (张三) saved as logged in; the app started and on its main screen */
	private static Host loggedIn(Consumer<StubServer> setup) throws Exception {
		// The saved mobile and AES-encrypted password let the app log in on its own, and
		// FIRST=false marks the first run as done. Both are committed before Host.launch, so the
		// app reads them at start.
		RuntimeEnvironment.getApplication().getSharedPreferences("passwordFile", Context.MODE_PRIVATE).edit()
				.putString("mobile", "13800000001").putString("password", AESEncryptor.encrypt("abc123")).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("FIRST", false).commit();
		Host host = Host.launch(setup);
		// Six seconds of app time let start-up reach MainActivity before it is checked.
		host.waitSeconds(6);
		assertEquals(MainActivity.class, host.current().getClass());
		return host;
	}

	private static Host loggedIn() throws Exception {
		return loggedIn(s -> {
		});
	}

	@Test
	public void shareAPeriodShowsTheChannelsAndPostsThePick() throws Exception {
		Host host = loggedIn();
		// Opens the seeded period labelled 剩余2天, whose screen has the share button.
		host.tapText("剩余2天");
		host.tap("btn_share");
		assertTrue(host.texts().contains("微信朋友圈"));
		assertTrue(host.texts().contains("腾讯微博"));
		host.tap("wxqz");
		assertTrue(host.screen(), host.texts().contains("分享到微信朋友圈"));
		// Sending from the share dialog ends with the success toast. The second share, to Sina, is
		// cancelled and gives the cancel toast instead.
		host.tapText("发送");
		assertEquals("分享成功", host.toast());

		host.tap("btn_share");
		host.tap("sina");
		host.tapText("取消");
		assertEquals("分享已取消", host.toast());
	}

	@Test
	public void chatWithServiceKeepsWhatIsTyped() throws Exception {
		Host host = loggedIn();
		host.tapText("我的");
		host.tap("img_zx");
		assertEquals(ChatActivity.class, host.current().getClass());
		assertEquals("在线客服", ((TextView) host.find("chat_title")).getText().toString());
		host.type("chat_content", "请问什么时候发货？");
		host.tap("chat_send");
		// The sent line shows with the 我 prefix, and the store keeps it as a message from user 1
		// to the service account 1000.
		assertTrue(host.texts().contains("我：请问什么时候发货？"));
		JSONObject kept = host.server.store.find("chatMessages", "text", "请问什么时候发货？");
		assertEquals("1", kept.getString("from"));
		assertEquals("1000", kept.getString("to"));

		host.back();
		// After a restart the history is loaded again from the store, so the earlier line comes
		// back.
		host.restart();
		host.waitSeconds(6);
		host.tapText("我的");
		host.tap("img_zx");
		assertTrue(host.texts().contains("我：请问什么时候发货？"));
	}

	@Test
	public void chatWithoutChatLoginSendsNothing() throws Exception {
		// the chat service refuses the IM password: the app stays logged in, the chat does not
		Host host = loggedIn(s -> s.store.obj("easemob").put("passwordSalt", "another salt"));
		host.tapText("我的");
		host.tap("img_zx");
		// ChatActivity shows this toast when no chat user is logged in, and its send returns
		// early, so nothing is stored.
		assertEquals("聊天服务未登录", host.toast());
		host.type("chat_content", "在吗");
		host.tap("chat_send");
		assertNull(host.server.store.find("chatMessages", "text", "在吗"));
	}

	@Test
	public void pushUpdatesTheNoticeCountAndItsNotificationOpensTheApp() throws Exception {
		Host host = loggedIn();
		// User 1 starts with two notices.
		assertEquals(2, UserInfo.getNoun());
		// customer service writes to user 1: a notice for user 1, pushed to alias "1"
		String password = Security.GetMD5Code("1000" + "YOUR_CHAT_PASSWORD_SALT");
		// Logs in as the service account 1000 with the MD5 of its id and the salt, then sends a
		// message to user 1.
		String chatToken = SdkHttp.post("/easemob/login", "username", "1000", "password", password).getJSONObject("data").getString("chatToken");
		SdkHttp.post("/easemob/send", "chatToken", chatToken, "peer", "1", "text", "您的订单已发出");
		// Six seconds exceed the 5000 ms JPush poll interval, so a poll fetches the push and the
		// count rises to 3.
		host.waitSeconds(6);
		assertEquals(3, UserInfo.getNoun());
		View notice = host.find("img_notice");
		// BadgeView moves its target into a new frame, target first, so the badge is child 1 of
		// that frame.
		View badge = ((ViewGroup) notice.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());

		// the user taps the notification: the running app stays; once closed, it starts at its launcher
		host.tapNotification(2);
		assertEquals(MainActivity.class, host.current().getClass());
		host.back();
		host.tapNotification(1);
		assertEquals(WelcomeActivity.class, host.current().getClass());
	}

	@Test
	public void orderBadgesShowTheCounts() throws Exception {
		Host host = loggedIn(s -> {
			// Two orders with status 0 (ids 900 and 901) are added for buyer 1 before launch; the
			// wait-pay badge counts them.
			for (int i = 0; i < 2; i++) {
				JSONObject order = new JSONObject();
				order.put("id", 900 + i);
				order.put("buyerId", 1);
				order.put("status", 0);
				s.store.table("orders").add(order);
			}
		});
		host.tapText("我的");
		View waitPay = ((ViewGroup) host.find("img_1").getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, waitPay.getVisibility());
		// The wait-pay badge reads 2, while the wait-delivery badge stays hidden.
		assertEquals("2", ((TextView) waitPay).getText().toString());
		View waitDelivery = ((ViewGroup) host.find("img_2").getParent()).getChildAt(1);
		assertEquals(View.GONE, waitDelivery.getVisibility());
	}

	@Test
	public void scanRedeemsTheCodeInFrontOfTheCamera() throws Exception {
		Host host = loggedIn();
		host.tapText("我的");
		host.tap("box_coupon");
		host.tap("txt_exchange");
		host.tap("box_smewm");
		// With the stub camera's seeded text, the capture screen reads NEWUSER5 within a second,
		// redeems it for user 1 and returns to the coupon list.
		host.waitSeconds(1);
		assertEquals("兑换成功", host.toast());
		assertEquals(Coupon_List.class, host.current().getClass());
		assertEquals(1, host.server.store.find("exchangeCodes", "code", "NEWUSER5").getLongValue("usedBy"));
	}

	@Test
	public void scanWithNoCodeInViewKeepsLookingUntilBack() throws Exception {
		// An empty camera text gives nothing to read. After two seconds the capture screen is
		// still open, back returns to the exchange screen, and the code stays unused (usedBy 0).
		Host host = loggedIn(s -> s.store.obj("camera").put("text", ""));
		host.tapText("我的");
		host.tap("box_coupon");
		host.tap("txt_exchange");
		host.tap("box_smewm");
		host.waitSeconds(2);
		assertEquals(MipcaActivityCapture.class, host.current().getClass());
		host.tap("btn_return");
		assertEquals(ActivationCodeExchange.class, host.current().getClass());
		assertEquals(0, host.server.store.find("exchangeCodes", "code", "NEWUSER5").getLongValue("usedBy"));
	}
}
