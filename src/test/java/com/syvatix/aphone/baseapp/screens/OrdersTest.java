/*
 * Tests the order screens with a stub store set up per test. order builds a full order row for
 * buyer 1 and seller 2 with one product line. login marks the guide as seen, launches with the
 * setup, then logs in from the personal tab. The buyer test opens each order kind, an order's
 * detail and a second page. It also checks that a non-seller is refused. The seller test checks
 * the sold orders and publishing a product, with validation of price and stock.
 */
package com.syvatix.aphone.baseapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.activity.buyer.OrderList;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.personal.SellerOrderManage;
import com.syvatix.aphone.baseapp.activity.seller.Product_Info;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * My orders by kind (with paging and the detail), the seller's orders, publishing a seller's product
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** an order as the buying area's stand-in keeps it: buyer 1, seller 2 */
	static void order(StubServer s, long id, int status, String name) {
		// The true argument keeps the keys in insertion order.
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		// The order number is a fixed prefix plus the id padded to four digits; id 13 gives a
		// number ending in 0013.
		o.put("orderNumber", "20261201" + String.format("%04d", id));
		o.put("buyerId", 1);
		o.put("buyerRealName", "张三");
		o.put("sellerId", 2);
		o.put("sellerRealName", "李四小店");
		o.put("status", status);
		// Status 0 means unpaid; any other status counts as paid.
		o.put("payStatus", status == 0 ? 0 : 1);
		o.put("deliveryMode", 1);
		o.put("remark", "");
		o.put("freightAmount", 10.0);
		o.put("totalAmount", 86.0);
		o.put("orderProductCount", 1);
		o.put("contactName", "张三");
		o.put("contactMobile", "13800000001");
		o.put("contactAddress", "浙江 杭州 西湖区文三路1号");
		o.put("createTime", "2026-12-01 10:00:00");
		// For any status above 0 every time field gets the same value, and unpaid orders get empty
		// strings. The buyer test's checks on payment and refund times rely on this.
		for (String key : new String[] { "paymentTime", "deliveryTime", "receiveTime", "cancelTime", "applyRefundTime",
				"refundReason", "refundTime", "applyReturnTime", "returnReason", "evaluateTime" }) {
			o.put(key, status > 0 ? "2026-12-02 11:00:00" : "");
		}
		JSONObject line = new JSONObject();
		line.put("productId", 4);
		line.put("name", name);
		line.put("pic", "product4");
		line.put("standardDescription", "黑色 42");
		line.put("price", 76.0);
		line.put("quantity", 1);
		JSONArray lines = new JSONArray();
		lines.add(line);
		o.put("productList", lines);
		s.store.table("orders").add(o);
	}

	/** past the guide, the stand-in's store set up first, logged in from the personal tab */
	static Host login(java.util.function.Consumer<StubServer> setup, String mobile) {
		// Setting FIRST to false in this prefs file skips the guide. commit writes synchronously,
		// so the flag is in place before the launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("FIRST", false).commit();
		Host host = Host.launch(setup);
		host.waitSeconds(6);
		host.tapText("我的");
		host.tap("img_loginout");
		host.type("edt_mobile", mobile).type("edt_password", "abc123").tap("btn_login");
		return host;
	}

	@Test
	public void buyerSeesOrdersOfEachKindPagesAndOpensOne() {
		// Thirteen orders: one unpaid, one paid, one with status 11, and ten with status 3 under
		// ids 3 to 12.
		Host host = login(s -> {
			order(s, 1, 0, "待付的运动鞋");
			order(s, 2, 1, "已付的运动鞋");
			order(s, 13, 11, "退款中的运动鞋");
			for (int i = 3; i <= 12; i++) {
				order(s, i, 3, "收到的第" + i + "双");
			}
		}, "13800000001");

		// box_1 opens the unpaid list, so the paid order must not be there.
		host.tap("box_1");
		assertEquals(OrderList.class, host.current().getClass());
		String screen = host.texts();
		assertTrue(screen, screen.contains("待付款订单") && screen.contains("待付的运动鞋") && screen.contains("下单时间：2026-12-01"));
		assertFalse(screen, screen.contains("已付的运动鞋"));
		host.tapRow("order_list_lstview", 0);
		assertTrue(host.screen(), host.texts().contains("订单详情") && host.texts().contains("黑色 42"));
		host.tapText("确定").back();

		host.tap("box_2");
		assertTrue(host.screen(), host.texts().contains("已付的运动鞋") && host.texts().contains("付款时间：2026-12-02"));
		host.back();

		host.tap("box_5");
		// box_5 opens after-sale orders, which show the status 11 order's refund request time.
		assertTrue(host.screen(), host.texts().contains("售后订单") && host.texts().contains("申请退款时间：2026-12-02"));
		host.back();

		host.tap("box_allorder");
		ListView list = (ListView) host.find("order_list_lstview");
		// Ten orders plus a footer row make the first page.
		assertEquals(10 + 1, list.getCount());
		// Tapping the footer at position 10 loads the other three orders, giving 13 + 1.
		host.tapRow("order_list_lstview", 10);
		assertEquals(13 + 1, list.getCount());
		// With all thirteen loaded, the footer row at position 13 is hidden.
		assertEquals(View.GONE, list.getAdapter().getView(13, null, list).getVisibility());
		host.back();

		// only a seller passes the search result's seller check
		host.tap("box_purchase").tap("btn_add_product");
		assertEquals("您还不是卖家，请先申请开店", host.toast());
		// The refusal leaves the buyer on the search screen.
		assertEquals(More_Search.class, host.current().getClass());
	}

	@Test
	public void sellerSeesOrdersSoldAndPublishesAProduct() {
		// The second account is user 2, the sellerId of the order row, as the stored product's
		// sellerId confirms below.
		Host host = login(s -> order(s, 1, 1, "卖出的运动鞋"), "13800000002");
		host.tap("box_seller");
		assertEquals(SellerOrderManage.class, host.current().getClass());
		// A row joins the buyer's name and the product name with two spaces.
		assertTrue(host.screen(), host.texts().contains("张三  卖出的运动鞋"));
		host.tapRow("order_list_lstview", 0);
		assertTrue(host.screen(), host.texts().contains("收货人：张三"));
		host.tapText("确定").back();

		host.tapText("首页").tap("box_search").type("txt_search", "运动鞋").tap("btn_seach").tap("btn_add_product");
		assertEquals(Product_Info.class, host.current().getClass());
		host.type("product_info_edtname", "手工围巾").tap("product_info_btnsave");
		// With only a name typed, the empty price is refused first.
		assertEquals("请输入正确的价格", host.toast());
		host.type("product_info_edtprice", "59.9").type("product_info_edtinventory", "7.5").tap("product_info_btnsave");
		// A fractional stock fails the stock check even though the price passes.
		assertEquals("请输入库存数量", host.toast());
		host.type("product_info_edtinventory", "8").tap("product_info_btnsave");
		JSONObject p = host.server.store.find("products", "name", "手工围巾");
		assertEquals(2, p.getLongValue("sellerId"));
		assertEquals(8, p.getIntValue("stock"));
		// After a successful save the product form is closed.
		assertFalse(host.current() instanceof Product_Info);
	}
}
