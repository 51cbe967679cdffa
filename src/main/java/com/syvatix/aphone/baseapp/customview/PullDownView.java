/*
 * Stacks a refreshing-text header above a ScrollOverListView and adds a clickable footer row to
 * that list. The list reports pull-down and bottom-reached events here; these call onRefresh or
 * onLoadMore and set isLoading. The caller must end each load with one of the notifyDid methods,
 * which reset the flags, hide the header and redraw the footer, and load more stays off until the
 * first such call sets isLoaded.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的列表容器，内含一个ScrollOverListView
 */
public class PullDownView extends LinearLayout implements ScrollOverListView.OnScrollOverListener {
	private ScrollOverListView listView;
	private TextView txtHeader;
	private LinearLayout boxFooter;
	private ImageView imgFooter;
	private TextView txtFooter;
	private OnPullDownListener onPullDownListener;

	private boolean pullDownEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean autoFetchMore = false;
	private boolean isLoaded = false;
	/**
	 * Refresh and load more share isLoading, so only one of them can be in progress at a time.
	 */
	private boolean isLoading = false;
	private boolean isNoMore = false;
	private String noMoreText = "没有更多数据了";
	private int noMoreDrawable = 0;

	public interface OnPullDownListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		txtHeader = RefreshableView.newRefreshingText(context);
		addView(txtHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listView = new ScrollOverListView(context);
		listView.setId(R.id.pull_list);
		listView.setOnScrollOverListener(this);
		// A height of 0 with weight 1 lets the list fill whatever space the header leaves.
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		// 底部：加载中/查看更多/没有更多，点击即加载更多
		LinearLayout footer = new LinearLayout(context);
		boxFooter = new LinearLayout(context);
		boxFooter.setOrientation(VERTICAL);
		boxFooter.setGravity(Gravity.CENTER);
		boxFooter.setPadding(0, 20, 0, 20);
		imgFooter = new ImageView(context);
		imgFooter.setVisibility(View.GONE);
		boxFooter.addView(imgFooter);
		txtFooter = new TextView(context);
		txtFooter.setGravity(Gravity.CENTER);
		boxFooter.addView(txtFooter);
		boxFooter.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		footer.addView(boxFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Added as a footer that can't be selected; ScrollOverListView.performItemClick turns a
		// tap on it into the footer's own click, which calls loadMore.
		listView.addFooterView(footer, null, false);
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		onPullDownListener = listener;
	}

	public void enablePullDown(boolean enable) {
		pullDownEnabled = enable;
	}

	public void enableLoadMore(boolean enable) {
		loadMoreEnabled = enable;
		updateFooter();
	}

	/**
	 * 滚动到底部时自动加载更多(index：保留参数，均传0)
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		autoFetchMore = enable;
	}

	/**
	 * 没有更多时底部显示的文字和图片
	 */
	public void setIsCustom(String text, int drawableRes) {
		noMoreText = text;
		noMoreDrawable = drawableRes;
		updateFooter();
	}

	public void notifyDidDataLoad(boolean isNoMore) {
		finishLoad(isNoMore);
	}

	public void notifyDidLoadMore(boolean isNoMore) {
		finishLoad(isNoMore);
	}

	public void notifyDidRefresh(boolean isNoMore) {
		finishLoad(isNoMore);
	}

	public void notifyDidError(boolean isNoMore) {
		finishLoad(isNoMore);
	}

	/**
	 * All four notify methods end here, so refresh, load more and errors share the same state
	 * reset.
	 */
	private void finishLoad(boolean noMore) {
		isLoaded = true;
		isLoading = false;
		isNoMore = noMore;
		txtHeader.setVisibility(View.GONE);
		updateFooter();
	}

	private void updateFooter() {
		// The footer stays hidden until the first load finishes, and whenever load more is
		// disabled.
		if (!isLoaded || !loadMoreEnabled) {
			boxFooter.setVisibility(View.GONE);
			return;
		}
		boxFooter.setVisibility(View.VISIBLE);
		imgFooter.setVisibility(View.GONE);
		// The loading text takes priority over the no-more state, and the image is shown only when
		// noMoreDrawable is nonzero.
		if (isLoading) {
			txtFooter.setText("正在加载...");
		} else if (isNoMore) {
			txtFooter.setText(noMoreText);
			if (noMoreDrawable != 0) {
				imgFooter.setImageResource(noMoreDrawable);
				imgFooter.setVisibility(View.VISIBLE);
			}
		} else {
			txtFooter.setText("查看更多");
		}
	}

	private void loadMore() {
		// Returns without loading before the first result, while load more is disabled, during
		// another load, after the end has been reached, or when there is no listener.
		if (!isLoaded || !loadMoreEnabled || isLoading || isNoMore || onPullDownListener == null) {
			return;
		}
		// isLoading is set before the listener is called, so a bottom scroll during the callback
		// can't start a second load.
		isLoading = true;
		updateFooter();
		onPullDownListener.onLoadMore();
	}

	@Override
	public void onPullDown() {
		// A pull during any load, including load more, is ignored.
		if (!pullDownEnabled || isLoading || onPullDownListener == null) {
			return;
		}
		isLoading = true;
		txtHeader.setVisibility(View.VISIBLE);
		onPullDownListener.onRefresh();
	}

	@Override
	public void onScrollBottom() {
		// Reaching the bottom loads more only when auto fetch is enabled; otherwise a footer tap
		// is the only trigger.
		if (autoFetchMore) {
			loadMore();
		}
	}
}
