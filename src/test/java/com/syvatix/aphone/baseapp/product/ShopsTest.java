/*
 * Tests the shop pages reached from a product. On the brand shop, the follower count rises on
 * collect, and after the popular sort tab the list pages over twelve extra products copied from
 * product 1. The seller's shop lists the product and the shared posts. One post opens its detail,
 * which shows the product it links to.
 */
package com.syvatix.aphone.baseapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.dynamic.DetailsIndex;
import com.syvatix.aphone.baseapp.activity.shop.ShopDetails;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From a product to its brand shop (collect, sort, paging) and to its seller's shop (products, shared posts)
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	@Test
	public void brandShopCollectSortAndPage() {
		Host host = ProductDetailTest.openFromHome("优衣库 女装 经典款");
		// twelve more 优衣库 products, so the list has more than one page
		for (int i = 0; i < 12; i++) {
			// Each copy starts from product 1's row, so it belongs to the same brand; then id,
			// name, price and edit time are set.
			JSONObject p = (JSONObject) host.server.store.find("products", "id", 1).clone();
			p.put("id", 100 + i);
			// 'A' + i gives the letters A to L, so each name is distinct.
			p.put("name", "优衣库 T恤 " + (char) ('A' + i));
			p.put("groupsPrice", 30 + i);
			p.put("lastEditTime", "2026-11-01 10:00:00");
			host.server.store.table("products").add(p);
		}
		host.tap("box_gopersoshop");
		assertEquals(BrandShopDetails.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("粉丝：0"));
		assertTrue(host.screen(), host.texts().contains("优衣库 女装 新款"));

		host.tap("bsd_btncollect");
		ProductDetailTest.login(host);
		host.tap("bsd_btncollect");
		assertEquals("收藏成功", host.toast());
		// The collect adds one follower to the count shown.
		assertTrue(host.screen(), host.texts().contains("粉丝：1"));

		host.tap("bsd_rb_pop");
		// After the popular sort, the copy named with A is shown.
		assertTrue(host.screen(), host.texts().contains("优衣库 T恤 A"));
		// ten shown (five rows and the footer), ten more come on scrolling to the end
		ListView list = (ListView) host.find("bsd_listview");
		assertEquals(5 + 1, list.getCount());
		// Up to four scrolls, stopping as soon as the count leaves six, which means the next page
		// has loaded.
		for (int i = 0; i < 4 && list.getCount() == 6; i++) {
			list.scrollListBy(list.getHeight());
			host.waitSeconds(1);
		}
		assertEquals(10 + 1, list.getCount());
	}

	@Test
	public void sellerShopShowsProductsAndSharedPosts() {
		Host host = ProductDetailTest.openFromHome("阿迪达斯 运动鞋 经典款");
		host.tap("box_gopersonage");
		assertEquals(ShopDetails.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("李四小店"));
		assertTrue(host.screen(), host.texts().contains("阿迪达斯 运动鞋 经典款"));
		host.tap("shop_details_rb_share");
		assertTrue(host.screen(), host.texts().contains("小米新手机到货"));
		// Tapping the post opens its detail, which shows the product it links to.
		host.tapText("小米新手机到货");
		assertEquals(DetailsIndex.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("小米 手机 经典款"));
	}
}
