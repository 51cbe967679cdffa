/*
 * Adds a text footer for load more, triggered by the scroll listener or by a tap on the footer,
 * and links the list to an outer ShopScrollView. isLoading blocks further loads until
 * notifyDidLoadMore, which also sets the footer text, and nothing loads before that first call.
 * Each touch decides whether the outer view may intercept, by comparing its scroll offset with its
 * barTop.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 店铺商品列表：外层ShopScrollView滚到导航栏后才自己滚动；滚到底部或点击底部加载更多
 */
public class ShopListView extends ListView {
	private ShopScrollView shopScrollView;
	private OnLoadMoreListener onLoadMoreListener;
	private TextView txtFooter;
	private boolean isLoaded = false;
	private boolean isLoading = false;
	private boolean isNoMore = false;

	public interface OnLoadMoreListener {
		public void loadMore();
	}

	public ShopListView(Context context) {
		super(context);
		init(context);
	}

	public ShopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		txtFooter = new TextView(context);
		txtFooter.setGravity(Gravity.CENTER);
		txtFooter.setPadding(0, 20, 0, 20);
		txtFooter.setVisibility(View.GONE);
		txtFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer can't be selected; performItemClick below sends taps on it to this click
		// listener.
		addFooterView(txtFooter, null, false);
		// The list takes the AbsListView scroll listener for itself, so a later
		// setOnScrollListener call would replace this bottom detection.
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires whenever the last row is visible after the first row has scrolled off;
				// loadMore's flags turn repeated calls into no-ops.
				if (firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadMore();
				}
			}
		});
	}

	/**
	 * 外层滚动视图，可为null
	 */
	public void setShopScrollView(ShopScrollView scrollView) {
		shopScrollView = scrollView;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void notifyDidLoadMore(boolean isNoMore) {
		isLoaded = true;
		isLoading = false;
		this.isNoMore = isNoMore;
		// The footer first becomes visible here, once the first batch has been loaded.
		txtFooter.setVisibility(View.VISIBLE);
		txtFooter.setText(isNoMore ? "没有更多数据了" : "查看更多");
	}

	private void loadMore() {
		// Returns without loading before the first notifyDidLoadMore, during a load, after the end
		// has been reached, or when there is no listener.
		if (!isLoaded || isLoading || isNoMore || onLoadMoreListener == null) {
			return;
		}
		isLoading = true;
		txtFooter.setText("正在加载...");
		onLoadMoreListener.loadMore();
	}

	/**
	 * 底部行(查看更多)自己处理点击，不当作列表项
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// With 20 rows and the footer, the count is 21, so only position 20 is routed to the
		// footer's own click.
		if (position >= getCount() - getFooterViewsCount()) {
			return view != null && view.performClick();
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 外层还没滚到导航栏时交给外层滚动
		if (shopScrollView != null) {
			// For example, with barTop 400, a scrollY of 300 still lets the outer view intercept,
			// while a scrollY of 400 or more keeps the gesture in this list.
			shopScrollView.requestDisallowInterceptTouchEvent(shopScrollView.getScrollY() >= shopScrollView.getBarTop());
		}
		return super.onTouchEvent(ev);
	}
}
