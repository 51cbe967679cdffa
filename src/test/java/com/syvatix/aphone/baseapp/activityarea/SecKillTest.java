/*
 * Tests the flash-sale screen against slot times written into the server store from the real
 * clock. It covers the slot tabs and their countdown headers, and an upcoming slot's unbuyable
 * rows becoming buyable when the countdown reaches the start. It also covers a purchase at the
 * flash price with the stock counts updated, and a slot a day ahead counting down from 24 hours.
 * Because slot times follow LocalTime.now, the tests wait in real time as well as through the
 * host.
 */
package com.syvatix.aphone.baseapp.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.activityarea.SecKill_List;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SecKillTest {

	/** the 0点场 is over, the 16点场 runs all day and the 10点场 starts `in` seconds from now */
	private static String slots(StubServer s, int in) {
		// E.g. at 10:15:00 with in = 12 the slot starts at 10:15:12 and runs to 23:59:59. The
		// string is returned so that a test can tap the tab labelled with it.
		String start = LocalTime.now().plusSeconds(in).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		JSONObject first = s.store.find("seckillPeriods", "masId", 1);
		// Ending at 00:00:01 puts the first slot in the past at any later time of day.
		first.put("endTime", "00:00:01");
		JSONObject next = s.store.find("seckillPeriods", "masId", 2);
		next.put("startTime", start);
		next.put("endTime", "23:59:59");
		JSONObject running = s.store.find("seckillPeriods", "masId", 3);
		running.put("startTime", "00:00:01");
		running.put("endTime", "23:59:59");
		return start;
	}

	/** only the 16点场 runs, all day: the other slots' products sell at their normal prices */
	public static void only16Slot(StubServer s) {
		// Every slot starts at 00:00. All except masId 3 also end at 00:00, so they never run.
		for (Object o : s.store.table("seckillPeriods")) {
			JSONObject p = (JSONObject) o;
			p.put("startTime", "00:00");
			p.put("endTime", p.getIntValue("masId") == 3 ? "24:00" : "00:00");
		}
	}

	private static String text(Host host, String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	@Test
	public void slotsPageOpenAndTheCountdownReloadsWhenItEnds() throws Exception {
		Host host = Steps.start(s -> {
		});
		// The upcoming slot starts 12 s from now; startsAt is the same moment in milliseconds,
		// used for the wait further down.
		String start = slots(host.server, 12);
		long startsAt = System.currentTimeMillis() + 12000;
		host.tap("box_seckilltab");
		assertEquals(SecKill_List.class, host.current().getClass());
		// The screen opens on the upcoming slot, whose header counts down to its start.
		assertEquals("距开始 ", text(host, "seckill_header_txtdesc"));

		// Taps the running slot, which is labelled by its start time.
		host.tapText("00:00:01");
		assertEquals("距结束 ", text(host, "seckill_header_txtdesc"));
		assertEquals(10, Steps.rows(host, "seckill_lstview"));
		Steps.scrollToEnd(host, "seckill_lstview");
		assertEquals(15, Steps.rows(host, "seckill_lstview"));

		// an upcoming slot's rows can't be bought, even where a row of the running slot is reused
		host.tapText(start);
		assertEquals("即将开始", text(host, "seckill_listitem_btnbuy"));
		// performClick returns false when no click listener is set, so the button cannot start a
		// purchase.
		assertEquals(false, host.find("seckill_listitem_btnbuy").performClick());

		String second = text(host, "seckill_header_txtsecond");
		host.waitSeconds(1);
		assertTrue(!second.equals(text(host, "seckill_header_txtsecond")));
		// Sleeps in real time until half a second past the start, so the wall clock the slot times
		// came from has passed it. The host's 12 s wait then lets the app's countdown run out and
		// the list reload as running.
		Thread.sleep(Math.max(0, startsAt - System.currentTimeMillis() + 500));
		host.waitSeconds(12);
		assertEquals("距结束 ", text(host, "seckill_header_txtdesc"));
		assertEquals("立即抢购", text(host, "seckill_listitem_btnbuy"));
		host.tap("seckill_listitem_btnbuy");
		assertEquals(Details_Product.class, host.current().getClass());
	}

	@Test
	public void aRunningSlotsProductIsBoughtAtItsFlashPriceAndCountedSold() {
		Host host = Steps.start(SecKillTest::only16Slot);
		// The home screen's flash price, with spaces removed, must match the price on the list
		// row.
		String struck = text(host, "txt_seckillprice1").replace(" ", "");
		host.tap("box_seckilltab");
		assertEquals(struck, text(host, "seckill_listitem_txtprice"));
		host.tap("seckill_listitem_btnbuy").tap("btn_buy");
		// Buying asks for login first; after logging in, the buy is repeated and the quantity is
		// raised to 2.
		host.type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		host.tap("btn_buy").tap("btn_plus").tap("btn_ok");
		// 2 x ¥49 and ¥5 freight, less the ¥5 coupon
		assertEquals("¥49元", text(host, "txt_productprice"));
		// 2 × 49 + 5 − 5 = 98.
		assertEquals("¥98", text(host, "txt_totalamount"));
		host.tap("btn_submit").tap("btn_pay");
		// 402 is the balance left after the 98 is paid.
		assertEquals("账户余额:¥402", text(host, "txt_balance"));
		host.back().back();
		// The first row shows the stock left after this sale; the third row, once scrolled into
		// view, shows a sold-out product.
		assertTrue(host.screen(), host.texts().contains("剩余6件"));
		((PullDownView) host.find("seckill_lstview")).getListView().setSelection(2);
		host.settle();
		assertTrue(host.screen(), host.texts().contains("10件已抢完"));
	}

	@Test
	public void aSlotADayAwayCountsOnPastTheDay() {
		Host host = Steps.start(s -> {
		});
		String start = slots(host.server, 30);
		host.tap("box_seckilltab");
		host.tapText("明日" + start);
		// The tab for the same time tomorrow is 24 h 30 s away, so the hour reads 24; 31 s later
		// the countdown is at 23:59:59 and reads 23.
		assertEquals("24", text(host, "seckill_header_txthour"));
		host.waitSeconds(31);
		assertEquals("23", text(host, "seckill_header_txthour"));
	}
}
