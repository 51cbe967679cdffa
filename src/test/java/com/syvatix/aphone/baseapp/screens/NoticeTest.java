/*
 * Tests the notice list opened from the home bell for user 1. Unread notices show as unread.
 * Opening one marks it read in the store and brings the UserInfo count to zero. Reopening the list
 * shows none unread. Clearing, once confirmed, empties the list and removes the user's notices
 * from the store.
 */
package com.syvatix.aphone.baseapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.circlemarket.NoticeIndex;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home bell's notices: unread ones marked, read once listed, the count following; clearing them
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void bellListsNoticesMarksThemReadAndClears() {
		// An empty setup leaves the stub server's notices as they are.
		Host host = OrdersTest.login(s -> {
		}, "13800000001");
		host.tapText("首页").tap("img_notice");
		assertEquals(NoticeIndex.class, host.current().getClass());
		String screen = host.texts();
		assertTrue(screen, screen.contains("有人赞了你的分享") && screen.contains("未读"));
		// The third row opens a dialog with the notice text; notice 1 is the one checked as read
		// afterwards.
		host.tapRow("notice_lstview", 2);
		assertTrue(host.screen(), host.texts().contains("您的订单已发货"));
		host.tapText("确定").back();
		// The count that UserInfo.getNoun returns must be 0 once the notice is read.
		assertEquals(0, UserInfo.getNoun());
		assertTrue(host.server.store.find("notices", "id", 1).getBooleanValue("read"));

		host.tap("img_notice");
		assertFalse(host.screen(), host.texts().contains("未读"));
		host.tap("notice_txtclear").tapText("确定");
		assertTrue(host.screen(), host.texts().contains("暂无消息"));
		// No notice for user 1 is left in the store after the clear.
		assertTrue(host.server.store.where("notices", n -> n.getLongValue("userId") == 1).isEmpty());
	}
}
