/*
 * Covers the coupon screen for a logged-in user. It checks paging of usable coupons, the other two
 * tabs, and expanding a coupon with its use and rules links. It also redeems a code by typing and
 * by scanning, and checks a redeem refused after the session has ended on another phone.
 */
package com.syvatix.aphone.baseapp.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.activityarea.ActivationCodeExchange;
import com.syvatix.aphone.baseapp.activity.activityarea.Coupon_List;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.routes.CoreRoutes;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	@Test
	public void myCouponsTabsPagingDetailsUseAndRules() {
		Host host = Steps.loggedIn();
		host.tap("box_coupon");
		assertEquals(Coupon_List.class, host.current().getClass());
		// 13 usable coupons: 10, then the other 3 and no more
		assertEquals(10, Steps.rows(host, "activity_list_pdv"));
		Steps.scrollToEnd(host, "activity_list_pdv");
		// The second scroll finds nothing more, so the count stays at 13.
		Steps.scrollToEnd(host, "activity_list_pdv");
		assertEquals(13, Steps.rows(host, "activity_list_pdv"));
		// radio1 and radio2 show 3 and 2 coupons; radio0 returns to the usable list for the steps
		// that follow.
		Steps.check(host, "radio1");
		assertEquals(3, Steps.rows(host, "activity_list_pdv"));
		Steps.check(host, "radio2");
		assertEquals(2, Steps.rows(host, "activity_list_pdv"));
		Steps.check(host, "radio0");

		// Expands the first coupon to show its scope; its use link then opens the search screen.
		host.tap("acli_imgarrow");
		assertTrue(host.texts().contains("全场商品通用"));
		host.tap("acli_txtuse");
		assertEquals(More_Search.class, host.current().getClass());
		host.back();
		host.tap("btn_datailetitle");
		host.tap("box_rule");
		assertEquals(Register_ServiceContract.class, host.current().getClass());
	}

	@Test
	public void redeemACodeTypedOrScanned() {
		Host host = Steps.loggedIn();
		host.tap("box_coupon");
		host.tap("txt_exchange");
		assertEquals(ActivationCodeExchange.class, host.current().getClass());
		// An empty code and then an unknown one each give their own toast and stay on this screen.
		host.tap("txt_exchange");
		assertEquals("请输入好友邀请码", host.toast());
		host.type("edt_code", "NOPE").tap("txt_exchange");
		assertEquals("兑换码不存在", host.toast());
		// Switches to scan mode; img_ewm is looked up, so the QR image must be shown.
		host.tap("sm");
		host.find("img_ewm");
		host.tap("txt_enten");

		// The scan reads the text held in the server's camera record.
		host.server.store.obj("camera").put("text", "DGB2026");
		host.tap("box_smewm");
		assertEquals("兑换成功", host.toast());
		// A successful redeem returns to the coupon list, marks the code as used by user 1 and
		// adds a fourteenth usable coupon.
		assertEquals(Coupon_List.class, host.current().getClass());
		assertEquals(1L, host.server.store.find("exchangeCodes", "code", "DGB2026").getLongValue("usedBy"));
		Steps.scrollToEnd(host, "activity_list_pdv");
		assertEquals(14, Steps.rows(host, "activity_list_pdv"));
	}

	@Test
	public void aRefusedRedeemSaysWhy() {
		Host host = Steps.loggedIn();
		host.tap("box_coupon");
		host.tap("txt_exchange");
		// the same account logs in on another phone: this one's session ends
		JSONObject user = host.server.store.find("users", "mobile", "13800000001");
		CoreRoutes.login(host.server, user);
		// A code that exists is still refused, and the toast gives the lost login as the reason.
		host.type("edt_code", "NEWUSER5").tap("txt_exchange");
		assertEquals("请先登录", host.toast());
	}
}
