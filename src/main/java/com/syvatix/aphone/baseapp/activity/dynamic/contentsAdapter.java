/*
 * Shows subcategories as a grid made of list rows with three cells each. getCount rounds the item
 * count up to whole rows. getView maps row pos to items pos*3 through pos*3+2 and hides cells past
 * the end. Each visible cell reports its Subset id to the listener set by setOnItemClickListener2.
 */
package com.syvatix.aphone.baseapp.activity.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.circlemarket.Subset;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 子分类：一行三个，点击回调子分类id
 */
public class contentsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<Subset> datas;
	private OnItemClickListener2 onItemClickListener2;

	public interface OnItemClickListener2 {
		public void onClick(long id);
	}

	public contentsAdapter(Context context, List<Subset> datas, DisplayImageOptions options, ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.options = options;
		this.imageLoader = imageLoader;
	}

	public void setOnItemClickListener2(OnItemClickListener2 listener) {
		onItemClickListener2 = listener;
	}

	@Override
	public int getCount() {
		// Rounds up: 7 items give (7+2)/3 = 3 rows, with one item in the last row; 0 items give 0
		// rows.
		return (datas.size() + 2) / 3;
	}

	/**
	 * A row does not stand for a single item, so getItem and getItemId return fixed placeholders.
	 */
	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			// Rows are recycled through the Holder stored as the view's tag, so every cell must be
			// reset fully below.
			view = inflater.inflate(R.layout.dynamic_search_iteme, null);
			holder.boxes = new LinearLayout[] { (LinearLayout) view.findViewById(R.id.box_left),
					(LinearLayout) view.findViewById(R.id.box_center), (LinearLayout) view.findViewById(R.id.box_right) };
			holder.imgs = new ImageView[] { (ImageView) view.findViewById(R.id.img_leftimg),
					(ImageView) view.findViewById(R.id.img_centreimg), (ImageView) view.findViewById(R.id.img_rightimg) };
			holder.lbls = new TextView[] { (TextView) view.findViewById(R.id.txt_leftname),
					(TextView) view.findViewById(R.id.txt_centrename), (TextView) view.findViewById(R.id.txt_rightname) };
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// For example, row 2 with 7 items covers indexes 6, 7 and 8. Only 6 exists, so the second
		// and third cells are hidden.
		for (int i = 0; i < 3; i++) {
			int index = pos * 3 + i;
			if (index < datas.size()) {
				final Subset subset = datas.get(index);
				holder.boxes[i].setVisibility(View.VISIBLE);
				holder.lbls[i].setText(subset.name);
				imageLoader.displayImage(subset.upyunUrl, holder.imgs[i], options);
				// A new listener on each bind replaces the one left on a recycled row, so a click
				// reports the item now shown. The listener field is read at click time, so setting
				// it later still takes effect.
				holder.boxes[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener2 != null) {
							onItemClickListener2.onClick(subset.id);
						}
					}
				});
			} else {
				// INVISIBLE instead of GONE keeps the remaining cells at their grid positions.
				holder.boxes[i].setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	private final class Holder {
		private LinearLayout[] boxes;
		private ImageView[] imgs;
		private TextView[] lbls;
	}
}
