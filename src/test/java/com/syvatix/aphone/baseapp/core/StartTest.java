/*
 * Checks the first two starts. The first start opens the guide, and its start button leads to the
 * main screen. After a restart, which keeps stored data, the welcome screen shows its countdown,
 * and the main screen follows six seconds later.
 */
package com.syvatix.aphone.baseapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.GuidActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.WelcomeActivity;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsGuideThenBootPictureThenMain() {
		Host host = Host.launch();
		assertEquals(GuidActivity.class, host.current().getClass());
		host.tap("btn_start");
		assertEquals(MainActivity.class, host.current().getClass());

		// The guide flag saved by the first start makes this start skip the guide.
		host.restart();
		assertEquals(WelcomeActivity.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("还剩"));
		host.waitSeconds(6);
		assertEquals(MainActivity.class, host.current().getClass());
	}
}
