/*
 * Lays the children side by side, each one page wide, and scrolls to currentPage times the width.
 * A horizontal drag wider than a quarter of the width calls snapToPage, which ignores pages that
 * don't exist, scrolls to the new page and notifies the OnViewChangeListener.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向翻页容器：子视图即各页，左右滑动翻页
 */
public class MyViewPaper extends ViewGroup {
	private int currentPage = 0;
	private float downX;
	private OnViewChangeListener listener;

	public MyViewPaper(Context context) {
		super(context);
	}

	public MyViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's own measure specs, so every page is measured at the
			// pager's size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Page i spans x from i*width to (i+1)*width; with a width of 720, page 2 spans 1440
			// to 2160.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// The scroll is applied again after layout, so a change in size keeps the current page
		// aligned.
		scrollTo(currentPage * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// For example, with a width of 800 the threshold is 200: a drag from 600 to 350 gives
			// dx = -250 and moves to the next page, while a 150 px drag does nothing.
			if (dx < -getWidth() / 4) {
				snapToPage(currentPage + 1);
			} else if (dx > getWidth() / 4) {
				snapToPage(currentPage - 1);
			}
			return true;
		}
		return true;
	}

	/**
	 * 翻到第 page 页（超出范围不动）
	 */
	public void snapToPage(int page) {
		if (page < 0 || page >= getChildCount()) {
			return;
		}
		currentPage = page;
		scrollTo(page * getWidth(), 0);
		if (listener != null) {
			listener.OnViewChange(page);
		}
	}
}
