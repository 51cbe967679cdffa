/*
 * Checks the special-offer pages without logging in. The period list pages 10 then 12 entries, and
 * sharing asks for login. A period page shows its title and a countdown that ticks in real time,
 * pages its products, and sorts them by price both ways. A product opens with the period's label
 * and price. A second test stops the server and expects the load failure to be named on screen.
 */
package com.syvatix.aphone.baseapp.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Pereferential;
import com.syvatix.aphone.baseapp.activity.activityarea.SpecialOffers;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferentialTest {

	private static String text(Host host, String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	private static double price(Host host) {
		// Drops the leading currency sign before parsing, so ¥49.5 reads as 49.5.
		return Double.parseDouble(text(host, "txt_leftprice").substring(1));
	}

	private static void tick(Host host) {
		try {
			// Sleeping for more than a full second of real time means the countdown has ticked at
			// least once before the host settles.
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		host.settle();
	}

	@Test
	public void periodsAPeriodsProductsSortsAndCountdown() {
		Host host = Steps.start(s -> {
		});
		host.tap("box_preferential");
		assertEquals(Pereferential.class, host.current().getClass());
		assertEquals("特惠专场", text(host, "txt_mjhd"));
		assertEquals(10, Steps.rows(host, "ablistview"));
		Steps.scrollToEnd(host, "ablistview");
		assertEquals(12, Steps.rows(host, "ablistview"));
		host.tap("btn_share");
		// Sharing while logged out lands on the login screen.
		assertEquals(LoginActivity.class, host.current().getClass());
		host.back();

		host.tapText("冬季特惠专场");
		assertEquals(SpecialOffers.class, host.current().getClass());
		assertEquals("冬季特惠专场", text(host, "txt_title"));
		// this countdown ticks from a thread of its own, in real seconds
		tick(host);
		assertEquals("01", text(host, "txt_day"));
		String second = text(host, "txt_second");
		tick(host);
		// Two ticks 1.2 s apart must show different seconds.
		assertFalse(second.equals(text(host, "txt_second")));

		// 24 products, two a row: 10 shown, then 20, then all
		assertEquals(5, Steps.rows(host, "ablistview"));
		Steps.scrollToEnd(host, "ablistview");
		Steps.scrollToEnd(host, "ablistview");
		assertEquals(12, Steps.rows(host, "ablistview"));
		// After the first tap the first left item has the lowest price; the second tap reverses
		// the order, so that price must rise.
		host.tap("box_price");
		double lowest = price(host);
		host.tap("box_price");
		assertTrue(lowest < price(host));
		String price = text(host, "txt_leftprice");
		host.tap("box_left");
		assertEquals(Details_Product.class, host.current().getClass());
		// the product page keeps the period's label and price
		assertEquals("6折", text(host, "txt_pricedescription"));
		// The detail page shows the cost without the sign, so ¥ is added back before comparing.
		assertEquals(price, "¥" + text(host, "txt_goodgroupcost"));
	}

	@Test
	public void aFailedLoadSaysWhatFailed() {
		Host host = Steps.start(s -> {
		});
		host.tap("box_preferential");
		host.tapText("冬季特惠专场");
		// Stopping the server after the period page is open makes the next product load fail.
		host.server.stop();
		host.tap("box_discount");
		// host.screen() serves as the failure message and shows what was on screen.
		assertTrue(host.screen(), host.texts().contains("获取特惠专场商品列表失败"));
	}
}
