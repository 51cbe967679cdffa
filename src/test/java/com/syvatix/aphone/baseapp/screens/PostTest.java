/*
 * Opens product details directly by intent, without going through the home list. From product 4 it
 * follows the seller's shop to a shared post and its detail. From product 1 it opens an attachment
 * and checks the web page the stub server serves for it.
 */
package com.syvatix.aphone.baseapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.dynamic.AdjunctDetailsPlay;
import com.syvatix.aphone.baseapp.activity.dynamic.DetailsIndex;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A seller's shared post from his shop, and a product's attachment
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	private static void openProduct(Host host, long productId) {
		// The detail page takes the productId and visitSource extras; settle lets the started
		// activity come up before the next tap.
		host.current().startActivity(new Intent(host.current(), Details_Product.class).putExtra("productId", productId)
				.putExtra("visitSource", 0));
		host.settle();
	}

	@Test
	public void sharedPostOpensFromTheShopAndAttachmentFromTheProduct() {
		Host host = Host.launchAfterGuide();
		host.waitSeconds(6);
		// Product 4's seller shop has the shared post, and the first row of the share list opens
		// its detail.
		openProduct(host, 4);
		host.tap("box_gopersonage").tap("shop_details_rb_share");
		host.tapRow("personal_details_share", 0);
		assertEquals(DetailsIndex.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("小米新手机到货") && host.texts().contains("小米 手机 经典款"));

		openProduct(host, 1);
		// Product 1's first attachment row opens the player screen, whose WebView must load the
		// server's annex page.
		host.tapRow("list", 0);
		assertEquals(AdjunctDetailsPlay.class, host.current().getClass());
		String url = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
		assertEquals(host.server.root() + "/h5/annex/size1", url);
		// host.page reads the WebView's content, which must include the size-chart text.
		assertTrue(host.page("webview").contains("尺码表"));
	}
}
