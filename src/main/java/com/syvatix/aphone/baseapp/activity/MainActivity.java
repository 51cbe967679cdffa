/*
 * Hosts the top-level fragments behind a bottom tab bar built from TABS. Tab views are created at
 * startup. changeTab detaches the fragment being shown and then attaches or creates the chosen
 * one. Each fragment is tagged "tab" plus its index, so that after recreation onCreate can find
 * the fragments the system restored.
 */
package com.syvatix.aphone.baseapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;

/**
 * 主界面：底部标签切换各一级片段
 */
public class MainActivity extends ThreadActivity {

	/**
	 * 分类标签显示品牌(true)或分类(false)
	 */
	public static boolean selectPpai = false;

	/**
	 * 标签：文字与片段类
	 */
	private static final Object[][] TABS = {
		{ "首页", com.syvatix.aphone.baseapp.ui.DGBHomeFragment.class },
		{ "分类", com.syvatix.aphone.baseapp.ui.CategoryFragment.class },
		{ "活动", com.syvatix.aphone.baseapp.ui.MyActivityFragment.class },
		{ "我的", com.syvatix.aphone.baseapp.ui.PersonalFragment.class },
	};

	/**
	 * Filled lazily by changeTab; an entry stays null until its tab is first opened.
	 */
	private final Fragment[] fragments = new Fragment[TABS.length];

	/**
	 * -1 means no fragment is shown yet, so the first changeTab has nothing to detach.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		LinearLayout bar = (LinearLayout) findViewById(R.id.box_tabs);
		for (int i = 0; i < TABS.length; i++) {
			final int index = i;
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab, bar, false);
			tab.setText((String) TABS[i][0]);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTab(index);
				}
			});
			bar.addView(tab);
		}
		int first = 0;
		if (savedInstanceState != null) {
			for (int i = 0; i < TABS.length; i++) {
				fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
				// Picks the fragment the system left attached, so changeTab only reattaches it;
				// nothing is detached here because current is still -1.
				if (fragments[i] != null && !fragments[i].isDetached()) {
					first = i;
				}
			}
		}
		if (TABS.length > 0) {
			changeTab(first);
		}
	}

	public void changeTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.detach(fragments[current]);
		}
		if (fragments[index] == null) {
			fragments[index] = Fragment.instantiate(this, ((Class<?>) TABS[index][1]).getName());
			ft.add(R.id.box_content, fragments[index], "tab" + index);
		} else {
			ft.attach(fragments[index]);
		}
		ft.commitAllowingStateLoss();
		ViewGroup bar = (ViewGroup) findViewById(R.id.box_tabs);
		// Relies on the bar holding only the tab views, in TABS order, so that a child's index
		// matches its tab index.
		for (int i = 0; i < bar.getChildCount(); i++) {
			bar.getChildAt(i).setSelected(i == index);
		}
		current = index;
	}
}
