/*
 * Owns the AbsListView scroll listener, which forwards to any listener the caller sets and raises
 * onScrollBottom, and watches touches to raise onPullDown for a downward drag at the top.
 * setIsMaster switches measuring to the full content height, and footer rows are clicked as plain
 * views rather than as list items.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表：PullDownView内部的列表，也可作为全高列表(setIsMaster)嵌在滚动视图中
 */
public class ScrollOverListView extends ListView {
	private boolean isMaster = false;
	/**
	 * Holds the caller's listener, which the internal listener forwards each event to.
	 */
	private OnScrollListener userScrollListener;
	private OnScrollOverListener scrollOverListener;
	private float downY = -1;

	/**
	 * 到顶下拉、滚到底部的回调(PullDownView使用)
	 */
	public interface OnScrollOverListener {
		public void onPullDown();

		public void onScrollBottom();
	}

	public ScrollOverListView(Context context) {
		super(context);
		init();
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 自己占用滚动监听，调用者设置的监听在这里转发，这样两者互不覆盖
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// 只有列表确实滚动过(首项不在顶部)才算滚到底部
				if (scrollOverListener != null && firstVisibleItem > 0 && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					// For example, first 5, visible 6 and total 11 fire the callback; a first
					// visible item of 0 never fires it, even when all rows fit on screen.
					scrollOverListener.onScrollBottom();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the listener instead of replacing the internal one, which would stop bottom
		// detection.
		userScrollListener = l;
	}

	public void setOnScrollOverListener(OnScrollOverListener l) {
		scrollOverListener = l;
	}

	/**
	 * 全高显示所有行，由外层滚动视图负责滚动
	 */
	public void setIsMaster() {
		isMaster = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isMaster) {
			// The top two bits of a MeasureSpec hold the mode, hence the shift by 2 on the large
			// AT_MOST size.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 底部行(查看更多)自己处理点击，不当作列表项
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Footers take the last getFooterViewsCount() positions; with 10 rows and 1 footer the
		// count is 11, and position 10 is the footer.
		if (position >= getCount() - getFooterViewsCount()) {
			return view != null && view.performClick();
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 列表在顶部时下拉超过60px即为下拉刷新
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			if (scrollOverListener != null && downY >= 0 && atTop && ev.getY() - downY > 60) {
				scrollOverListener.onPullDown();
			}
			// Cleared on every release, so an UP without a recorded DOWN can't trigger a pull.
			downY = -1;
			break;
		}
		// The event always goes on to ListView handling, so a pull-down gesture also scrolls and
		// clicks as usual.
		return super.onTouchEvent(ev);
	}
}
