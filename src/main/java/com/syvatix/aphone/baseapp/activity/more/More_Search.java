/*
 * Shows product search results in a SearchResultFragment and lets the user change the sort order.
 * onCreate copies the extras into the public static fields type, tag and key and into private
 * fields, sets the title by type, and shows the default sort. Each sort tap calls changeSort. It
 * restores the statics from the private copies, recolours the sort labels and replaces the
 * fragment with a new one whose arguments carry every search value and the new sort. The statics
 * are shared by the whole process, so each instance rewrites them from its own copies.
 */
package com.syvatix.aphone.baseapp.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.SearchResultFragment;

/**
 * 商品搜索结果：按标签(1)、关键字(2)、分类(3)、推荐(4)、优惠券(5)，其他为代购商品；可切换排序
 */
public class More_Search extends ThreadActivity {
	/**
	 * SearchResultFragment按这些值请求
	 */
	public static int type = -1;
	public static String tag = "";
	public static String key = "";
	public static int sort = -1;

	private TextView txtSortDefault, txtSortSales, txtSortPopular, txtSortPrice;
	private int searchType = -1;
	private String searchTag = "";
	private String searchKey = "";
	private long categoryId = -1;
	private String recommendId = "";
	private String couponConfigId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_search);
		// A missing extras bundle falls back to an empty one, so every value takes its default;
		// type -1 then gives the generic title.
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		type = extras.getInt("type", -1);
		tag = extras.getString("tag", "");
		key = extras.getString("key", "");
		categoryId = extras.getLong("categoryId", -1);
		recommendId = extras.getString("recommendId", "");
		couponConfigId = extras.getString("couponConfigId", "");
		searchType = type;
		searchTag = tag;
		searchKey = key;
		// Reset so that a price tap on a new screen starts at ascending instead of continuing from
		// an earlier screen's sort.
		sort = -1;

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		switch (type) {
		case 1:
			txtTitle.setText(tag);
			break;
		case 2:
			txtTitle.setText(key);
			break;
		case 3:
			txtTitle.setText("分类商品");
			break;
		case 4:
			txtTitle.setText("推荐商品");
			break;
		case 5:
			txtTitle.setText("优惠券可用商品");
			break;
		default:
			txtTitle.setText("代购商品");
			break;
		}
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		txtSortDefault = (TextView) findViewById(R.id.txt_sortdefault);
		txtSortSales = (TextView) findViewById(R.id.txt_sortsales);
		txtSortPopular = (TextView) findViewById(R.id.txt_sortpopular);
		txtSortPrice = (TextView) findViewById(R.id.txt_sortprice);
		txtSortDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeSort(-1);
			}
		});
		// 排序：6-销量降序，4-人气降序，价格在1-升序与2-降序间切换
		txtSortSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeSort(6);
			}
		});
		txtSortPopular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeSort(4);
			}
		});
		txtSortPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Price toggles: from any other sort it goes to 1 (ascending), from 1 to 2, and
				// from 2 back to 1.
				changeSort(sort == 1 ? 2 : 1);
			}
		});
		changeSort(-1);
	}

	private void changeSort(int newSort) {
		// Restored each time because another screen may have changed the statics since this one's
		// onCreate.
		type = searchType;
		tag = searchTag;
		key = searchKey;
		sort = newSort;
		int selected = getResources().getColor(R.color.orangea);
		int normal = getResources().getColor(R.color.text_main);
		txtSortDefault.setTextColor(sort == -1 ? selected : normal);
		txtSortSales.setTextColor(sort == 6 ? selected : normal);
		txtSortPopular.setTextColor(sort == 4 ? selected : normal);
		txtSortPrice.setTextColor(sort == 1 || sort == 2 ? selected : normal);
		txtSortPrice.setText(sort == 1 ? "价格↑" : sort == 2 ? "价格↓" : "价格");

		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("sort", sort);
		// Every search from this screen sends sellerId 0.
		args.putLong("sellerId", 0);
		args.putString("tag", tag);
		args.putString("key", key);
		args.putLong("categoryId", categoryId);
		args.putString("recommendId", recommendId);
		args.putString("couponConfigId", couponConfigId);
		SearchResultFragment fragment = new SearchResultFragment();
		fragment.setArguments(args);
		// Replacing the fragment instead of reusing it starts a new result list for each sort.
		// commitAllowingStateLoss lets the swap proceed even after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.box_searchresult, fragment)
				.commitAllowingStateLoss();
	}
}
