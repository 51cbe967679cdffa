/*
 * Walks the activity area for a logged-in user. Joining a lottery records user 1 on the server.
 * The second tab shows the lottery as joined with two participants and offers a share sheet. The
 * bargain list filters by tab and opens a share sheet directly.
 */
package com.syvatix.aphone.baseapp.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.activityarea.MyActivity_List;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	@Test
	public void lotteriesJoinAndMineCarveOutsShare() {
		Host host = Steps.loggedIn();
		host.tapText("活动");
		host.tap("box_lottery");
		assertEquals(MyActivity_List.class, host.current().getClass());
		assertEquals(3, Steps.rows(host, "activity_list_pdv"));
		host.tapText("三人拼团抽iPad");
		assertTrue(host.texts().contains("已有1人参与"));
		host.tap("btn_accede");
		assertEquals("参与成功，等待开奖", host.toast());
		// User 1 is the logged-in account.
		assertTrue(host.server.store.find("lotteries", "id", "L1").getJSONArray("joined").contains(1));

		Steps.check(host, "radio1");
		assertEquals(3, Steps.rows(host, "activity_list_pdv"));
		host.tapText("三人拼团抽iPad");
		// The status and the count arrive as one text joined by a newline, so they are matched
		// together.
		assertTrue(host.texts().contains("已参与，等待开奖\n已有2人参与"));
		host.tap("btn_share");
		assertTrue(host.texts().contains("微信好友"));
		host.back();
		host.back();

		host.tap("box_carveout");
		// The bargain list has 2 entries on the first tab and 1 on the second.
		assertEquals(2, Steps.rows(host, "activity_list_pdv"));
		Steps.check(host, "radio1");
		assertEquals(1, Steps.rows(host, "activity_list_pdv"));
		host.tapText("砍价免费拿保温杯");
		assertTrue(host.texts().contains("微信好友"));
	}
}
