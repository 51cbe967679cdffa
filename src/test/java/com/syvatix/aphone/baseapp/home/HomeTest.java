/*
 * Checks the home tab against the stub server's data. Its blocks, ads and category entries open
 * their screens. The product rows page in as the list is scrolled. The notice bell asks for a
 * login and then shows an unread mark. Each test starts through HomeSteps.start, so the main
 * screen is showing with the home list loaded.
 */
package com.syvatix.aphone.baseapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.circlemarket.NoticeIndex;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeBlocksComeFromTheServerAndOpenTheirScreens() {
		Host host = HomeSteps.start();
		String texts = host.texts();
		// Each text comes from a home block the server supplied. The failure message carries the
		// screen dump to show what was there instead.
		for (String shown : new String[] { "正品保障", "服饰鞋包", "食品生鲜", "品牌", "剩余3天", "剩余2天", "为你推荐" }) {
			assertTrue(shown + "\n" + host.screen(), texts.contains(shown));
		}
		assertTrue(host.screen(), texts.contains("低至"));
		// The texts are read, one second passes, and they are read again. They differ only if some
		// view changed on its own.
		String second = host.texts();
		host.waitSeconds(1);
		assertNotEquals("the seckill countdown ticks", second, host.texts());

		// the first ad (type 0) opens its page, the next one (type 1) its product
		host.tap("index_playview");
		assertEquals(Register_ServiceContract.class, host.current().getClass());
		assertEquals("新人专享", host.current().getIntent().getStringExtra("title"));
		// The four-second wait lets the ad carousel turn to its next ad before the same view is
		// tapped again.
		host.back().waitSeconds(4).tap("index_playview");
		assertEquals(Details_Product.class, host.current().getClass());
		assertEquals(3L, host.current().getIntent().getLongExtra("productId", 0));
		host.back().tapText("正品保障");
		// page() fetches the web view's last URL itself, because Robolectric's web view loads
		// nothing.
		assertTrue(host.page("webview").contains("服务保障"));
		host.back();

		host.tapText("服饰鞋包");
		assertEquals(More_Search.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("优衣库 女装 经典款"));
		// 品牌 switches tabs inside MainActivity rather than opening a screen.
		host.back().tapText("品牌");
		assertEquals(MainActivity.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("阿迪达斯"));
	}

	@Test
	public void productRowsLoadMoreAndOpenTheProductTapped() {
		Host host = HomeSteps.start();
		assertEquals(15, HomeSteps.rows(host, "dgb_home_list"));
		HomeSteps.scrollToEnd(host, "dgb_home_list");
		// Each scroll to the end fetches the next page of 15 rows: 15 becomes 30.
		assertEquals(30, HomeSteps.rows(host, "dgb_home_list"));
		HomeSteps.scrollToEnd(host, "dgb_home_list");
		HomeSteps.scrollToEnd(host, "dgb_home_list");
		// Past 30, the fetches add only 8 more rows (38) and then none, so the list shows its
		// end-of-data text.
		assertEquals(38, HomeSteps.rows(host, "dgb_home_list"));
		assertTrue(host.screen(), host.texts().contains("我们正在更新，常回来看看哟！"));

		host.tapText("华为 耳机 热卖款");
		assertEquals(Details_Product.class, host.current().getClass());
		// The tapped row passes product id 76 as a long extra.
		assertEquals(76L, host.current().getIntent().getLongExtra("productId", 0));
	}

	@Test
	public void noticeBellAsksForLoginThenShowsTheUnreadDot() {
		Host host = HomeSteps.start();
		host.tap("img_notice");
		assertEquals(LoginActivity.class, host.current().getClass());
		host.type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		// After the login the app returns to MainActivity, not to the notice screen.
		assertEquals(MainActivity.class, host.current().getClass());

		// restart keeps the saved login, so the home requests after the wait run as this user and
		// can report unread notices.
		host.restart();
		host.waitSeconds(6);
		View bell = host.find("img_notice");
		// The unread dot is taken to be the second child of the bell's parent.
		View dot = ((ViewGroup) bell.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, dot.getVisibility());
		host.tap("img_notice");
		assertEquals(NoticeIndex.class, host.current().getClass());
	}
}
