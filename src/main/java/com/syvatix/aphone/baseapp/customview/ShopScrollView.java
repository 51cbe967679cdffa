/*
 * Passes each new vertical offset to onChange and stores barTop, the offset from which
 * ShopListView stops letting this view intercept its touches.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 店铺页外层滚动视图：滚动位置变化时回调；滚到导航栏位置(barTop)后由内层ShopListView滚动
 */
public class ShopScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	/**
	 * While barTop stays 0, any scrollY is at least barTop, so the inner list keeps every gesture
	 * from the start.
	 */
	private int barTop = 0;

	public interface OnScrollListener {
		public void onChange(int scrollY);
	}

	public ShopScrollView(Context context) {
		super(context);
	}

	public ShopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setBarTop(int barTop) {
		this.barTop = barTop;
	}

	public int getBarTop() {
		return barTop;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onChange(t);
		}
	}
}
