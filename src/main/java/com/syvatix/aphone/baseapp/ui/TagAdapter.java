/*
 * Adapter that shows each string as a plain text row and reports a tap with that row's text
 * through an optional listener.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 热搜标签列表：一行一个标签，点击回调标签文字
 */
public class TagAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as given; after the caller changes the list, notifyDataSetChanged must be called to
	 * show the change.
	 */
	private List<String> tags;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		public void onClick(String search);
	}

	public TagAdapter(Context context, List<String> tags) {
		this.context = context;
		this.tags = tags;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as TextViews, and styling is applied only to new ones because
		// it never changes.
		TextView txtTag = (TextView) convertView;
		if (txtTag == null) {
			txtTag = new TextView(context);
			txtTag.setTextSize(15);
			txtTag.setGravity(Gravity.CENTER_VERTICAL);
			// Padding is in pixels, so the row size varies with screen density.
			txtTag.setPadding(30, 24, 30, 24);
		}
		final String tag = tags.get(position);
		txtTag.setText(tag);
		// The listener is set again on every call, so a recycled row reports its current tag and
		// not the one it first showed.
		txtTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before setOnItemClickListener is called are ignored.
				if (onItemClickListener != null) {
					onItemClickListener.onClick(tag);
				}
			}
		});
		return txtTag;
	}
}
