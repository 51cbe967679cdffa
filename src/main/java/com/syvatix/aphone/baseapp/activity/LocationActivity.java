/*
 * Lets a screen pick a region through a chain of list dialogs. The whole region list is read once
 * from the local region table into memory. For each level, showRegion filters that list by parent
 * id, starting from parent 0, and then either opens the next level or writes the space-joined
 * names into the target TextView. wheelMin caps how many levels are offered.
 */
package com.syvatix.aphone.baseapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 带地区选择的界面：地区取自启动时缓存的 region 表，逐级选到 wheelMin 级或没有下级为止，
 * 选中的 "省 市 区" 写入传入的 TextView
 */
public class LocationActivity extends ThreadActivity {

	/**
	 * Number of levels walked; with the default of 3, a pick stops at the third level even if that
	 * region has children.
	 */
	private int wheelMin = 3;
	private List<Region> listRegion;

	public void setWheelMin(int min) {
		wheelMin = min;
	}

	/**
	 * 读取地区缓存
	 */
	public boolean loadLocation() {
		listRegion = readRegion();
		return listRegion != null;
	}

	public void initWheel() {
		// A failed read leaves listRegion null, so the next call tries again; showRegion then
		// receives null, children returns an empty list and the no-data toast appears.
		if (listRegion == null) {
			loadLocation();
		}
	}

	public void showDistancePopupWindow(View v) {
		initWheel();
		// v must be a TextView, because the chosen text is written into it; the walk starts at
		// parent 0 as level 1.
		showRegion(this, listRegion, (TextView) v, 0, "", 1, wheelMin);
	}

	/**
	 * 地区缓存中的一行
	 */
	public static class Region {
		public long id;
		public String name;
		public long parentId;
		public boolean haveNode;
	}

	/**
	 * 全部地区；读取失败为 null
	 */
	public static List<Region> readRegion() {
		List<Region> list = new ArrayList<Region>();
		try {
			Cursor cursor = APPProxy.dbHelper.rawQuery("select id,name,parentId,haveNode from region order by id", null);
			try {
				while (cursor.moveToNext()) {
					Region region = new Region();
					region.id = cursor.getLong(0);
					region.name = cursor.getString(1);
					region.parentId = cursor.getLong(2);
					// haveNode is true only when the stored value is exactly 1.
					region.haveNode = cursor.getInt(3) == 1;
					list.add(region);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception ex) {
			Log.write(ex);
			return null;
		}
		return list;
	}

	public static List<Region> children(List<Region> all, long parentId) {
		List<Region> list = new ArrayList<Region>();
		if (all != null) {
			for (Region region : all) {
				if (region.parentId == parentId) {
					list.add(region);
				}
			}
		}
		return list;
	}

	/**
	 * 显示 parentId 的下级地区；选中后进入下一级或写入 target
	 */
	public static void showRegion(final Context context, final List<Region> all, final TextView target, long parentId,
			final String prefix, final int level, final int levels) {
		final List<Region> list = children(all, parentId);
		if (list.size() == 0) {
			Toast.makeText(context, "暂无地区数据", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			names[i] = list.get(i).name;
		}
		new AlertDialog.Builder(context).setTitle("选择地区").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Region region = list.get(which);
				String text = prefix.length() == 0 ? region.name : prefix + " " + region.name;
				// Descends only while the region is flagged as having children, the level cap is
				// not reached and the cache really holds children. Example with levels 3: the
				// level 1 pick gives "A", level 2 gives "A B", and level 3 gives "A B C", which is
				// written even if C has children.
				if (region.haveNode && level < levels && children(all, region.id).size() > 0) {
					showRegion(context, all, target, region.id, text, level + 1, levels);
				} else {
					target.setText(text);
				}
			}
		}).show();
	}
}
