/*
 * Builds, in code alone, the second-step card form of a payment checkout screen and returns its
 * root view. createView puts a fixed title bar above a ScrollView. The ScrollView's single child
 * stacks an order summary row, a card-type row, labelled input rows for name, ID number, phone and
 * expiry, a CVN2 block, an agreement link, a notice text and a Next button. Most colours, sizes
 * and drawables come through ResLoader from resource ids. Many widgets get ids so that code
 * holding the returned view can find them with findViewById and fill or read them. The class has
 * no fields, so each call builds a fresh, independent view tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Holds no state; all the work happens in createView, so one instance can be reused or a new one
 * made per screen.
 */
public class sdk_step2_view_layout {

    public sdk_step2_view_layout() {
    }

    /**
     * Builds the tree top-down: the six containers declared first are filled in order (title bar,
     * then form), each child is configured before it is added, and the root is returned
     * unattached. In every LayoutParams here, -1 means MATCH_PARENT and -2 means WRAP_CONTENT.
     */
    public View createView(Context paramContext) {
        // layout0 is the vertical root. The title bar is added to it before the ScrollView, so the
        // bar stays fixed while only the form below it scrolls.
        LinearLayout layout0    = new LinearLayout(paramContext);
        LinearLayout layout1    = new LinearLayout(paramContext);
        LinearLayout layout2    = new LinearLayout(paramContext);

        RelativeLayout layout3  = new RelativeLayout(paramContext);
        LinearLayout layout4    = new LinearLayout(paramContext);
        LinearLayout layout5    = new LinearLayout(paramContext);

        layout0.setBackgroundColor(ResLoader.getColor(R.anim.push_top_in));
        layout0.setOrientation(LinearLayout.VERTICAL);

        // Giving the title wrapper an id makes it reachable through findViewById on the returned
        // root. The same applies to every setId call below.
        layout1.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_s);
        layout1.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
        layout1.setOrientation(LinearLayout.VERTICAL);

