/*
 * Builds a launch screen in code: a RelativeLayout root with a drawable background and five images
 * placed only by alignment to the top, left or right edge plus ResLoader margins. createView
 * creates a new tree on every call and keeps no state. Since no image is positioned relative to
 * another, they can overlap, with later-added images drawn on top.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

//shortname:启动页
//描述：启动页
//@formatter:off
public class sdk_launcher_view_layout {
	 public View createView(Context context) {
     RelativeLayout return_view = new RelativeLayout( context);
     return_view.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.acc_ico_10));
     // Top-right image; its top and right margins both come from ResLoader dimensions.
     ImageView return_view_1 = new ImageView( context);
     return_view_1.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_xl);
     return_view_1.setImageDrawable(ResLoader.getDrawable(R.drawable.acc_ico_05));
     RelativeLayout.LayoutParams return_view_lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     return_view_lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
     return_view_lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
     return_view_lp1.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(R.raw.db_init), (int)ResLoader.getDim(R.raw.db_create), (int)ResLoader.getDim(0, "dp"));
    return_view.addView(return_view_1,return_view_lp1);
    // Horizontally centered image, offset from the top by its top margin only.
    ImageView return_view_2 = new ImageView( context);
    return_view_2.setId(com.syvatix.aphone.baseapp.R.dimen.pic_width_l);
    return_view_2.setImageDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.acc_ico_06));
    RelativeLayout.LayoutParams return_view_lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    return_view_lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    return_view_lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    return_view_lp2.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.db_upgrade), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
   return_view.addView(return_view_2,return_view_lp2);
   // This image and the previous one share the same drawable but take different positions and ids.
   ImageView return_view_3 = new ImageView( context);
   return_view_3.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_l);
   return_view_3.setImageDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.acc_ico_06));
   RelativeLayout.LayoutParams return_view_lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
   return_view_lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
   return_view_lp3.setMargins((int)ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.keep), (int)ResLoader.getDim(2131034119), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
   return_view.addView(return_view_3,return_view_lp3);
   // Also aligned to the top-left corner; only its margins set it apart from the image above, so
   // changing either set of margins can make them overlap.
   ImageView return_view_4 = new ImageView( context);
   return_view_4.setId(com.syvatix.aphone.baseapp.R.dimen.pic_width_s);
   return_view_4.setImageDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.acc_ico_07));
   RelativeLayout.LayoutParams return_view_lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
   return_view_lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
   return_view_lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
   return_view_lp4.setMargins((int)ResLoader.getDim(2131034120), (int)ResLoader.getDim(2131034121), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
  return_view.addView(return_view_4,return_view_lp4);
  // The last image has no id, so it cannot be looked up later. Being added last, it is drawn above
  // any earlier image it overlaps.
  ImageView return_view_5 = new ImageView( context);
  return_view_5.setImageDrawable(ResLoader.getDrawable(R.drawable.acc_ico_11));
  RelativeLayout.LayoutParams return_view_lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
  return_view_lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  return_view_lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
  return_view_lp5.setMargins((int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(2131034122), (int)ResLoader.getDim(0, "dp"), (int)ResLoader.getDim(0, "dp"));
 return_view.addView(return_view_5,return_view_lp5);
 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
 return return_view;
	 }
}
//@formatter:on
