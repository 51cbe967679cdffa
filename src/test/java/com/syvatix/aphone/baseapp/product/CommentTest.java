/*
 * Tests a product's comments. The detail page shows the total of twelve but only a first handful
 * of comments. The full list loads ten at a time and the rest on scrolling. A comment added after
 * login raises the count in the list and in the store, and on the detail page when the comments
 * are opened again.
 */
package com.syvatix.aphone.baseapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.syvatix.aphone.baseapp.activity.circlemarket.CommentList;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A product's comments: the first five on the page, all of them page by page, adding one
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Test
	public void pageAndAddComments() {
		Host host = ProductDetailTest.openFromHome("优衣库 女装 经典款");
		host.tap("box_comment");
		assertTrue(host.screen(), host.texts().contains("（12条）"));
		assertTrue(host.screen(), host.texts().contains("还不错"));
		// This comment is among the twelve but lies past the detail page's preview, so it must not
		// be shown yet.
		assertTrue(host.screen(), !host.texts().contains("物流很快，第二天就到了"));

		host.tapText("查看全部评论");
		assertEquals(CommentList.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("评论（12条）"));
		// The first page of the full list must not yet reach this comment either.
		assertTrue(host.screen(), !host.texts().contains("面料很舒服，尺码标准"));
		ListView list = ((PullDownView) host.find("comment_list_pdv")).getListView();
		// Ten comments plus one footer row for loading more.
		assertEquals(10 + 1, list.getCount());
		// Four scrolls, each by a full list height and each followed by a wait for a page to load.
		// Twelve comments need only one more page, and the later scrolls find nothing left to
		// load.
		for (int i = 0; i < 4; i++) {
			list.scrollListBy(list.getHeight());
			host.waitSeconds(1);
		}
		assertEquals(12 + 1, list.getCount());
		assertTrue(host.screen(), host.texts().contains("面料很舒服，尺码标准"));
		// One comment's author no longer exists, and the list shows a placeholder text in that
		// author's place.
		assertTrue(host.screen(), host.texts().contains("该用户已被删除"));

		host.tap("box_addcomment");
		ProductDetailTest.login(host);
		host.tap("box_addcomment");
		host.type("edt_comment", "尺码偏大一点");
		host.tap("btn_send");
		assertEquals("发表成功", host.toast());
		assertTrue(host.screen(), host.texts().contains("评论（13条）"));
		assertTrue(host.screen(), host.texts().contains("尺码偏大一点"));
		// The twelve existing comments plus the new one, all for product 1.
		assertEquals(13, host.server.store.where("productComments", c -> c.getLongValue("productId") == 1).size());

		host.back();
		assertEquals(Details_Product.class, host.current().getClass());
		host.tap("box_comment");
		assertTrue(host.screen(), host.texts().contains("（13条）"));
		// Opening the comments again from the detail page shows the new total and the new comment.
		assertTrue(host.screen(), host.texts().contains("尺码偏大一点"));
	}
}
