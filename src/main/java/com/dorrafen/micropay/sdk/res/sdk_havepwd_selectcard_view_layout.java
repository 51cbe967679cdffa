/*
 * Builds the bank-card selection screen entirely in code. It has a title bar, an order summary
 * row, a heading, a card-type row, a link to use another card, a next-step button and a footer
 * text pinned to the bottom. createView makes a new view tree from the given Context on every call
 * and returns its RelativeLayout root; no state is kept between calls. Colors, sizes, strings and
 * drawables are fetched from ResLoader by resource id. The children given ids through setId are
 * the ones that can later be found with findViewById on the returned root to fill in values or
 * attach listeners.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

//shortname:选择银行卡
//@formatter:off
public class sdk_havepwd_selectcard_view_layout {
	 /**
	  * The root is a RelativeLayout so that the content column can fill it while the footer text
	  * is placed against the bottom edge independently of how tall the column is.
	  */
	 public View createView(Context context) {
     RelativeLayout return_view = new RelativeLayout( context);
     return_view.setBackgroundColor(ResLoader.getColor(R.anim.push_right_out));
     // Vertical column that holds every part except the footer; its children stack top to bottom
     // in the order of the addView calls below, so moving an addView call moves that row on
     // screen.
     LinearLayout return_view_1 = new LinearLayout( context);
     return_view_1.setOrientation(LinearLayout.VERTICAL);
     // Title bar. Its horizontal padding uses the same dimension id as the summary row, card-type
     // row, link text and button margins, so the left and right edges of their contents line up.
     RelativeLayout return_view_2 = new RelativeLayout( context);
     return_view_2.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
     return_view_2.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
     // Image button aligned to the left of the bar and centered vertically; it has an id so a
     // click listener can be attached to it after creation.
     ImageButton return_view_3 = new ImageButton( context);
     return_view_3.setId(com.syvatix.aphone.baseapp.R.dimen.size_title);
     return_view_3.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));
     RelativeLayout.LayoutParams return_view_lp3 = new RelativeLayout.LayoutParams((int)ResLoader.getDim(R.raw.beep),(int)ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.com_ico_43));
     return_view_lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
     return_view_lp3.addRule(RelativeLayout.CENTER_VERTICAL);
     return_view_3.setScaleType(ImageView.ScaleType.FIT_CENTER);
     return_view_2.addView(return_view_3,return_view_lp3);
     // White title text. CENTER_IN_PARENT centers it on the whole bar, not on the space left
     // beside the image button.
     TextView return_view_4 = new TextView( context);
     return_view_4.setTextColor(Color.WHITE);
     return_view_4.setText("收银台-易极付");
     return_view_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
     RelativeLayout.LayoutParams return_view_lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     return_view_lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
     return_view_2.addView(return_view_4,return_view_lp4);
     // The title bar spans the column width; its height comes from a ResLoader dimension rather
     // than wrapping its contents.
     return_view_1.addView(return_view_2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(R.raw.db_clean)));
     // Summary row, split by weight between an info column (weight 3) and an amount area (weight
     // 2). Both children use 0 width, so free width is divided 3:2; for example, 500 px of free
     // width gives 300 px and 200 px.
     LinearLayout return_view_5 = new LinearLayout( context);
     return_view_5.setGravity(android.view.Gravity.CENTER_VERTICAL);
     return_view_5.setId(com.syvatix.aphone.baseapp.R.dimen.padding_top);
     return_view_5.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_left));
     return_view_5.setOrientation(LinearLayout.HORIZONTAL);
     return_view_5.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
     LinearLayout return_view_6 = new LinearLayout( context);
     return_view_6.setOrientation(LinearLayout.VERTICAL);
     // Value text with an id and no text yet. Single-line with a middle ellipsis, so an overlong
     // value keeps its start and end visible and loses characters in the middle.
     TextView return_view_7 = new TextView( context);
     return_view_7.setId(com.syvatix.aphone.baseapp.R.dimen.item_height);
     return_view_7.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
     return_view_7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
     LinearLayout.LayoutParams return_view_lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
     return_view_7.setSingleLine();
     return_view_7.setEllipsize(TextUtils.TruncateAt.MIDDLE);
     return_view_6.addView(return_view_7,return_view_lp7);
     // Row pairing the fixed label "订单号:" (order number) with a value text; the value has an id so
     // it can be filled in, and it is ellipsized in the middle like the text above.
     LinearLayout return_view_8 = new LinearLayout( context);
     return_view_8.setOrientation(LinearLayout.HORIZONTAL);
     TextView return_view_9 = new TextView( context);
     return_view_9.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
     return_view_9.setText("订单号:");
     return_view_9.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
     return_view_8.addView(return_view_9,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
     TextView return_view_10 = new TextView( context);
     return_view_10.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_xxl);
     return_view_10.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
     return_view_10.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
     LinearLayout.LayoutParams return_view_lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
     return_view_10.setSingleLine();
     return_view_10.setEllipsize(TextUtils.TruncateAt.MIDDLE);
     return_view_8.addView(return_view_10,return_view_lp10);
     return_view_6.addView(return_view_8,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
     // Exchange-rate row. It is set to GONE below, so it takes no space until code finds it by its
     // id and makes it visible.
     LinearLayout return_view_11 = new LinearLayout( context);
     return_view_11.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_l);
     TextView return_view_12 = new TextView( context);
     return_view_12.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_m);
     return_view_12.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
     // Placeholder amount in dollar form; it has its own id, so it can be replaced once the row is
     // shown.
     return_view_12.setText("$0.00");
     return_view_12.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
     return_view_11.addView(return_view_12,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
     TextView return_view_13 = new TextView( context);
     return_view_13.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_s);
     return_view_13.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
     return_view_13.setText("汇率：");
     return_view_13.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
     LinearLayout.LayoutParams return_view_lp13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
     // Only a left margin is set here, which separates the "汇率：" (exchange rate) label from the
     // amount before it.
     return_view_lp13.setMargins((int)ResLoader.getDim(2131034144), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
    return_view_11.addView(return_view_13,return_view_lp13);
    TextView return_view_14 = new TextView( context);
    return_view_14.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_xl);
    return_view_14.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
    // Starts empty; the exchange-rate value goes here and is reached through its id.
    return_view_14.setText("");
    return_view_14.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
    return_view_11.addView(return_view_14,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    LinearLayout.LayoutParams return_view_lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    return_view_11.setVisibility(View.GONE);
    return_view_6.addView(return_view_11,return_view_lp11);
    LinearLayout.LayoutParams return_view_lp6 = new LinearLayout.LayoutParams((int)ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
    return_view_lp6.weight = 3;
    return_view_5.addView(return_view_6,return_view_lp6);
    // Right side of the summary row. A RelativeLayout is used so the amount can be pinned to the
    // right edge and centered vertically within its 2/5 share of the width.
    RelativeLayout return_view_15 = new RelativeLayout( context);
    TextView return_view_16 = new TextView( context);
    return_view_16.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_xxl);
    return_view_16.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
    // Placeholder amount in yuan form, shown in a larger text size than the texts on the left; its
    // id lets the real amount replace it.
    return_view_16.setText("￥0.00");
    return_view_16.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
    RelativeLayout.LayoutParams return_view_lp16 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    return_view_lp16.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    return_view_lp16.addRule(RelativeLayout.CENTER_VERTICAL);
    return_view_15.addView(return_view_16,return_view_lp16);
    LinearLayout.LayoutParams return_view_lp15 = new LinearLayout.LayoutParams((int)ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
    return_view_lp15.weight = 2;
    return_view_5.addView(return_view_15,return_view_lp15);
    // Summary row height is fixed by a dimension resource rather than by its contents.
    return_view_1.addView(return_view_5,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(2131034124)));
    // Thin divider: a plain View with a background color, stretched across the column at 1 dp
    // height.
    View return_view_17 = new View( context);
    return_view_17.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
    return_view_1.addView(return_view_17,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(1, "dp")));
    // Section heading "选择支付的银行卡" (select the bank card to pay with), with equal margins above and
    // below from the same dimension id.
    TextView return_view_18 = new TextView( context);
    return_view_18.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
    return_view_18.setText("选择支付的银行卡");
    return_view_18.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
    return_view_18.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
    LinearLayout.LayoutParams return_view_lp18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    return_view_lp18.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034155), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034155));
   return_view_1.addView(return_view_18,return_view_lp18);
   View return_view_19 = new View( context);
   return_view_19.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
   return_view_1.addView(return_view_19,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(1, "dp")));
   // Card-type row. The label has weight 2 and the detail area weight 9, so the label gets 2/11 of
   // the free width; for example, 550 px splits into 100 px and 450 px.
   LinearLayout return_view_20 = new LinearLayout( context);
   return_view_20.setGravity(android.view.Gravity.CENTER_VERTICAL);
   return_view_20.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
   return_view_20.setOrientation(LinearLayout.HORIZONTAL);
   return_view_20.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
   TextView return_view_21 = new TextView( context);
   return_view_21.setText("卡类型");
   return_view_21.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
   LinearLayout.LayoutParams return_view_lp21 = new LinearLayout.LayoutParams((int)ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp21.weight = 2;
   return_view_20.addView(return_view_21,return_view_lp21);
   RelativeLayout return_view_22 = new RelativeLayout( context);
   // First card detail text. It must keep this id, because the next text's RIGHT_OF rule refers to
   // it; if the id changed, that rule would no longer find its anchor.
   TextView return_view_23 = new TextView( context);
   return_view_23.setId(com.syvatix.aphone.baseapp.R.dimen.margin20);
   return_view_23.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
   return_view_23.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
   RelativeLayout.LayoutParams return_view_lp23 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp23.setMargins((int)ResLoader.getDim(2131034144), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
   return_view_22.addView(return_view_23,return_view_lp23);
   TextView return_view_24 = new TextView( context);
   return_view_24.setId(com.syvatix.aphone.baseapp.R.dimen.margin21);
   return_view_24.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
   return_view_24.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
   RelativeLayout.LayoutParams return_view_lp24 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
   // Places the second detail text just to the right of the first, with an 8.5 dp gap from the
   // margin below.
   return_view_lp24.addRule(RelativeLayout.RIGHT_OF,com.syvatix.aphone.baseapp.R.dimen.margin20);
   return_view_lp24.setMargins((int)ResLoader.getDim(8.5, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
   return_view_22.addView(return_view_24,return_view_lp24);
   TextView return_view_25 = new TextView( context);
   return_view_25.setId(com.syvatix.aphone.baseapp.R.dimen.margin22);
   return_view_25.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
   return_view_25.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
   RelativeLayout.LayoutParams return_view_lp25 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
   // Third detail text, pinned to the right edge of the detail area, independent of the two texts
   // on the left.
   return_view_lp25.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   return_view_22.addView(return_view_25,return_view_lp25);
   LinearLayout.LayoutParams return_view_lp22 = new LinearLayout.LayoutParams((int)ResLoader.getDim(0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp22.weight = 9;
   return_view_20.addView(return_view_22,return_view_lp22);
   // The card-type row height comes from a dimension resource; its children are centered
   // vertically by the row's gravity.
   return_view_1.addView(return_view_20,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(2131034141)));
   View return_view_26 = new View( context);
   return_view_26.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
   LinearLayout.LayoutParams return_view_lp26 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(1, "dp"));
   // This divider alone has a bottom margin, which leaves space before the "use another card"
   // link.
   return_view_lp26.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034127));
   return_view_1.addView(return_view_26,return_view_lp26);
   // Link-style text "使用其它银行卡>>" (use another bank card). setClickable only makes it react to
   // touches; what happens on a click has to be attached through its id.
   TextView return_view_27 = new TextView( context);
   return_view_27.setId(com.syvatix.aphone.baseapp.R.dimen.pic_width_xl);
   return_view_27.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
   return_view_27.setText("使用其它银行卡>>");
   return_view_27.setClickable(true);
   return_view_27.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
   return_view_27.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
   LinearLayout.LayoutParams return_view_lp27 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp27.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034155), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034156));
   return_view_1.addView(return_view_27,return_view_lp27);
   // Full-width "下一步" (next) button. Its id is the same one the confirm button uses in
   // sdk_payok_view_layout, so a lookup by that id finds whichever of the two buttons the given
   // root contains.
   Button return_view_28 = new Button( context);
   return_view_28.setId(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
   return_view_28.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_in2));
   return_view_28.setTextColor(ResLoader.getColor(R.anim.push_left_in));
   return_view_28.setText("下一步");
   return_view_28.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
   LinearLayout.LayoutParams return_view_lp28 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(2131034129));
   // Side margins match the padding of the rows above, and the top margin reuses the link's
   // bottom-margin dimension.
   return_view_lp28.setMargins((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(2131034156), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
   return_view_1.addView(return_view_28,return_view_lp28);
   // The column fills the root. It is added before the footer, so the footer draws above it where
   // the two overlap.
   RelativeLayout.LayoutParams return_view_lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
   return_view.addView(return_view_1,return_view_lp1);
   // Footer text loaded from a string resource, centered and aligned to the root's bottom with a
   // bottom margin. Because it sits outside the column, it stays at the bottom even when the
   // column is short, and it can cover the column's lowest content on a small screen.
   TextView return_view_29 = new TextView( context);
   return_view_29.setGravity(android.view.Gravity.CENTER);
   return_view_29.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_out_to_left));
   return_view_29.setText(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.lgrey_end));
   return_view_29.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034137));
   RelativeLayout.LayoutParams return_view_lp29 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp29.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
   return_view_lp29.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034131));
   return_view.addView(return_view_29,return_view_lp29);
   LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
   // The returned root has no parent and no layout params of its own; the caller decides how to
   // attach it.
   return return_view;
	 }
}
//@formatter:on
