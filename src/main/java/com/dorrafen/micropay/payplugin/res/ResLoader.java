/*
 * Serves the SDK pages their look from static tables. Maps filled in the static block give
 * colours, texts and dp sizes; getLayout builds one of the code-built page layouts; pixel sizes
 * use the display density of the context passed to init. getLayout, both getDim methods and
 * getDrawable all go through that context, so init must run first, while getColor and getString
 * need only the maps. Bitmaps passed to managePic are held by URL until cleanUpManagedPic empties
 * the cache.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.sdk.res.sdk_agreement_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_bank_list_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_havepwd_selectcard_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_launcher_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_payok_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_smspay_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_step1_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_step2_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_step3_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_supported_bank_item_layout;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own resources. Pages ask for them by the app's resource ids, which here are only keys:
 * a layout id gives the SDK's code-built layout (never the app layout of that id), an anim id a
 * colour, a color id a text, a raw id or a 0x7f05.. number a size in dp.
 */
public class ResLoader {

	/**
	 * Set only by init and shared by every caller in the process.
	 */
	private static Context context;
	private static final Map<Integer, Integer> colors = new HashMap<Integer, Integer>();
	private static final Map<Integer, Integer> dims = new HashMap<Integer, Integer>();
	private static final Map<Integer, String> strings = new HashMap<Integer, String>();
	/**
	 * Keyed by URL; putting the same URL again replaces the earlier bitmap.
	 */
	private static final Map<String, Bitmap> pics = new HashMap<String, Bitmap>();

	static {
		// The keys only select a colour, and several keys map to the same value; a key that is not
		// listed falls back in getColor.
		colors.put(R.anim.dialog_bottom_in, 0xff3a8ee6);
		colors.put(R.anim.push_top_in2, 0xff3a8ee6);
		colors.put(R.anim.default_anim_in, 0xff3a8ee6);
		colors.put(R.anim.fade_in, 0xff333333);
		colors.put(R.anim.umeng_socialize_fade_in, 0xff333333);
		colors.put(R.anim.slide_in_from_right, 0xffaaaaaa);
		colors.put(R.anim.slide_out_to_left, 0xff999999);
		colors.put(R.anim.push_top_out2, 0xffdddddd);
		colors.put(R.anim.hold, 0xffe84a49);
		colors.put(R.anim.push_left_in, 0xffffffff);
		colors.put(R.anim.slide_in_from_left, 0xfff5f9fe);
		colors.put(R.anim.push_top_in, 0xfff2f2f2);
		colors.put(R.anim.push_right_out, 0xfff2f2f2);
		colors.put(R.anim.push_top_out, 0xffa8a8a8);
		colors.put(R.anim.push_right_in, 0xfff5a623);

		// Two of these texts hold %s placeholders that the caller must fill in.
		strings.put(R.color.vlgrey, "短信验证码已发送至手机%s");
		strings.put(R.color.all_gray, "单笔限额%s元，单日限额%s元");
		strings.put(R.color.lgrey_end, "本服务由易极付提供");
		strings.put(R.color.dgrey_end, "设置支付密码后，下次用此卡付款只需输入密码");

		// sizes in dp; any other key is 10dp
		dims.put(R.raw.beep, 40);
		dims.put(R.raw.com_ico_43, 40);
		dims.put(R.raw.db_clean, 48);
		dims.put(R.raw.db_init, 60);
		dims.put(R.raw.db_create, 30);
		dims.put(R.raw.db_upgrade, 100);
		dims.put(R.raw.keep, 30);
		dims.put(R.dimen.paypreview_borderRadius, 4);
		// Plain numeric keys work the same way as the named ones; only the int value matters to
		// the map.
		dims.put(2131034119, 140);
		dims.put(2131034120, 200);
		dims.put(2131034121, 200);
		dims.put(2131034122, 260);
		dims.put(2131034123, 15);
		dims.put(2131034124, 60);
		dims.put(2131034129, 45);
		dims.put(2131034134, 4);
		dims.put(2131034135, 18);
		dims.put(2131034136, 15);
		dims.put(2131034137, 12);
		dims.put(2131034139, 12);
		dims.put(2131034140, 8);
		dims.put(2131034141, 48);
		dims.put(2131034148, 44);
		dims.put(2131034158, 60);
		dims.put(2131034159, 30);
		dims.put(2131034160, 30);
	}

	public static void init(Context c) {
		context = c;
	}

	/**
	 * Each call builds a new view tree from the context set by init. An id that is not matched
	 * here yields null, and callers must cast the Object they get back.
	 */
	public static Object getLayout(int layoutId) {
		if (layoutId == R.layout.activity_chat) {
			return new sdk_launcher_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_coupon_listitem) {
			return new sdk_step1_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_index) {
			return new sdk_step2_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_list) {
			return new sdk_step3_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_capture) {
			return new sdk_havepwd_selectcard_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_coupon_list) {
			return new sdk_payok_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_seckill) {
			return new sdk_supported_bank_item_layout().createView(context);
		} else if (layoutId == R.layout.activity_baidumap) {
			return new sdk_smspay_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_seckill_header) {
			return new sdk_bank_list_view_layout().createView(context);
		} else if (layoutId == R.layout.activity_seckill_hsvitem) {
			return new sdk_agreement_view_layout().createView(context);
		}
		return null;
	}

	public static int getColor(int id) {
		Integer color = colors.get(id);
		// An unlisted key gives opaque black instead of failing.
		return color == null ? 0xff000000 : color.intValue();
	}

	public static int getDim(int id) {
		Integer dp = dims.get(id);
		// Looks up the dp value, using 10 when the key is missing, and converts it to pixels; for
		// example, R.raw.beep's 40 dp at density 2.0 gives 80 px.
		return getDim(dp == null ? 10 : dp.intValue(), "dp");
	}

	/** Pixels for a size given in dp (the only unit the layouts use). */
	public static int getDim(double value, String unit) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
		// plus 0.5 is 23.0, which casts to 23.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5);
	}

	public static Drawable getDrawable(int id) {
		// Unlike the other getters, this reads the app's real drawable resource with that id.
		return context.getResources().getDrawable(id);
	}

	public static String getString(int id) {
		// Returns null for any id that is not in the strings map.
		return strings.get(id);
	}

	public static void managePic(String url, Bitmap b) {
		pics.put(url, b);
	}

	public static void cleanUpManagedPic() {
		// Only drops the map's references to the bitmaps; nothing is recycled here.
		pics.clear();
	}
}
