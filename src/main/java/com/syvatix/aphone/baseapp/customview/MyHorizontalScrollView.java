/*
 * initDatas builds every adapter item at once inside one horizontal LinearLayout, and taps are
 * reported with the item view and its position.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syvatix.aphone.baseapp.activity.circlemarket.HorizontalScrollViewAdapter;

/**
 * 横向图片条
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	private OnItemClickListener onItemClickListener;
	private LinearLayout container;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 按适配器生成全部条目
	 */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		// The inner LinearLayout is created on the first call only, since a HorizontalScrollView
		// accepts a single direct child.
		if (container == null) {
			container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.HORIZONTAL);
			addView(container);
		}
		// Each call rebuilds the strip from scratch, and null is passed as convertView, so no item
		// views are reused.
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final View item = adapter.getView(i, null, container);
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// All item backgrounds are reset to colour 0, which is transparent, before the
					// listener runs, so any highlight the listener sets on the tapped item is the
					// only one left.
					for (int j = 0; j < container.getChildCount(); j++) {
						container.getChildAt(j).setBackgroundColor(0);
					}
					if (onItemClickListener != null) {
						onItemClickListener.onClick(item, position);
					}
				}
			});
			container.addView(item);
		}
	}
}
