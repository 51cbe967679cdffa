/*
 * List adapter that shows brands three per row, in left, center and right slots. getCount turns
 * the brand count into a row count, and getView maps row pos to brand indices pos*3, pos*3+1 and
 * pos*3+2, hiding any slot past the end of the list. Each visible slot gets a ClickListener
 * carrying that brand's id, which it passes to the listener set through setOnItemClickListener2.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.activityarea.BrandList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;// 异步加载图片
	private DisplayImageOptions options;// 图像配置
	private List<BrandList> datas;
	/**
	 * ClickListener calls this directly, so it must be set before any slot can be clicked.
	 */
	private OnItemClickListener3 onItemClickListener3;
	
	// 设置条目点击监听
	public void setOnItemClickListener2(
			OnItemClickListener3 onItemClickListener2) {
		onItemClickListener3 = onItemClickListener2;
	}

	// 缓存每行左、中、右三个条目的视图
	public final class Holder {
		private LinearLayout leftBox;
		private ImageView leftImg;
		private TextView leftLbl;
		private LinearLayout centerBox;
		private ImageView centerImg;
		private TextView centerLbl;
		private LinearLayout rightBox;
		private ImageView rightImg;
		private TextView rightLbl;
	}

	@SuppressWarnings("static-access")
	public BrandAdapter(Context context, List<BrandList> tags,
			DisplayImageOptions options, ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		this.options = options;
		// Stores the caller's list itself, and getCount/getView read it on every call.
		this.datas=tags;
	}

	@Override
	public int getCount() {

		// Rounds size/3 up: 7 brands give (7+2)/3 = 3 rows, 6 give 2, and an empty list gives 0.
		return (datas.size()+2)/3;
	}

	@Override
	public Object getItem(int pos) {
		// No row object or id is exposed; rows are built only from datas inside getView.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View view, ViewGroup gr) {
		Holder holder;
		// Inflates the three-slot row once and keeps its nine views in a Holder stored as the tag,
		// so recycled rows skip the findViewById calls.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.dynamic_search_iteme, null);
			holder.leftBox = (LinearLayout) view.findViewById(R.id.box_left);
			holder.leftImg = (ImageView) view.findViewById(R.id.img_leftimg);
			holder.leftLbl = (TextView) view.findViewById(R.id.txt_leftname);
			holder.centerBox = (LinearLayout) view.findViewById(R.id.box_center);
			holder.centerImg = (ImageView) view.findViewById(R.id.img_centreimg);
			holder.centerLbl = (TextView) view.findViewById(R.id.txt_centrename);
			holder.rightBox = (LinearLayout) view.findViewById(R.id.box_right);
			holder.rightImg = (ImageView) view.findViewById(R.id.img_rightimg);
			holder.rightLbl = (TextView) view.findViewById(R.id.txt_rightname);
			
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// mounts is the last valid index. With 7 brands (mounts 6), row 2 gives 2*3+1 = 7 > 6, so
		// only the left slot shows index 6. With 8 brands (mounts 7), 7 > 7 fails but 8 > 7 holds,
		// so left and center are shown.
		int mounts = datas.size() - 1;
		if (pos * 3 + 1 > mounts) {
			holder.leftLbl.setText(datas.get(pos * 3).name);
			imageLoader.displayImage(datas.get(pos * 3).upyunUrl, holder.leftImg, options);
			
			// Every slot's visibility is set on each call, because a recycled row may still show
			// slots from its previous position.
			holder.leftBox.setVisibility(view.VISIBLE);
			holder.centerBox.setVisibility(view.GONE);
			holder.rightBox.setVisibility(view.GONE);
			
			// Listeners are replaced on each bind, so a recycled row's slots report the ids of the
			// brands now shown.
			holder.leftBox.setOnClickListener(new ClickListener(datas.get(pos * 3).id));
		} else if (pos * 3 + 2 > mounts) {
			holder.leftLbl.setText(datas.get(pos * 3).name);
			imageLoader.displayImage(datas.get(pos * 3).upyunUrl, holder.leftImg, options);
			holder.centerLbl.setText(datas.get(pos * 3 + 1).name);
			imageLoader.displayImage(datas.get(pos * 3 + 1).upyunUrl, holder.centerImg, options);
			
			holder.leftBox.setVisibility(view.VISIBLE);
			holder.centerBox.setVisibility(view.VISIBLE);
			holder.rightBox.setVisibility(view.GONE);
			
			holder.leftBox.setOnClickListener(new ClickListener(datas.get(pos * 3).id));
			holder.centerBox.setOnClickListener(new ClickListener(datas.get(pos * 3 + 1).id));
		}else {
			holder.leftLbl.setText(datas.get(pos * 3).name);
			imageLoader.displayImage(datas.get(pos * 3).upyunUrl, holder.leftImg, options);
			holder.centerLbl.setText(datas.get(pos * 3 + 1).name);
			imageLoader.displayImage(datas.get(pos * 3 + 1).upyunUrl, holder.centerImg, options);
			holder.rightLbl.setText(datas.get(pos * 3 + 2).name);
			imageLoader.displayImage(datas.get(pos * 3 + 2).upyunUrl, holder.rightImg, options);
			
			holder.leftBox.setVisibility(view.VISIBLE);
			holder.centerBox.setVisibility(view.VISIBLE);
			holder.rightBox.setVisibility(view.VISIBLE);
			
			holder.leftBox.setOnClickListener(new ClickListener(datas.get(pos * 3).id));
			holder.centerBox.setOnClickListener(new ClickListener(datas.get(pos * 3 + 1).id));
			holder.rightBox.setOnClickListener(new ClickListener(datas.get(pos * 3 + 2).id));
		}

		return view;
	}

	// 接口
	public interface OnItemClickListener3 {
		public void onClick(String id);
	}

	/**
	 * Holds one brand id per slot and passes it to the adapter's item listener when the slot is
	 * clicked.
	 */
	private class ClickListener implements OnClickListener {

		private String id;

		public ClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {

			onItemClickListener3.onClick(id);
		}

	}

}
