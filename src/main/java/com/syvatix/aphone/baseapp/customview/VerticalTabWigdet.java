/*
 * Sets vertical orientation in both constructors and gives each tab added through addView(View)
 * full width and a fixed height of 48 dp.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

/**
 * 竖排的TabWidget
 */
public class VerticalTabWigdet extends TabWidget {

	public VerticalTabWigdet(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public VerticalTabWigdet(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	public void addView(View child) {
		// TabWidget按横排给标签宽0、权重1，竖排时改为整宽、每个标签高48dp
		child.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density)));
		// At density 3 each tab is 144 px tall.
		super.addView(child);
	}
}
