/*
 * Builds the supported-banks page from top to bottom. The shared title bar comes first, then a
 * legend row with one coloured strip and label for debit cards and one for credit cards, then a
 * ListView filling the rest. Colours and sizes come from ResLoader keys, so init must already have
 * run. Each legend item and the list carry fixed ids for lookup.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * The supported banks: a legend of the debit and credit colours over the list.
 */
public class sdk_bank_list_view_layout {

	public View createView(Context context) {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(ResLoader.getColor(R.anim.push_top_in));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(sdk_smspay_view_layout.titleBar(context, "支持的银行"),
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));
		LinearLayout legend = new LinearLayout(context);
		// 16 is Gravity.CENTER_VERTICAL, which centres the two legend items in the row's height.
		legend.setGravity(16);
		legend.setPadding(ResLoader.getDim(2131034123), 0, ResLoader.getDim(2131034123), 0);
		legend.addView(legendItem(context, com.syvatix.aphone.baseapp.R.dimen.umeng_socialize_pad_window_height,
				ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in), "储蓄卡"));
		// The credit strip's colour comes from a different key than the debit strip's, so the two
		// are told apart.
		legend.addView(legendItem(context, 2131230788, ResLoader.getColor(R.anim.push_right_in), "信用卡"));
		rootLayout.addView(legend, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));
		ListView list = new ListView(context);
		list.setId(2131230789);
		// A height of -1 (MATCH_PARENT) in the vertical root lets the list take the space left
		// below the legend.
		rootLayout.addView(list, new LinearLayout.LayoutParams(-1, -1));
		return rootLayout;
	}

	/**
	 * Returns one legend entry: a horizontal LinearLayout with the given id, holding a coloured
	 * strip followed by its label.
	 */
	private static View legendItem(Context context, int id, int color, String text) {
		LinearLayout item = new LinearLayout(context);
		item.setId(id);
		item.setGravity(16);
		View strip = new View(context);
		strip.setBackgroundColor(color);
		// The strip is a fixed block, 10 dp wide and 20 dp tall, in the given colour.
		item.addView(strip, new LinearLayout.LayoutParams(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(20.0, "dp")));
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextSize(1, ResLoader.getDim(2131034137));
		// The label has 5 dp of padding on its left, next to the strip, and 20 dp on its right to
		// space it from the next legend item.
		label.setPadding(ResLoader.getDim(5.0, "dp"), 0, ResLoader.getDim(20.0, "dp"), 0);
		item.addView(label);
		return item;
	}
}
