/*
 * Exercises the category tab. Its vertical tabs, which RealTabHost lets Robolectric build, show
 * each category's subsets, and a subset opens More_Search filtered by categoryId. The hot-search
 * tab swaps its tag batch. The brand tab jumps by letter and opens a brand's shop. HomeSteps.start
 * supplies touch mode and the wait past the welcome screen.
 */
package com.syvatix.aphone.baseapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Test
	public void categoryTabsShowTheirSubsetsAndHotTagsChangeBatch() {
		Host host = HomeSteps.start();
		host.tapText("分类");
		// a long name keeps its first four characters
		assertTrue(host.screen(), host.texts().contains("数码家电.."));
		host.tapText("母婴用品");
		assertTrue(host.screen(), host.texts().contains("纸尿裤"));
		host.tapText("奶粉");
		assertEquals(More_Search.class, host.current().getClass());
		// The subset passes its categoryId, 301, to the search screen as a long extra.
		assertEquals(301L, host.current().getIntent().getLongExtra("categoryId", 0));
		assertTrue(host.screen(), host.texts().contains("惠氏 奶粉 经典款"));
		// Another brand's product must not show in the filtered results.
		assertFalse(host.screen(), host.texts().contains("花王"));

		host.back().tapText("热门搜索");
		assertTrue(host.screen(), host.texts().contains("连衣裙"));
		ListView tags = (ListView) host.find("search_lstsearch");
		// Scrolled to the last row so that 换一批 is laid out and can be found by its text.
		tags.setSelection(tags.getCount() - 1);
		host.waitSeconds(1).tapText("换一批");
		// Back to the top so the new batch's first tags are laid out before the texts are read.
		tags.setSelection(0);
		host.waitSeconds(1);
		assertTrue(host.screen(), host.texts().contains("T恤"));
		assertFalse(host.screen(), host.texts().contains("连衣裙"));
		host.tapText("T恤");
		assertEquals(More_Search.class, host.current().getClass());
		assertEquals("T恤", ((TextView) host.find("txt_title")).getText().toString());
	}

	@Test
	public void brandsAreIndexedByPinyinAndOpenTheirShop() {
		Host host = HomeSteps.start();
		host.tapText("分类");
		host.tapText("品牌");
		assertTrue(host.screen(), host.texts().contains("热门品牌"));

		// the finger on "H" of the letter bar jumps to the first brand under H
		View bar = host.find("list_membernavbar");
		// The bar is split into 26 equal letter bands and H has index 7, so the touch lands
		// mid-band. For example, a bar 520 px high gives y = 520 × 7.5 / 26 = 150.
		float y = bar.getHeight() * (7 + 0.5f) / 26;
		long now = SystemClock.uptimeMillis();
		// A down event at x = 5 inside the bar, with no modifier keys.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		host.settle();
		assertEquals("H", ((TextView) host.find("txt_memberetter")).getText().toString());
		ListView brands = HomeSteps.list(host, "list_memberlist");
		// The list's jump to the H section is given a second to run before its first child is
		// read.
		host.waitSeconds(1);
		assertEquals("花王", ((TextView) brands.getChildAt(0).findViewById(com.syvatix.aphone.baseapp.R.id.txtname))
				.getText().toString());

		host.tapText("花王");
		assertEquals(BrandShopDetails.class, host.current().getClass());
		// The shop gets the brand's id as the String "9", not as a number.
		assertEquals("9", host.current().getIntent().getStringExtra("pbId"));
	}
}
