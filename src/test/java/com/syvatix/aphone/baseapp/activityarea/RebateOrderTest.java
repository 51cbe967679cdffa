/*
 * Opens rebate orders from the income entry of the balance screen and checks paging of 14 orders.
 * It then checks the unsettled and settled tabs, with 9 and 5 orders and their labels, and that a
 * row opens its product.
 */
package com.syvatix.aphone.baseapp.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvatix.aphone.baseapp.activity.activityarea.RebateOrderDetailsList;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RebateOrderTest {

	@Test
	public void rebateOrdersFromTheIncomeScreenByTab() {
		Host host = Steps.loggedIn();
		host.tap("box_balance");
		host.tap("user_account_boxactivitytotal");
		host.tap("box_orderdetails");
		assertEquals(RebateOrderDetailsList.class, host.current().getClass());
		// 14 orders: 10, then all
		assertEquals(10, Steps.rows(host, "activity_list_pdv"));
		Steps.scrollToEnd(host, "activity_list_pdv");
		Steps.scrollToEnd(host, "activity_list_pdv");
		assertEquals(14, Steps.rows(host, "activity_list_pdv"));

		Steps.check(host, "radio1");
		// 9 unsettled and 5 settled orders add up to the 14 on the first tab.
		assertEquals(9, Steps.rows(host, "activity_list_pdv"));
		assertTrue(host.texts().contains("预计返利(未结算)"));
		Steps.check(host, "radio2");
		assertEquals(5, Steps.rows(host, "activity_list_pdv"));
		assertTrue(host.texts().contains("返利(已结算)"));
		// The settled tab must not carry over the unsettled label.
		assertFalse(host.texts().contains("预计返利(未结算)"));
		host.tapText("优衣库 女装 经典款");
		assertEquals(Details_Product.class, host.current().getClass());
	}
}
