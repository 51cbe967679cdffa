/*
 * Builds the carousel on ViewAnimator: startPlay posts the playNext runnable every 4 seconds, and
 * a tap passes getDisplayedChild to the listener. dispatchDraw paints the page dots over the
 * children, and the attach and detach overrides tie the pending runnable to the window while
 * isPlaying holds the intent to play.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * 自动轮播的广告控件：每个子视图为一页，点击回调当前页的序号
 */
public class AbPlayView extends ViewAnimator {
	private static final int INTERVAL = 4000;
	private AbOnItemClickListener onItemClickListener;
	private int pageLineGravity = Gravity.CENTER;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isPlaying = false;

	private Runnable playNext = new Runnable() {
		@Override
		public void run() {
			// The runnable posts itself again only while playing and with at least two pages, so
			// stopPlay or a single page ends the loop.
			if (isPlaying && getChildCount() > 1) {
				showNext();
				postDelayed(this, INTERVAL);
			}
		}
	};

	public interface AbOnItemClickListener {
		public void onClick(int position);
	}

	public AbPlayView(Context context) {
		super(context);
		init();
	}

	public AbPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null && getChildCount() > 0) {
					onItemClickListener.onClick(getDisplayedChild());
				}
			}
		});
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * 页码指示位置(Gravity)
	 */
	public void setPageLineHorizontalGravity(int gravity) {
		pageLineGravity = gravity;
	}

	/**
	 * 页码点：当前页白色，其余灰色，按pageLineGravity横向排在底部
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		if (count < 2) {
			return;
		}
		float radius = 4 * getResources().getDisplayMetrics().density;
		// Dots have diameter 2r with gaps of 2r, so the row spans (2n-1)*2r; for example, 3 pages
		// at density 2 give r=8 and a width of 80 px, and each dot centre steps by 4r = 32 px.
		float width = (count * 2 - 1) * 2 * radius;
		int horizontal = pageLineGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		float left = horizontal == Gravity.LEFT ? 3 * radius
				: horizontal == Gravity.RIGHT ? getWidth() - 3 * radius - width : (getWidth() - width) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == getDisplayedChild() ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + radius + i * 4 * radius, getHeight() - 3 * radius, radius, paint);
		}
	}

	public void startPlay() {
		// Clears any pending callback first, so repeated calls never queue two loops.
		stopPlay();
		isPlaying = true;
		postDelayed(playNext, INTERVAL);
	}

	public void stopPlay() {
		isPlaying = false;
		removeCallbacks(playNext);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(playNext);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer restarts after reattachment because onDetachedFromWindow removed the pending
		// callback while isPlaying stayed true.
		if (isPlaying) {
			removeCallbacks(playNext);
			postDelayed(playNext, INTERVAL);
		}
	}
}
