/*
 * Checks the collections screen end to end. A logged-in user sees five collected products.
 * Cancelling a delete keeps them, while confirming removes one both in the list and on the server.
 * Rows open product details, and the brand tab lists three brands that open their shop page.
 */
package com.syvatix.aphone.baseapp.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.activityarea.MyCollection;
import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Test
	public void collectedProductsAndBrandsOpenAndRemove() {
		Host host = Steps.loggedIn();
		host.tap("box_collectionproduct");
		assertEquals(MyCollection.class, host.current().getClass());
		assertEquals(5, Steps.rows(host, "list_collectlist"));
		assertTrue(host.texts().contains("Zara 女装 经典款"));

		// Answering no must leave the list unchanged; only yes removes the item.
		host.tap("img_delect");
		host.tap("no");
		assertEquals(5, Steps.rows(host, "list_collectlist"));
		host.tap("img_delect");
		host.tap("yes");
		assertEquals("删除成功", host.toast());
		assertEquals(4, Steps.rows(host, "list_collectlist"));
		// The server must agree: four collections are left for user 1 and none for product 2.
		assertEquals(4, host.server.store.where("productCollects", c -> c.getLongValue("userId") == 1).size());
		assertTrue(host.server.store.where("productCollects", c -> c.getLongValue("productId") == 2).isEmpty());

		host.tapText("耐克 运动鞋 经典款");
		assertEquals(Details_Product.class, host.current().getClass());
		host.back();

		host.tapText("品牌收藏");
		assertEquals(3, Steps.rows(host, "list_shopcollect"));
		// The brand tab lists brands only, not the product rows of the first tab.
		assertFalse(host.texts().contains("耐克 运动鞋 经典款"));
		host.tapText("小米");
		assertEquals(BrandShopDetails.class, host.current().getClass());
	}
}
