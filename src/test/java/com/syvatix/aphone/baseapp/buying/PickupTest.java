/*
 * Checks that a pickup-only product needs neither an address nor freight. The shirt's deliveryMode
 * is set to 0 in the stub store. It is then bought by the second user, who has no saved address,
 * and the submit goes straight to the pay screen.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;

import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_GoPay;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A product sold for pickup only (deliveryMode 0) is ordered without an address and without freight
 */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

	@Test
	public void pickupOnlyProductNeedsNoAddress() {
		Host host = Host.launchAfterGuide();
		// Changed after launch but before the product page opens, so the product the app fetches
		// already carries deliveryMode 0.
		host.server.store.find("products", "name", Shop.SHIRT).put("deliveryMode", 0);
		host.waitSeconds(6);
		Shop.open(host, Shop.SHIRT);
		host.tap("btn_buy");
		host.type("edt_mobile", "13800000002").type("edt_password", "abc123").tap("btn_login");
		// No btn_plus this time, so a single shirt is ordered.
		host.tap("btn_buy").tapText("M").tapText("黑色").tap("btn_ok");
		host.tap("btn_submit");
		assertEquals(ShoppingCart_GoPay.class, host.current().getClass());
		assertEquals(0, Shop.lastOrder(host).getIntValue("deliveryMode"));
		assertEquals(0.0, Shop.lastOrder(host).getDoubleValue("freightAmount"), 0.001);
	}
}
