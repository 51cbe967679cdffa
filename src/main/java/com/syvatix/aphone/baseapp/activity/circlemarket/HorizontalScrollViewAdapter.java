/*
 * Supplies one square thumbnail view for each PictureInfo in the list it was given, loading each
 * image from its imgUrl through the shared image loader.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.model.common.PictureInfo;
import com.syvatix.aphone.baseapp.util.DensityUtil;

import java.util.List;

/**
 * 图片条的条目：每张图一个 ImageView
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {
	private Context context;
	private List<PictureInfo> list;

	public HorizontalScrollViewAdapter(Context context, List<PictureInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is never reused. Each view is
		// 60dp square, converted to pixels, with 4px padding, and cropped to fill its square.
		ImageView imageView = new ImageView(context);
		int size = DensityUtil.dip2px(60);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		imageView.setPadding(4, 4, 4, 4);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(list.get(position).imgUrl, imageView);
		return imageView;
	}
}
