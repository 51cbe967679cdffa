/*
 * Checks product search and its two-column result lists. Each row of circle_dynamic_pulllist holds
 * a left and a right product, which is why a tap on row 1 opens the third product. Expected order
 * and counts are worked out from the stub store's products, sorted by groupsPrice, and compared
 * with what the rows show. leftName reads a row's left product name, allowing for rows scrolled
 * off the top.
 */
package com.syvatix.aphone.baseapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.host.Host;

import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * The pull list id shared by the search results and the seller's shop screen.
	 */
	private static final String LIST = "circle_dynamic_pulllist";

	@Test
	public void keywordSearchSortsAndLoadsTheSecondPage() {
		Host host = HomeSteps.start();
		host.tap("box_search");
		host.tap("btn_seach");
		// An empty keyword only shows this toast, and no search screen opens.
		assertEquals("请输入搜索关键字(10个字以内)", host.toast());
		assertEquals(MainActivity.class, host.current().getClass());

		host.type("txt_search", "服饰").tap("btn_seach");
		assertEquals(More_Search.class, host.current().getClass());
		// The first page holds 10 rows, that is, 20 products.
		assertEquals(10, HomeSteps.rows(host, LIST));

		host.tap("txt_sortprice");
		List<JSONObject> clothes = host.server.store.where("products",
				p -> p.getJSONArray("tags").contains("服饰鞋包"));
		// Sorted ascending by groupsPrice to match the app's price sort. The cheapest product must
		// then lead row 0.
		clothes.sort(Comparator.comparingDouble(p -> p.getDoubleValue("groupsPrice")));
		assertEquals(clothes.get(0).getString("name"), leftName(host, 0));
		assertEquals(10, HomeSteps.rows(host, LIST));
		// Row 10 lies past the ten product rows. After it is tapped, the list holds every clothing
		// product at two per row, for example 30 products in 15 rows.
		host.tapRow("pull_list", 10);
		assertEquals(clothes.size() / 2, HomeSteps.rows(host, LIST));
	}

	@Test
	public void recommendListPagesOnWithoutSkipping() {
		Host host = HomeSteps.start();
		ListView recommend = (ListView) host.find("lv_recommend");
		// The first recommend row is clicked directly. settle then runs the start of More_Search
		// that the click queued.
		recommend.getChildAt(0).performClick();
		host.settle();
		assertEquals(More_Search.class, host.current().getClass());
		assertEquals(10, HomeSteps.rows(host, LIST));
		HomeSteps.scrollToEnd(host, LIST);
		HomeSteps.scrollToEnd(host, LIST);
		// Two scrolls reach 25 rows (10 + 10 + 5), so each fetch continues from the rows already
		// held and no page is skipped.
		assertEquals(25, HomeSteps.rows(host, LIST));
	}

	@Test
	public void aTapOnARowOpensItsLeftProduct() {
		Host host = HomeSteps.start();
		host.tap("box_search");
		host.type("txt_search", "服饰").tap("btn_seach");
		// Read before the tap, while the results screen is still on top.
		String name = leftName(host, 1);
		host.tapRow("pull_list", 1);
		assertEquals(Details_Product.class, host.current().getClass());
		// The expected id comes from the store by the shown name, so the test does not depend on
		// the sort.
		long id = host.server.store.find("products", "name", name).getLongValue("id");
		assertEquals(id, host.current().getIntent().getLongExtra("productId", 0));
	}

	@Test
	public void aSellersShopListsItsProductsAndARowOpensItsLeftOne() {
		Host host = HomeSteps.start();
		host.tap("box_search");
		host.type("txt_search", "阿迪达斯").tap("btn_seach");
		host.tapText("阿迪达斯 运动鞋 经典款");
		host.tap("box_gopersonage");
		ListView shop = (ListView) host.find(LIST);
		List<JSONObject> sellers = host.server.store.where("products", p -> p.getLongValue("sellerId") == 2);
		sellers.sort(Comparator.comparingDouble(p -> p.getDoubleValue("groupsPrice")));
		// The adapter counts one extra row besides the products, so the shop shows 10 product
		// rows.
		assertEquals(10, shop.getAdapter().getCount() - 1);
		assertTrue(host.screen(), host.texts().contains(sellers.get(0).getString("name")));
		host.tapRow(LIST, 1);
		// Row 1 holds the third and fourth cheapest products (indexes 2 and 3), so its tap opens
		// index 2.
		assertEquals(sellers.get(2).getLongValue("id"), host.current().getIntent().getLongExtra("productId", 0));
	}

	private static String leftName(Host host, int row) {
		ListView lv = HomeSteps.list(host, LIST);
		// getChildAt counts only the laid-out children, so the row's adapter position less the
		// first visible position gives the child. For example, row 1 with row 0 on top is child 1.
		return ((TextView) lv.getChildAt(row - lv.getFirstVisiblePosition()).findViewById(R.id.txt_leftproductname))
				.getText().toString();
	}
}
