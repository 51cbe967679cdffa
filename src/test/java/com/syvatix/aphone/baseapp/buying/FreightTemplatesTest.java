/*
 * Checks the seller's freight templates. A seller account logs in from the personal tab and opens
 * its templates: both of its own templates are listed, but no 默认模板. After a logout, a buyer
 * account's personal tab has no box_freight row.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.seller.Freight_Manage;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller's freight templates, from the personal centre's seller row
 */
@RunWith(RobolectricTestRunner.class)
public class FreightTemplatesTest {

	@Test
	public void sellerSeesOwnTemplates() {
		Host host = Host.launchAfterGuide();
		// Six seconds take the app past the welcome screen's countdown to the main screen.
		host.waitSeconds(6);
		host.tapText("我的").tap("img_loginout");
		host.type("edt_mobile", "13800000002").type("edt_password", "abc123").tap("btn_login");
		host.tap("box_freight");
		String texts = host.texts();
		assertTrue(host.screen(), texts.contains("江浙沪模板(默认)") && texts.contains("同城¥0  全国¥8"));
		assertTrue(host.screen(), texts.contains("大件模板") && texts.contains("发货地:上海"));
		assertTrue(host.screen(), !texts.contains("默认模板"));
		host.tap("btn_return");
		assertTrue(!(host.current() instanceof Freight_Manage));
		// box_about and txt_exit log the seller out, and the back returns to the personal tab.
		host.tap("box_about").tap("txt_exit").back();
		host.tap("img_loginout").type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		// screen() lists each visible view's id name, so a missing box_freight means the row is
		// not shown to this buyer.
		assertTrue(host.screen(), !host.screen().contains("box_freight"));
	}
}
