/*
 * Runs the address book for a logged-in user against the server store. It covers validation toasts
 * in the order the checks run, adding an address with the three-level region picker and editing
 * the first address. It also covers the leave prompt after an unsaved default toggle, and deleting
 * the second address while an edit to it is unsaved.
 */
package com.syvatix.aphone.baseapp.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.personal.ReceiptAddress;
import com.syvatix.aphone.baseapp.activity.user.Consignee_Info;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My addresses from the personal centre: add one with the region picker, edit one, delete one
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Test
	public void addEditAndDeleteAddresses() {
		Host host = Host.launchAfterGuide();
		host.waitSeconds(6);
		host.tapText("我的").tap("img_loginout");
		host.type("edt_mobile", "13800000001").type("edt_password", "abc123").tap("btn_login");
		host.tap("box_address");
		assertEquals(ReceiptAddress.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("浙江 杭州 西湖区 文三路100号"));

		host.tap("txt_add");
		// The name is checked first and the region later, so missing fields are reported one at a
		// time.
		host.tap("consignee_info_btnsubmit");
		assertEquals("请输入2到8个字的联系人姓名", host.toast());
		host.type("consignee_info_edtname", "王五").type("consignee_info_edtmobile", "13922223333");
		host.type("consignee_info_edtaddress", "天童北路99号").tap("consignee_info_btnsubmit");
		assertEquals("请选择地区", host.toast());
		// Province, city and district are picked in turn by their shown names.
		host.tap("consignee_info_txtregion").tapText("浙江").tapText("宁波").tapText("鄞州区");
		host.tap("consignee_info_btnsubmit");
		assertEquals(ReceiptAddress.class, host.current().getClass());
		assertTrue(host.screen(), host.texts().contains("浙江 宁波 鄞州区 天童北路99号"));
		// The store now holds the seeded address and the new one.
		assertEquals(2, host.server.store.table("addresses").size());

		// Row 0 is the seeded address with id 1, so the store record for id 1 must carry the new
		// street.
		host.tapRow("user_consigneelist_lstview", 0);
		assertEquals(Consignee_Info.class, host.current().getClass());
		host.type("consignee_info_edtaddress", "文三路200号").tap("consignee_info_btnsubmit");
		assertTrue(host.screen(), host.texts().contains("浙江 杭州 西湖区 文三路200号"));
		assertEquals("文三路200号", host.server.store.find("addresses", "id", 1).getString("address"));

		// a default flag toggled and not saved is asked about on leaving
		host.tapRow("user_consigneelist_lstview", 0);
		host.tap("consignee_info_boxdefault").back();
		assertTrue(host.screen(), host.screen().contains("您当前修改的地址信息还没有保存，确定要离开吗？"));
		// Confirming discards the toggle and returns to the list.
		host.tapText("确定");
		assertEquals(ReceiptAddress.class, host.current().getClass());

		// an edit left unsaved does not hold up the delete
		host.tapRow("user_consigneelist_lstview", 1);
		host.type("consignee_info_edtname", "王小五");
		host.tap("txt_delete").tapText("确定");
		assertEquals(ReceiptAddress.class, host.current().getClass());
		// Only the seeded address remains, and the deleted street is gone from the list.
		assertEquals(1, host.server.store.table("addresses").size());
		assertTrue(host.screen(), !host.texts().contains("天童北路99号"));
	}
}