        layout3.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
        // This pattern recurs on most rows: the same dimension id sets left and right padding, and
        // ResLoader.getDim(0.0F, "dp") sets top and bottom. Changing that one dimension resource
        // moves every row's side inset together.
        layout3.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        ImageButton ibBack = new ImageButton(paramContext);
        ibBack.setId(com.syvatix.aphone.baseapp.R.dimen.size_title);
        ibBack.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));

        // The back button's width and height come from two separate dimension ids.
        // ALIGN_PARENT_LEFT with CENTER_VERTICAL pins it to the left edge at the bar's vertical
        // middle. No click listener is set here, so back handling must be attached by whoever
        // holds the returned view.
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.beep), ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.com_ico_43));
        lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp0.addRule(RelativeLayout.CENTER_VERTICAL);
        ibBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout3.addView(ibBack, lp0);

        TextView tv0 = new TextView(paramContext);
        tv0.setTextColor(Color.WHITE);
        tv0.setText("收银台-易极付");

        tv0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034135));
        // CENTER_IN_PARENT centres the title on the whole bar, not on the space beside the back
        // button. A wider button therefore does not shift the title, but a very long title could
        // run under the button.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-2, -2);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout3.addView(tv0, lp1);

        // layout3 and its wrapper layout1 get the same height id, so the wrapper fits the bar
        // exactly and adds no extra band.
        layout1.addView(layout3, new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));
        layout0.addView(layout1, new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));

        // A ScrollView accepts only one direct child. That is why every form element below goes
        // into layout2 rather than straight into the ScrollView.
        ScrollView scrollLayout = new ScrollView(paramContext);
        layout2.setOrientation(LinearLayout.VERTICAL);

        layout4.setOrientation(LinearLayout.VERTICAL);

        // Order summary row. Its left column gets weight 3 and the price column weight 2, each
        // with zero width, so LinearLayout splits the row purely by weight. For example, 500 px of
        // usable width gives 300 px to the text column and 200 px to the price.
        LinearLayout layout11 = new LinearLayout(paramContext);
        layout11.setGravity(Gravity.CENTER_VERTICAL);
        layout11.setId(com.syvatix.aphone.baseapp.R.dimen.padding_top);
        layout11.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_left));
        layout11.setOrientation(LinearLayout.HORIZONTAL);
        layout11.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        LinearLayout layout12 = new LinearLayout(paramContext);
        layout12.setOrientation(LinearLayout.VERTICAL);


        // tv1 has no text here and is filled later through its id. With a single line and MIDDLE
        // ellipsizing, a long value keeps its start and end visible and shows an ellipsis in the
        // middle.
        TextView tv1 = new TextView(paramContext);
        tv1.setId(com.syvatix.aphone.baseapp.R.dimen.item_height);
        tv1.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams lp04 = new LinearLayout.LayoutParams(-2, -2);

        tv1.setSingleLine();
        tv1.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        layout12.addView(tv1, lp04);


        // layout13 puts the order-number label and its value side by side. The value tv3 is also
        // single-line with a middle ellipsis, so a long order number cannot wrap the row.
        LinearLayout layout13 = new LinearLayout(paramContext);
        layout13.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv2 = new TextView(paramContext);
        tv2.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv2.setText("订单号:");
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(-2, -2);
        layout13.addView(tv2, lp5);


        TextView tv3 = new TextView(paramContext);
        tv3.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_xxl);
        tv3.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(-2, -2);

        tv3.setSingleLine();
        tv3.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        layout13.addView(tv3, lp6);

        layout12.addView(layout13, new LinearLayout.LayoutParams(-2, -2));

        // layout5 holds an amount text, an exchange-rate label and an empty rate value.
        layout5.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_l);

        TextView tv4 = new TextView(paramContext);
        tv4.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_m);
        tv4.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv4.setText("$0.00");
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        layout5.addView(tv4, new LinearLayout.LayoutParams(-2, -2));

        TextView tv5 = new TextView(paramContext);
        tv5.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_s);
        tv5.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv5.setText("汇率：");
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(-2, -2);
        // The left margin separates the exchange-rate label from the amount before it. The other
        // three margins use the zero-dp value.
        lp7.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"));
        layout5.addView(tv5, lp7);

        TextView tv6 = new TextView(paramContext);
        tv6.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_xl);
        tv6.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv6.setText("");
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        layout5.addView(tv6, new LinearLayout.LayoutParams(-2, -2));

        LinearLayout.LayoutParams lpPayWay = new
                LinearLayout.LayoutParams(-2, -2);
        // Because layout5 is GONE, it takes no space at all. Its three texts appear only if some
        // caller finds layout5 by id and makes it VISIBLE.
        layout5.setVisibility(View.GONE);
        layout12.addView(layout5, lpPayWay);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp8.weight = 3.0F;
        layout11.addView(layout12, lp8);

        // The price sits in its own RelativeLayout so it can be right-aligned and vertically
        // centred inside its weighted column. It keeps that position whatever width the weight
        // gives the column.
        RelativeLayout layoutPrice = new RelativeLayout(paramContext);
        TextView tvPrice = new TextView(paramContext);
        tvPrice.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_xxl);
        tvPrice.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tvPrice.setText("￥0.00");
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034135));
        RelativeLayout.LayoutParams lpPrice = new RelativeLayout.LayoutParams(-2, -2);
        lpPrice.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpPrice.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutPrice.addView(tvPrice, lpPrice);
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp9.weight = 2.0F;
        layout11.addView(layoutPrice, lp9);

        // The summary row's height comes from its own dimension id. This is separate from the
        // height id that the form rows below all share.
        layout4.addView(layout11, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034124)));

        // Dividers throughout are plain Views 1 dp high with a background colour. Here two are
        // stacked, and the second has a top margin, so they frame a gap between the summary and
        // the card-type row.
        View view0 = new View(paramContext);
        view0.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        layout4.addView(view0, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp")));
        View view1 = new View(paramContext);
        view1.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp0b01
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        lp0b01.setMargins(ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"));
        layout4.addView(view1, lp0b01);

        // Card-type row. The label gets weight 2 and the value area weight 9, so with zero widths
        // the label takes 2/11 (about 18%) and the value 9/11 (about 82%). The input rows below
        // reuse the same 2:9 split, so their columns line up.
        LinearLayout layout71 = new LinearLayout(paramContext);
        layout71.setGravity(Gravity.CENTER_VERTICAL);
        layout71.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        layout71.setOrientation(LinearLayout.HORIZONTAL);
        layout71.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        TextView tv911 = new TextView(paramContext);
        tv911.setText("卡类型");
        tv911.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp7b01 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp7b01.weight = 2.0f;
        layout71.addView(tv911, lp7b01);

        // layout1001 holds three texts with no preset content, all filled through their ids. tv91
        // starts at the left after a margin, tv811 follows it, and tv711 is pinned to the right
        // edge.
        RelativeLayout layout1001 = new RelativeLayout(paramContext);

        TextView tv91 = new TextView(paramContext);
        tv91.setId(com.syvatix.aphone.baseapp.R.dimen.margin20);
        tv91.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        tv91.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams lp6b01
                = new RelativeLayout.LayoutParams(-2, -2);
        lp6b01.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0.0f, "dp"), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"));
        layout1001.addView(tv91, lp6b01);

        TextView tv811 = new TextView(paramContext);
        tv811.setId(com.syvatix.aphone.baseapp.R.dimen.margin21);
        tv811.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        tv811.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams lp5b01 = new RelativeLayout.LayoutParams(-2, -2);
        // RIGHT_OF refers to tv91 by id, not by object. If tv91's id is changed, this rule must
        // use the new id, or tv811 falls back to the left edge.
        lp5b01.addRule(RelativeLayout.RIGHT_OF, com.syvatix.aphone.baseapp.R.dimen.margin20);
        lp5b01.setMargins(ResLoader.getDim(8.5F, "dp"), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"));
        layout1001.addView(tv811, lp5b01);

        TextView tv711 = new TextView(paramContext);
        tv711.setId(com.syvatix.aphone.baseapp.R.dimen.margin22);
        tv711.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        tv711.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams lp4b01
                = new RelativeLayout.LayoutParams(-2, -2);
        lp4b01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout1001.addView(tv711, lp4b01);

        LinearLayout.LayoutParams lp1001 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1001.weight = 9.0f;
        layout71.addView(layout1001, lp1001);

        layout4.addView(layout71, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));

        View view911 = new View(paramContext);
        view911.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp3b01
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layout4.addView(view911, lp3b01);

        // Section heading for the bank-registered details. It uses the same side padding as the
        // rows, and equal top and bottom margins from one dimension id separate it from the
        // dividers around it.
        TextView tv71 = new TextView(paramContext);
        tv71.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        tv71.setText("请填写银行预留信息");

        tv71.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));
        tv71.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp2b01
                = new LinearLayout.LayoutParams(-2, -2);
        lp2b01.setMargins(ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034142), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034142));
        layout4.addView(tv71, lp2b01);
        View view44 = new View(paramContext);
        view44.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp16b01
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layout4.addView(view44, lp16b01);


        // Each input row repeats one recipe: horizontal LinearLayout, vertically centred, shared
        // row height, label at weight 2 and EditText at weight 9. A divider View sits between
        // rows.
        LinearLayout layout21 = new LinearLayout(paramContext);
        layout21.setGravity(Gravity.CENTER_VERTICAL);
        layout21.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        layout21.setOrientation(LinearLayout.HORIZONTAL);
        layout21.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));
        TextView tv21b01 = new TextView(paramContext);

        tv21b01.setText("姓名");

        tv21b01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp1b01 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1b01.weight = 2.0f;
        layout21.addView(tv21b01, lp1b01);

        // The name field's background is removed, so only the divider lines frame it.
        // IME_ACTION_NEXT gives the keyboard a Next action instead of Done, for moving to the
        // following field.
        EditText et21b01 = new EditText(paramContext);
        et21b01.setId(com.syvatix.aphone.baseapp.R.dimen.height_top_bar);
        et21b01.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        et21b01.setInputType(InputType.TYPE_CLASS_TEXT);
        et21b01.setBackgroundDrawable(null);
        et21b01.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        et21b01.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        et21b01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));

        et21b01.setHint("持卡人姓名");
        LinearLayout.LayoutParams lp112
                = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp112.weight = 9.0f;
        layout21.addView(et21b01, lp112);

        layout4.addView(layout21, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));

        /******************************** 身份证号  ****************************************/
        View viewb = new View(paramContext);
        viewb.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp2b3
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layout4.addView(viewb, lp2b3);
        LinearLayout layout21c = new LinearLayout(paramContext);
        layout21c.setGravity(Gravity.CENTER_VERTICAL);
        layout21c.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        layout21c.setOrientation(LinearLayout.HORIZONTAL);
        layout21c.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        TextView tv21c = new TextView(paramContext);
        tv21c.setText("证件号");

        tv21c.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp1bc = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1bc.weight = 2.0f;
        layout21c.addView(tv21c, lp1bc);

        // ID-number field. Its id is what other code uses to read what was typed. Hint and text
        // colours come from the same two colour ids as the name field, so all fields look alike.
        EditText et21c = new EditText(paramContext);
        et21c.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));//证件号加字母
        et21c.setId(com.syvatix.aphone.baseapp.R.dimen.padding_search_bar);
        et21c.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        et21c.setInputType(InputType.TYPE_CLASS_TEXT);
        et21c.setBackgroundDrawable(null);
        et21c.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        et21c.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        et21c.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        et21c.setHint("身份证号");
        LinearLayout.LayoutParams lp11c
                = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp11c.weight = 9.0f;
        layout21c.addView(et21c, lp11c);
        layout4.addView(layout21c, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));
        // The divider after the ID row is followed at once by another divider with a top margin.
        // Together they make a double line with a gap before the phone row, matching the break
        // above the card-type row.
        View viewb01 = new View(paramContext);
        viewb01.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp0b1
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layout4.addView(viewb01, lp0b1);
        /******************************** 身份证号  ****************************************/
        View viewb0 = new View(paramContext);
        viewb0.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp0b
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        lp0b.setMargins(ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"));
        layout4.addView(viewb0, lp0b);
        LinearLayout layout21b0 = new LinearLayout(paramContext);
        layout21b0.setGravity(Gravity.CENTER_VERTICAL);
        layout21b0.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        layout21b0.setOrientation(LinearLayout.HORIZONTAL);
        layout21b0.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        TextView tv21b0 = new TextView(paramContext);

        tv21b0.setText("手机号");

        tv21b0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp1b0 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1b0.weight = 2.0f;
        layout21b0.addView(tv21b0, lp1b0);

        // Phone field. Unlike the two fields above, it uses IME_ACTION_DONE, so the keyboard
        // offers a finish action here rather than moving on.
        EditText et21b0 = new EditText(paramContext);
        et21b0.setKeyListener(DigitsKeyListener.getInstance("1234567890"));//不能输入字母
        et21b0.setId(com.syvatix.aphone.baseapp.R.dimen.height_row_weixin);
        et21b0.setImeOptions(EditorInfo.IME_ACTION_DONE);//软键盘是done
        et21b0.setInputType(InputType.TYPE_CLASS_NUMBER);
        et21b0.setBackgroundDrawable(null);
        et21b0.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        et21b0.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        et21b0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));

        et21b0.setHint("银行预留手机号");
        LinearLayout.LayoutParams lp110
                = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp110.weight = 9.0f;
        layout21b0.addView(et21b0, lp110);

        layout4.addView(layout21b0, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));

        View view0b = new View(paramContext);
        view0b.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp0b0
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layout4.addView(view0b, lp0b0);

        // The expiry row, unlike the earlier input rows, has an id on the row itself. Code holding
        // the root can therefore show or hide the label and field together.
        LinearLayout layout21b00 = new LinearLayout(paramContext);
        layout21b00.setGravity(Gravity.CENTER_VERTICAL);
        layout21b00.setId(com.syvatix.aphone.baseapp.R.dimen.size_avatar);
        layout21b00.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        layout21b00.setOrientation(LinearLayout.HORIZONTAL);
        layout21b00.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        TextView tv21b00 = new TextView(paramContext);

        tv21b00.setText("有效期");

        tv21b00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp1b00 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1b00.weight = 2.0f;
        layout21b00.addView(tv21b00, lp1b00);

        // Expiry field. The hint asks for the date as four digits without a slash, month then
        // year. Its id comes from a different resource class than the other fields' ids.
        EditText et21b00 = new EditText(paramContext);
        et21b00.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));//不能输入字母
        et21b00.setId(R.dimen.pulldown_headerview_height);
        et21b00.setImeOptions(EditorInfo.IME_ACTION_DONE);//软键盘是done
        et21b00.setInputType(InputType.TYPE_CLASS_NUMBER);
        et21b00.setBackgroundDrawable(null);
        et21b00.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        et21b00.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        et21b00.setText("");
        et21b00.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));

        et21b00.setHint("卡正面有效期，如03/13就输入0313");
        LinearLayout.LayoutParams lp100
                = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp100.weight = 9.0f;
        layout21b00.addView(et21b00, lp100);


        layout4.addView(layout21b00, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));

        // layoutcvn wraps the CVN2 row with its own top and bottom dividers under one id. Changing
        // that container's visibility hides or shows all three together, with no stray lines left
        // behind.
        LinearLayout layoutcvn = new LinearLayout(paramContext);
        layoutcvn.setId(com.syvatix.aphone.baseapp.R.dimen.margin_chat_activity);
        layoutcvn.setOrientation(LinearLayout.VERTICAL);

        View view0b02 = new View(paramContext);
        view0b02.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp0b001
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layoutcvn.addView(view0b02, lp0b001);

        LinearLayout layout21b000 = new LinearLayout(paramContext);
        layout21b000.setGravity(Gravity.CENTER_VERTICAL);
        layout21b000.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        layout21b000.setOrientation(LinearLayout.HORIZONTAL);
        layout21b000.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        TextView tv21b000 = new TextView(paramContext);

        tv21b000.setText("CVN2");

        tv21b000.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams lp1b000 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1b000.weight = 2.0f;
        layout21b000.addView(tv21b000, lp1b000);

        // CVN2 field. The number input type brings up a numeric keyboard. The hint says the value
        // is the last three or four digits on the card's back.
        EditText et21b000 = new EditText(paramContext);
        et21b000.setId(com.syvatix.aphone.baseapp.R.dimen.field_textsize);
        et21b000.setImeOptions(EditorInfo.IME_ACTION_DONE);//软键盘是done
        et21b000.setInputType(InputType.TYPE_CLASS_NUMBER);
        et21b000.setBackgroundDrawable(null);
        et21b000.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        et21b000.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        et21b000.setText("");
        et21b000.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        et21b000.setHint("银行卡背面末三位或四位数字");
        LinearLayout.LayoutParams lp1000
                = new LinearLayout.LayoutParams(ResLoader.getDim(0.0F, "dp"), -2);
        lp1000.weight = 9.0f;
        layout21b000.addView(et21b000, lp1000);


        layoutcvn.addView(layout21b000, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));

        View view0b003 = new View(paramContext);
        view0b003.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        LinearLayout.LayoutParams lp0b02
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0F, "dp"));
        layoutcvn.addView(view0b003, lp0b02);
        // layoutcvn uses WRAP_CONTENT height, so it measures exactly one row plus two 1 dp
        // dividers.
        layout4.addView(layoutcvn, new LinearLayout.LayoutParams(-1, -2));


        // Agreement row. setClickable(true) makes the whole row take taps, but no listener is
        // attached in this method. The row's id lets the owning code find it and add one.
        RelativeLayout layout8b1 = new RelativeLayout(paramContext);
        layout8b1.setId(com.syvatix.aphone.baseapp.R.dimen.field_margin_right);
        layout8b1.setClickable(true);
        layout8b1.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));

        TextView tv8b11 = new TextView(paramContext);
        tv8b11.setBackgroundDrawable(null);
        tv8b11.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tv8b11.setText("查看快捷支付服务协议");

        tv8b11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams lp4b1
                = new RelativeLayout.LayoutParams(-2, -2);
        // LEFT_OF points at the arrow image's id even though that image is added afterwards.
        // RelativeLayout resolves rules by id at layout time, so addView order does not matter,
        // but both ids must stay equal.
        lp4b1.addRule(RelativeLayout.LEFT_OF, com.syvatix.aphone.baseapp.R.dimen.call_button_padding_vertical);
        lp4b1.addRule(RelativeLayout.CENTER_VERTICAL);
        lp4b1.setMargins(ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034145), ResLoader.getDim(0.0F, "dp"));
        layout8b1.addView(tv8b11, lp4b1);

        ImageView iv8b1 = new ImageView(paramContext);
        iv8b1.setId(com.syvatix.aphone.baseapp.R.dimen.call_button_padding_vertical);
        iv8b1.setImageDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.acc_ico_01));
        // The arrow image's width and height come from two dimension ids. ALIGN_PARENT_RIGHT with
        // CENTER_VERTICAL keeps it at the row's right edge, and the text sits to its left,
        // separated by a right margin.
        RelativeLayout.LayoutParams lp8b1 = new RelativeLayout.LayoutParams(ResLoader.getDim(2131034140), ResLoader.getDim(2131034139));
        lp8b1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp8b1.addRule(RelativeLayout.CENTER_VERTICAL);
        layout8b1.addView(iv8b1, lp8b1);

        LinearLayout.LayoutParams lp610
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141));

        layout4.addView(layout8b1, lp610);

        layout2.addView(layout4, new LinearLayout.LayoutParams(-1, -2));


        // This notice text comes from ResLoader.getString rather than a literal. It spans the full
        // width with the shared side padding and has a top margin from its own dimension id.
        TextView tv10b1 = new TextView(paramContext);
        tv10b1.setId(com.syvatix.aphone.baseapp.R.dimen.call_button_padding_left);
        tv10b1.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_out_to_left));
        tv10b1.setText(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.all_gray));
        tv10b1.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));
        tv10b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams lp40
                = new LinearLayout.LayoutParams(-1, -2);
        lp40.setMargins(ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(2131034143), ResLoader.getDim(0.0F, "dp"), ResLoader.getDim(0.0F, "dp"));
        layout2.addView(tv10b1, lp40);

        // Next button. It is full width, with side margins from the shared padding id and a top
        // margin that sets it apart from the notice. It has an id but no click listener here, so
        // the owning code must attach one.
        Button buttonNext = new Button(paramContext);
        buttonNext.setId(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
        buttonNext.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_in2));
        buttonNext.setTextColor(ResLoader.getColor(R.anim.push_left_in));
        buttonNext.setText("下一步");
        buttonNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034135));
        LinearLayout.LayoutParams lpNext
                = new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034129));
        lpNext.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(2131034146), ResLoader.getDim(2131034123), ResLoader.getDim(0.0F, "dp"));
        layout2.addView(buttonNext, lpNext);

        // ScrollView extends FrameLayout, so its child takes FrameLayout.LayoutParams.
        // WRAP_CONTENT height lets layout2 grow past the screen, and the ScrollView then scrolls
        // it.
        scrollLayout.addView(layout2, new FrameLayout.LayoutParams(-1, -2));

        layout0.addView(scrollLayout, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // Returns the root with nothing attached to a window. The caller must add it to an
        // activity or dialog before any of it is shown.
        return layout0;
    }

}
