/*
 * Extends ScrollView to pass each new vertical offset to one listener and to keep a list of
 * registered ScrollOverListView instances.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可内嵌全高列表的 ScrollView，滚动时通知监听者
 */
public class AbScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;
	private List<ScrollOverListView> listViews = new ArrayList<ScrollOverListView>();

	public AbScrollView(Context context) {
		super(context);
	}

	public AbScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * 登记内嵌的列表，列表随本视图一起滚动
	 */
	public void SetListView(ScrollOverListView listView) {
		// The contains check keeps each list registered only once, even if SetListView is called
		// again with the same list.
		if (!listViews.contains(listView)) {
			listViews.add(listView);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the new top offset t is reported, and nothing is sent while no listener is set.
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}
}
