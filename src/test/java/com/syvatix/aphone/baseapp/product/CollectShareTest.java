/*
 * Tests the product-detail actions through the stub server. Collecting first demands a login. A
 * share raises the count on screen from zero to one and adds a shareRecords row. The consult
 * button opens the chat with the product id. A report filed under the "other" category needs a
 * written reason.
 */
package com.syvatix.aphone.baseapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a product: collect it, share it to WeChat (the share is counted), ask customer service, report it
 */
@RunWith(RobolectricTestRunner.class)
public class CollectShareTest {

	@Test
	public void collectShareAndConsult() {
		Host host = ProductDetailTest.openFromHome("优衣库 箱包 经典款");
		host.tap("box_collect");
		// openFromHome starts logged out, so the first tap lands on login; after logging in, the
		// app is back on the detail page for the second tap.
		ProductDetailTest.login(host);
		host.tap("box_collect");
		assertEquals("收藏成功", host.toast());
		assertEquals(1, host.server.store.where("productCollects",
				c -> c.getLongValue("userId") == 1 && c.getLongValue("productId") == 6).size());

		assertTrue(host.screen(), host.texts().contains("（0）"));
		host.tap("box_share");
		// The share target is tapped by its view id, then the send button by its text.
		host.tap("wxhy");
		host.tapText("发送");
		assertTrue(host.screen(), host.texts().contains("（1）"));
		// The count on the page rises to one, and the stored record carries shareType 1 for this
		// target.
		assertEquals(1, host.server.store.table("shareRecords").getJSONObject(0).getIntValue("shareType"));

		host.tap("box_consult");
		assertEquals(ChatActivity.class, host.current().getClass());
		// The chat gets the product id as the objectId extra; the -1 default makes a missing extra
		// fail the check.
		assertEquals(6L, host.current().getIntent().getLongExtra("objectId", -1));
		host.back();
		assertEquals(Details_Product.class, host.current().getClass());
	}

	@Test
	public void reportNeedsAReasonForOther() {
		// Starting logged in, the title-bar menu leads straight to the report dialog.
		Host host = ProductDetailTest.openFromHome("优衣库 箱包 经典款", true);
		host.tap("btn_datailetitle");
		host.tap("box_report");
		host.tapText("其它");
		host.tap("dynamic_details_reportdialog_btnreport");
		// With the "other" category and no reason the report is refused. After the reason is typed
		// it goes through, and the stored category is the text that was picked.
		assertEquals("举报说明不能为空", host.toast());
		host.type("circle_member_info_reportdialog_txtreason", "图片与实物不符");
		host.tap("dynamic_details_reportdialog_btnreport");
		assertEquals("举报成功", host.toast());
		assertEquals("其它", host.server.store.table("productReports").getJSONObject(0).getString("category"));
	}
}
