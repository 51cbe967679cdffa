/*
 * onDraw splits the height into 26 equal rows and colours the chosen row orange. onTouchEvent maps
 * the touch y to a row, reports a letter only when the row changes, and clears the choice when the
 * finger lifts or the gesture is cancelled.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排A-Z字母索引条：触摸到的字母回调给监听者
 */
public class PhoneNavBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private Paint paint = new Paint();
	private int choose = -1;

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public PhoneNavBar(Context context) {
		super(context);
	}

	public PhoneNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Row height and text size scale with the view; at 520 px each row is 20 px and the text
		// is 14 px.
		float singleHeight = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(255, 102, 0) : Color.GRAY);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The text is centred horizontally, and its baseline sits 20 percent of a row above
			// the row's bottom edge.
			canvas.drawText(LETTERS[i], x, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		if (getHeight() == 0) {
			return true;
		}
		// The row index is the touch's share of the height times 26; y = 250 on a 520 px bar gives
		// 12, which is M.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		// Indexes outside 0 to 25, from touches well past the ends of the bar, are ignored, and
		// the same letter is not reported again until the finger reaches another row.
		if (c >= 0 && c < LETTERS.length && c != choose) {
			choose = c;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
			}
			invalidate();
		}
		return true;
	}
}
