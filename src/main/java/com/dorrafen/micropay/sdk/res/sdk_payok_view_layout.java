/*
 * Builds in code a confirmation screen. From top to bottom it has a header strip with a centered
 * title, a centered pair of message texts, a 1 dp full-width strip, and a borderless "确定" (OK)
 * button. createView returns a new vertical LinearLayout on every call and keeps no state. The
 * header title and both message texts start with no text but carry ids, so their contents have to
 * be set through findViewById on the returned root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

//shortname:确定信息
//描述：确定
//@formatter:off
public class sdk_payok_view_layout {
	 public View createView(Context context) {
     LinearLayout return_view = new LinearLayout( context);
     return_view.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
     return_view.setOrientation(LinearLayout.VERTICAL);
     // Header container, whose height is fixed by the dimension at the addView call below. The
     // inner RelativeLayout has 0 height and weight 1, so it takes all of that height, which lets
     // the title be centered vertically as well as horizontally.
     LinearLayout return_view_1 = new LinearLayout( context);
     return_view_1.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_s);
     return_view_1.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
     return_view_1.setOrientation(LinearLayout.VERTICAL);
     RelativeLayout return_view_2 = new RelativeLayout( context);
     TextView return_view_3 = new TextView( context);
     return_view_3.setId(com.syvatix.aphone.baseapp.R.dimen.slidingmenu_offset);
     return_view_3.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
     return_view_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
     RelativeLayout.LayoutParams return_view_lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     return_view_lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
     return_view_2.addView(return_view_3,return_view_lp3);
     LinearLayout.LayoutParams return_view_lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(0, "dp"));
     return_view_lp2.weight = 1;
     return_view_1.addView(return_view_2,return_view_lp2);
     return_view.addView(return_view_1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(R.raw.db_clean)));
     LinearLayout return_view_4 = new LinearLayout( context);
     return_view_4.setGravity(android.view.Gravity.CENTER);
     return_view_4.setOrientation(LinearLayout.HORIZONTAL);
     // Message row with its two texts centered together; it uses 20 dp top and 30 dp bottom
     // padding, and the same horizontal padding id as the button area.
     return_view_4.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(20, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(30, "dp"));
     // First message text. It has no color set here, so it shows the default text color until code
     // changes it.
     TextView return_view_5 = new TextView( context);
     return_view_5.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
     return_view_5.setId(com.syvatix.aphone.baseapp.R.dimen.list_padding);
     return_view_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034136));
     LinearLayout.LayoutParams return_view_lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    return_view_4.addView(return_view_5,return_view_lp5);
    // Second message text in a larger size and the shared text color; it starts empty and is
    // filled through its id.
    TextView return_view_6 = new TextView( context);
    return_view_6.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
    return_view_6.setId(com.syvatix.aphone.baseapp.R.dimen.shadow_width);
    return_view_6.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
    return_view_6.setText("");
    return_view_6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
    LinearLayout.LayoutParams return_view_lp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
   return_view_4.addView(return_view_6,return_view_lp6);
   return_view.addView(return_view_4,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
   // VideoView used as a full-width strip 1 dp high with a background color; no video source is
   // set on it here.
   VideoView return_view_7 = new VideoView( context);
   return_view_7.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
   return_view.addView(return_view_7,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(1, "dp")));
   // Button area, given the same height resource as the header, with the button centered
   // vertically inside it.
   LinearLayout return_view_8 = new LinearLayout( context);
   return_view_8.setGravity(android.view.Gravity.CENTER_VERTICAL);
   return_view_8.setOrientation(LinearLayout.VERTICAL);
   return_view_8.setPadding((int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034123), (int)ResLoader.getDim(0, "dp"));
   // The button's id is shared with the next-step button of the bank-card selection layout.
   // Setting a null background leaves only the text visible, so it looks like a text link spanning
   // the width.
   Button return_view_9 = new Button( context);
   return_view_9.setId(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
   return_view_9.setBackgroundDrawable(null);
   return_view_9.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
   return_view_9.setText("确定");
   return_view_9.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ResLoader.getDim(2131034135));
   LinearLayout.LayoutParams return_view_lp9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(2131034129));
   return_view_8.addView(return_view_9,return_view_lp9);
   return_view.addView(return_view_8,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)ResLoader.getDim(R.raw.db_clean)));
   LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
   return return_view;
	 }
}
//@formatter:on
