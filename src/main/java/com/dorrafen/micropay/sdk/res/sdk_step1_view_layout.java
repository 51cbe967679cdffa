/*
 * Builds, entirely in code, the first screen of a card payment flow and returns it as one view
 * tree. The tree holds a title bar with a close button, a product summary, a card-number entry row
 * framed by divider lines, a row with a supported-banks link, a next button, and a footer line of
 * text. Colors, sizes, drawables and the footer string are looked up through ResLoader, using R
 * constants or raw numeric ids. Views that the returned tree must expose get ids from R constants.
 * No state is kept, so each call yields a fresh, independent tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields, so one instance can build any number of screens, and calls never share views.
 */
public class sdk_step1_view_layout {
    
    /**
     * Creates every view from the given Context, nests them in the order below, and returns only
     * the root. The product name, order number and rate texts start empty, and the prices start at
     * zero-value placeholders.
     */
    public View createView(Context context) {
        
        RelativeLayout RelativeLayout_33 = new RelativeLayout(context);
        // The root is a RelativeLayout with two children: the content column, pinned to the top,
        // and the footer text, pinned to the bottom. The two children have no rule relative to
        // each other.
        RelativeLayout_33.setBackgroundColor(ResLoader.getColor(R.anim.push_top_in));
        
        // LinearLayout1
        LinearLayout LinearLayout_34 = new LinearLayout(context);
        // A vertical LinearLayout stacks its children in addView order: title bar, product row,
        // two dividers, card row, divider, bank-link row, then the button. Reordering those
        // addView calls reorders the screen.
        LinearLayout_34.setOrientation(LinearLayout.VERTICAL);
        
        // RelativeLayoutTop
        RelativeLayout RelativeLayoutTop_35 = new RelativeLayout(context);
        RelativeLayoutTop_35.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
        // The horizontal padding uses the same dimension id as the product row, card row, bank row
        // and button margins, so their left and right edges line up. Vertical padding is zero.
        RelativeLayoutTop_35.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0, "dp"));
        
        
        ImageButton ImageButtonClose_37 = new ImageButton(context);
        // The id lets code holding the returned tree reach this button with findViewById. Changing
        // the id changes what that lookup finds.
        ImageButtonClose_37.setId(com.syvatix.aphone.baseapp.R.dimen.size_title);
        ImageButtonClose_37.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));
        // Width and height come from two separate dimension lookups, so the button need not be
        // square.
        android.widget.RelativeLayout.LayoutParams ImageButtonClose_37_RLP = new android.widget.RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.beep), ResLoader
                .getDim(com.syvatix.aphone.baseapp.R.raw.com_ico_43));
        // The button is pinned to the bar's left edge and centered vertically within the bar's
        // height.
        ImageButtonClose_37_RLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ImageButtonClose_37_RLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageButtonClose_37.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayoutTop_35.addView(ImageButtonClose_37, ImageButtonClose_37_RLP);
        
        TextView TextViewTile_38 = new TextView(context);
        TextViewTile_38.setTextColor(0xffffffff);
        // The title is a fixed literal rather than a looked-up string. Its white color is also
        // hard-coded, unlike most colors here.
        TextViewTile_38.setText("收银台-易极付");
        TextViewTile_38.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034135));
        
        android.widget.RelativeLayout.LayoutParams TextViewTile_38_RLP = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title across the whole bar, not in the space right of the
        // close button. A long title can therefore overlap the button.
        TextViewTile_38_RLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayoutTop_35.addView(TextViewTile_38, TextViewTile_38_RLP);
        
        android.widget.LinearLayout.LayoutParams RelativeLayoutTop_35_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(R.raw.db_clean));
        LinearLayout_34.addView(RelativeLayoutTop_35, RelativeLayoutTop_35_LLP);
        
        // product_info view
        LinearLayout LinearLayout1_51 = new LinearLayout(context);
        LinearLayout1_51.setGravity(Gravity.CENTER_VERTICAL);
        // The id on this row lets the whole product summary be found, for example to hide it or
        // change its background.
        LinearLayout1_51.setId(com.syvatix.aphone.baseapp.R.dimen.padding_top);
        LinearLayout1_51.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_left));
        LinearLayout1_51.setOrientation(LinearLayout.HORIZONTAL);
        // Children are laid out side by side and vertically centered, because of the gravity set
        // above.
        LinearLayout1_51.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"));
        {
            // product_left
            LinearLayout LinearLayout1_draw0_54 = new LinearLayout(context);
            // The left column stacks the product name, the order-number line and the exchange-rate
            // line.
            LinearLayout1_draw0_54.setOrientation(LinearLayout.VERTICAL);
            
            // Commodity Name
            TextView Commodity_name_57 = new TextView(context);
            Commodity_name_57.setId(com.syvatix.aphone.baseapp.R.dimen.item_height);
            Commodity_name_57.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
            Commodity_name_57.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
            android.widget.LinearLayout.LayoutParams Commodity_name_57_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Single line with a middle ellipsis keeps both ends of a long name visible, so a long
            // name shows as "ABC…XYZ" instead of wrapping.
            Commodity_name_57.setSingleLine();
            Commodity_name_57.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            LinearLayout1_draw0_54.addView(Commodity_name_57, Commodity_name_57_LLP);
            
            // 订单号
            LinearLayout LinearLayout1_draw0_draw1_62 = new LinearLayout(context);
            LinearLayout1_draw0_draw1_62.setOrientation(LinearLayout.HORIZONTAL);
            
            TextView TextView_63 = new TextView(context);
            TextView_63.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
            TextView_63.setText("订单号:");
            TextView_63.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
            android.widget.LinearLayout.LayoutParams TextView_63_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout1_draw0_draw1_62.addView(TextView_63, TextView_63_LLP);
            
            // This view holds the order number value, placed right after the "订单号:" ("order
            // number:") label in the same horizontal row. It is single-line with a middle
            // ellipsis, like the name.
            TextView Commodity_id_65 = new TextView(context);
            Commodity_id_65.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_xxl);
            Commodity_id_65.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
            Commodity_id_65.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
            android.widget.LinearLayout.LayoutParams Commodity_id_65_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            Commodity_id_65.setSingleLine();
            Commodity_id_65.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            LinearLayout1_draw0_draw1_62.addView(Commodity_id_65, Commodity_id_65_LLP);
            android.widget.LinearLayout.LayoutParams LinearLayout1_draw0_draw1_62_LLP = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            LinearLayout1_draw0_54.addView(LinearLayout1_draw0_draw1_62, LinearLayout1_draw0_draw1_62_LLP);
            
            // This horizontal row holds a total amount, the "汇率：" ("exchange rate:") label and an
            // initially empty rate value. Each of these has an id so its text can be replaced.
            LinearLayout LinearLayout_exchange_rate_64 = new LinearLayout(context);
            LinearLayout_exchange_rate_64.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_l);
            {
                TextView Commodity_price_sum_69 = new TextView(context);
                Commodity_price_sum_69.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_m);
                Commodity_price_sum_69.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
                Commodity_price_sum_69.setText("$0.00");
                Commodity_price_sum_69.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
                android.widget.LinearLayout.LayoutParams Commodity_price_sum_69_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout_exchange_rate_64.addView(Commodity_price_sum_69, Commodity_price_sum_69_LLP);
                
                TextView TextView_67 = new TextView(context);
                TextView_67.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_s);
                TextView_67.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
                TextView_67.setText("汇率：");
                TextView_67.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
                android.widget.LinearLayout.LayoutParams TextView_67_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The left margin separates the rate label from the total amount before it. The
                // other three margins are zero.
                TextView_67_LLP.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                LinearLayout_exchange_rate_64.addView(TextView_67, TextView_67_LLP);
                
                TextView TextView_71 = new TextView(context);
                TextView_71.setId(com.syvatix.aphone.baseapp.R.dimen.size_img_xl);
                TextView_71.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
                TextView_71.setText("");
                TextView_71.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
                android.widget.LinearLayout.LayoutParams TextView_71_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout_exchange_rate_64.addView(TextView_71, TextView_71_LLP);
                
                
            }
            android.widget.LinearLayout.LayoutParams LinearLayout_exchange_rate_64_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // GONE removes the row from layout entirely, not just from view. Until it is made
            // visible, the left column's height comes only from the name and order lines.
            LinearLayout_exchange_rate_64.setVisibility(View.GONE);
            LinearLayout1_draw0_54.addView(LinearLayout_exchange_rate_64, LinearLayout_exchange_rate_64_LLP);
            
            // A zero width plus a weight makes the width come from weight shares: 3 of 3+2. In a
            // 500 px inner row, the left column gets 300 px and the right column gets 200 px.
            android.widget.LinearLayout.LayoutParams LinearLayout1_draw0_54_LLP = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout1_draw0_54_LLP.weight = 3;
            LinearLayout1_51.addView(LinearLayout1_draw0_54, LinearLayout1_draw0_54_LLP);
            
            // product_right
            RelativeLayout LinearLayout1_draw1_76 = new RelativeLayout(context);
            
            // Commodity Price
            TextView Commodity_price_78 = new TextView(context);
            Commodity_price_78.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_xxl);
            Commodity_price_78.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
            // The price starts as a zero placeholder. Its text size uses the same dimension id as
            // the title and the button, larger than the summary texts.
            Commodity_price_78.setText("￥0.00");
            Commodity_price_78.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034135));
            android.widget.RelativeLayout.LayoutParams Commodity_price_78_RLP = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Right-aligned and vertically centered, so the price hugs the row's right padding
            // edge at any column width.
            Commodity_price_78_RLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            Commodity_price_78_RLP.addRule(RelativeLayout.CENTER_VERTICAL);
            LinearLayout1_draw1_76.addView(Commodity_price_78, Commodity_price_78_RLP);
            
            android.widget.LinearLayout.LayoutParams LinearLayout1_draw1_76_LLP = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout1_draw1_76_LLP.weight = 2;
            LinearLayout1_51.addView(LinearLayout1_draw1_76, LinearLayout1_draw1_76_LLP);
            
        }
        // The product row has a fixed height from a dimension lookup. Content taller than that is
        // clipped rather than growing the row.
        LinearLayout_34.addView(LinearLayout1_51, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034124)));
        
        // line
        View Line1_81 = new View(context);
        // Each divider is a plain View with a background color and a 1 dp height, spanning the
        // full width.
        Line1_81.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        android.widget.LinearLayout.LayoutParams Line1_81_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        LinearLayout_34.addView(Line1_81, Line1_81_LLP);
        
        // line above the card number row
        View Line2_83 = new View(context);
        Line2_83.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        android.widget.LinearLayout.LayoutParams Line2_83_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1, "dp"));
        // The top margin on the second divider leaves a gap below the first one. The two lines
        // frame an empty band above the card row.
        Line2_83_LLP.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
        LinearLayout_34.addView(Line2_83, Line2_83_LLP);
        
        // card number row
        LinearLayout Ll_spinner_76 = new LinearLayout(context);
        Ll_spinner_76.setGravity(Gravity.CENTER_VERTICAL);
        // A horizontal row with a fixed height, holding the "卡号" ("card number") label and the
        // input, vertically centered.
        Ll_spinner_76.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        Ll_spinner_76.setOrientation(LinearLayout.HORIZONTAL);
        Ll_spinner_76.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"));
        android.widget.LinearLayout.LayoutParams Ll_spinner_76_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141));
        LinearLayout_34.addView(Ll_spinner_76, Ll_spinner_76_LLP);
        {
            // label
            TextView LinearLayout1_draw0_79 = new TextView(context);
            LinearLayout1_draw0_79.setText("卡号");
            // Label and input both use zero width with weights 2 and 9. In a 550 px inner row, the
            // label gets 2/11 (100 px) and the input gets 9/11 (450 px).
            android.widget.LinearLayout.LayoutParams LinearLayout1_draw0_79_LLP = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout1_draw0_79.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
            LinearLayout1_draw0_79_LLP.weight = 2;
            Ll_spinner_76.addView(LinearLayout1_draw0_79, LinearLayout1_draw0_79_LLP);
            
            // card number input
            EditText card_id_85 = new EditText(context);
            // The id is how the entered card number can be read back from the returned tree.
            card_id_85.setId(com.syvatix.aphone.baseapp.R.dimen.margin22);
            // A numeric keyboard is requested. The IME action key asks to move focus to the next
            // focusable view instead of closing the keyboard.
            card_id_85.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            card_id_85.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Removing the default EditText background drops its underline, so the divider lines
            // above and below are the only framing.
            card_id_85.setBackgroundDrawable(null);
            card_id_85.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_out_to_left));
            card_id_85.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
            card_id_85.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
            // The hint reads "please enter the bank card number" and shows only while the field is
            // empty.
            card_id_85.setHint("请输入银行卡卡号");
            
            android.widget.LinearLayout.LayoutParams card_id_85_LLP = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            card_id_85_LLP.weight = 9;
            Ll_spinner_76.addView(card_id_85, card_id_85_LLP);
        }
        
        // line below the card number row
        View TextView_86 = new View(context);
        TextView_86.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        android.widget.LinearLayout.LayoutParams TextView_86_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1, "dp"));
        // The bottom margin on this divider spaces the bank-link row below it. The top margin is
        // zero, so it sits right under the card row.
        TextView_86_LLP.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034127));
        LinearLayout_34.addView(TextView_86, TextView_86_LLP);
        
        // supported bank list row
        RelativeLayout RelLay1_81 = new RelativeLayout(context);
        // Same side padding as the rows above. The height wraps its two texts, which are pinned
        // left and right.
        RelLay1_81.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0, "dp"));
        
        
        {
            TextView query_bank_82 = new TextView(context);
            // This left view starts with empty text and no background, and is reachable by its id
            // so text can be set later.
            query_bank_82.setId(com.syvatix.aphone.baseapp.R.dimen.listview_item_height);
            query_bank_82.setBackgroundDrawable(null);
            query_bank_82.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.hold));
            query_bank_82.setText("");
            query_bank_82.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
            android.widget.RelativeLayout.LayoutParams query_bank_82_RLP = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            query_bank_82_RLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            query_bank_82_RLP.addRule(RelativeLayout.CENTER_VERTICAL);
            RelLay1_81.addView(query_bank_82, query_bank_82_RLP);
            
            // link to the supported bank list
            TextView delete_post_92 = new TextView(context);
            delete_post_92.setId(com.syvatix.aphone.baseapp.R.dimen.listview_item_padding);
            delete_post_92.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
            // The right-aligned text reads "query the list of supported banks".
            delete_post_92.setText("查询支持的银行列表");
            // Marks the text as clickable so it takes touches. What a press does depends on a
            // click listener, since setOnClickListener also makes a view clickable.
            delete_post_92.setClickable(true);
            delete_post_92.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034136));
            android.widget.RelativeLayout.LayoutParams delete_post_92_RLP = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            delete_post_92_RLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            delete_post_92_RLP.addRule(RelativeLayout.CENTER_VERTICAL);
            RelLay1_81.addView(delete_post_92, delete_post_92_RLP);
        }
        android.widget.LinearLayout.LayoutParams RelLay1_81_LLP = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout_34.addView(RelLay1_81, RelLay1_81_LLP);
        
        Button buttonNext = new Button(context);
        // The button's id lets a click listener be attached to it from the returned tree.
        buttonNext.setId(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
        buttonNext.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_in2));
        buttonNext.setTextColor(ResLoader.getColor(R.anim.push_left_in));
        buttonNext.setText("下一步");
        buttonNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034135));
        android.widget.LinearLayout.LayoutParams buttonNext_LLP = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034129));
        // The side margins match the rows' padding, so the button lines up with their content. The
        // top margin separates it from the bank-link row.
        buttonNext_LLP.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(2131034128), ResLoader.getDim(2131034123),
                ResLoader.getDim(0, "dp"));
        LinearLayout_34.addView(buttonNext, buttonNext_LLP);
        
        // add root view.
        android.widget.RelativeLayout.LayoutParams LinearLayout_34_RLP = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_TOP keeps the column at the top of the root. Its WRAP_CONTENT height leaves
        // the rest of the root free for the footer.
        LinearLayout_34_RLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout_33.addView(LinearLayout_34, LinearLayout_34_RLP);
        
        TextView footerView=new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_out_to_left));
        // The footer text comes from a string lookup through ResLoader instead of a literal like
        // the other texts.
        footerView.setText(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.lgrey_end));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResLoader.getDim(2131034137));
        android.widget.RelativeLayout.LayoutParams footerViewParam=new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The footer is pinned to the root's bottom, lifted by a bottom margin from a dimension
        // lookup, and centered horizontally by its gravity.
        footerViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerViewParam.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(2131034131));
        RelativeLayout_33.addView(footerView, footerViewParam);
        
        
        LinearLayout.LayoutParams rootLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Only the root is returned. Its own layout params are not set here, so the parent it is
        // attached to decides its size.
        return RelativeLayout_33;
    }
    
    
}
