/*
 * Builds in code one row of a bank list. A narrow colored strip sits on the left, followed by a
 * bank icon, the bank name placed to the icon's right, and two stacked limit labels pinned to the
 * right edge, with a 1dp divider under them. createView returns a fresh horizontal root on each
 * call. The name view gets no text and the limit views get fixed placeholder labels, so any
 * per-bank values must be set afterwards, for example by finding the views by their ids.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_supported_bank_item_layout {

    public View createView(Context context) {

        LinearLayout rootLayout = new LinearLayout(context);
        // Gravity 16 is CENTER_VERTICAL and orientation 0 is HORIZONTAL, so the strip and the
        // content sit side by side, centered vertically.
        rootLayout.setGravity(16);
        rootLayout.setOrientation(0);
        // Colored strip on the left edge of the item
        View colorBar = new View(context);
        colorBar.setId(R.dimen.margin21);
        colorBar.setBackgroundColor(ResLoader.getColor(R.anim.dialog_bottom_in));
        // The strip is 10dp wide and shares height dimension 2131034158 with the content block, so
        // the two line up top and bottom.
        rootLayout.addView(colorBar, new LinearLayout.LayoutParams(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(2131034158)));
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setGravity(16);
        contentLayout.setOrientation(1);
        RelativeLayout itemLayout = new RelativeLayout(context);
        ImageView bankIcon = new ImageView(context);
        bankIcon.setId(com.syvatix.aphone.daigoubao.R.dimen.image_thumbnail_size);
        RelativeLayout.LayoutParams bankIconParams = new RelativeLayout.LayoutParams(ResLoader.getDim(2131034160),
                ResLoader.getDim(2131034159));
        // Rules 9 and 15 pin the icon to the left edge at mid-height.
        bankIconParams.addRule(9);
        bankIconParams.addRule(15);
        bankIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 15dp left and right margins keep the icon off the row edge and leave a 15dp gap
        // before the name.
        bankIconParams.setMargins(ResLoader.getDim(15.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(15.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        itemLayout.addView(bankIcon, bankIconParams);
        TextView bankName = new TextView(context);
        bankName.setId(R.dimen.margin20);
        bankName.setTextColor(ResLoader.getColor(R.anim.umeng_socialize_fade_in));
        bankName.setTextSize(1, ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams bankNameParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 1 is RIGHT_OF, and it points at the id given to bankIcon above. The two ids must
        // stay equal, or the name loses its anchor and falls back to the left edge over the icon.
        bankNameParams.addRule(1, com.syvatix.aphone.daigoubao.R.dimen.image_thumbnail_size);
        bankNameParams.addRule(15);
        itemLayout.addView(bankName, bankNameParams);
        // Per-transaction and daily limits on the right side
        LinearLayout limitLayout = new LinearLayout(context);
        limitLayout.setGravity(16);
        limitLayout.setOrientation(1);
        TextView singleLimit = new TextView(context);
        singleLimit.setId(com.syvatix.aphone.daigoubao.R.dimen.image_thumbnail_spacing);
        singleLimit.setTextColor(ResLoader.getColor(R.anim.slide_in_from_right));
        singleLimit.setText("笔限");
        singleLimit.setTextSize(1, ResLoader.getDim(2131034137));
        limitLayout.addView(singleLimit, new LinearLayout.LayoutParams(-2, -2));
        TextView dailyLimit = new TextView(context);
        dailyLimit.setId(R.dimen.alphabet_size);
        dailyLimit.setTextColor(ResLoader.getColor(R.anim.slide_in_from_right));
        dailyLimit.setText("日限");
        dailyLimit.setTextSize(1, ResLoader.getDim(2131034137));
        limitLayout.addView(dailyLimit, new LinearLayout.LayoutParams(-2, -2));
        RelativeLayout.LayoutParams limitLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        // Rule 11 is ALIGN_PARENT_RIGHT. With a MATCH_PARENT height and vertical-center gravity,
        // the two limit labels stay centered at the right edge, 15dp in from it.
        limitLayoutParams.addRule(11);
        limitLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(15.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        itemLayout.addView(limitLayout, limitLayoutParams);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-1, ResLoader.getDim(0.0, "dp"));
        // Height 0 with weight 1.0 gives the item area the whole content height except the 1dp
        // divider below it.
        itemLayoutParams.weight = 1.0F;
        contentLayout.addView(itemLayout, itemLayoutParams);
        View divider = new View(context);
        divider.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_right));
        contentLayout.addView(divider, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp")));
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034158));
        // The content block is the only weighted child of the root, so it takes all the width left
        // after the 10dp strip. The value 3.0 has the same effect as any positive weight here.
        contentLayoutParams.weight = 3.0F;
        rootLayout.addView(contentLayout, contentLayoutParams);
        new LinearLayout.LayoutParams(-1, -2);

        return rootLayout;
    }
}
