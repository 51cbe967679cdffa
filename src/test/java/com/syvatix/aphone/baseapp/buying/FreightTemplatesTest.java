package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvatix.aphone.baseapp.activity.seller.Freight_Manage;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller's freight templates (no screen of the app opens Freight_Manage: the test starts it)
 */
@RunWith(RobolectricTestRunner.class)
public class FreightTemplatesTest {

	@Test
	public void sellerSeesOwnTemplates() {
		Host host = Host.launchAfterGuide();
		host.waitSeconds(6);
		host.tapText("我的").tap("img_loginout");
		host.type("edt_mobile", "13800000002").type("edt_password", "abc123").tap("btn_login");
		host.current().startActivity(new Intent(host.current(), Freight_Manage.class));
		host.settle();
		String texts = host.texts();
		assertTrue(host.screen(), texts.contains("江浙沪模板(默认)") && texts.contains("同城¥0  全国¥8"));
		assertTrue(host.screen(), texts.contains("大件模板") && texts.contains("发货地:上海"));
		assertTrue(host.screen(), !texts.contains("默认模板"));
		host.tap("btn_return");
		assertTrue(!(host.current() instanceof Freight_Manage));
	}
}
