/*
 * Builds the bound-card payment page in code. A title bar sits on top; below it a ScrollView holds
 * a tip line, a row with the SMS code input and get-code button, a password row, a credit-only
 * group with expiry and CVN2 inputs, the submit button, and a link to another way to pay. Each
 * view that a page must reach gets an id taken from the app's R classes, so lookups must use those
 * same constants. titleBar is static and package-visible so the other builders here reuse it. row
 * and input give every form line one look.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Pay with the bound card: the SMS code, the pay password, and for credit cards the expiry and
 * CVN2.
 */
public class sdk_smspay_view_layout {

	public View createView(Context context) {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(ResLoader.getColor(R.anim.push_top_in));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(titleBar(context, "收银台-易极付"), new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));

		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		TextView tipText = new TextView(context);
		// The tip is left empty here; its id lets it be filled in later, for example with the
		// code-sent template from ResLoader.
		tipText.setId(com.syvatix.aphone.baseapp.R.dimen.size_body);
		// 17 is Gravity.CENTER, so the tip text is centred both ways.
		tipText.setGravity(17);
		tipText.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_left));
		tipText.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
		tipText.setTextSize(1, ResLoader.getDim(2131034136));
		form.addView(tipText, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034124)));

		// row adds the new row to form before returning it, so rows appear in the order they are
		// created.
		LinearLayout codeRow = row(context, form);
		EditText codeInput = input(context, codeRow, com.syvatix.aphone.baseapp.R.dimen.size_body_dp, "填写验证码");
		// TYPE_CLASS_NUMBER brings up a digit keypad for the code.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button getCodeButton = new Button(context);
		getCodeButton.setId(com.syvatix.aphone.baseapp.R.dimen.size_body_s);
		getCodeButton.setTextColor(ResLoader.getColor(R.anim.push_left_in));
		getCodeButton.setText("　获取验证码　");
		getCodeButton.setTextSize(1, ResLoader.getDim(2131034136));
		// Width -2 makes the button as wide as its text, and the full-width spaces in its label
		// pad it; height -1 fills the row.
		codeRow.addView(getCodeButton, new LinearLayout.LayoutParams(-2, -1));

		EditText passwordInput = input(context, row(context, form), com.syvatix.aphone.baseapp.R.dimen.size_note, "支付密码");
		// Masking comes only from the transformation method; the input type stays at the default.
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// expiry and CVN2, hidden for debit cards
		LinearLayout creditGroup = new LinearLayout(context);
		// One id for the whole group lets both credit inputs be shown or hidden together.
		creditGroup.setId(com.syvatix.aphone.baseapp.R.dimen.size_note_dp);
		creditGroup.setOrientation(LinearLayout.VERTICAL);
		// The returned EditTexts are not kept here, so these inputs can be reached only through
		// their ids.
		input(context, row(context, creditGroup), R.dimen.pulldown_headerview_height, "卡正面有效期，如03/13就输入0313")
				.setInputType(InputType.TYPE_CLASS_NUMBER);
		input(context, row(context, creditGroup), R.dimen.pulldown_move_deviation, "银行卡背面末三位或四位数字")
				.setInputType(InputType.TYPE_CLASS_NUMBER);
		form.addView(creditGroup, new LinearLayout.LayoutParams(-1, -2));

		Button submitButton = new Button(context);
		submitButton.setId(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
		submitButton.setTextColor(ResLoader.getColor(R.anim.push_left_in));
		submitButton.setText("确认支付");
		submitButton.setTextSize(1, ResLoader.getDim(2131034135));
		// The submit button spans the full width, with its height taken from size key 2131034129,
		// which is 45 dp.
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034129));
		// Side margins use the same key as the rows' side padding so the button lines up with the
		// inputs, and the button sits 20 dp below the last row.
		submitParams.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(20.0, "dp"), ResLoader.getDim(2131034123), 0);
		form.addView(submitButton, submitParams);

		TextView otherWay = new TextView(context);
		otherWay.setId(com.syvatix.aphone.baseapp.R.dimen.size_body_sdp);
		otherWay.setGravity(17);
		otherWay.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
		otherWay.setText("忘记支付密码？验证银行卡信息支付>>");
		otherWay.setTextSize(1, ResLoader.getDim(2131034137));
		// The link is a plain TextView with an id, so it only acts on taps if a click listener is
		// attached to it elsewhere.
		form.addView(otherWay, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));

		ScrollView scrollView = new ScrollView(context);
		// Width -1 and height -2 let the form grow as tall as its content, which is what lets the
		// ScrollView scroll while the title bar stays fixed.
		scrollView.addView(form, new ScrollView.LayoutParams(-1, -2));
		rootLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
		return rootLayout;
	}

	/** The SDK's title bar: back button (size_title) and the title. */
	static View titleBar(Context context, String title) {
		// The back button is vertically centred against the left edge, and the title is centred in
		// the whole bar.
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
		titleBar.setPadding(ResLoader.getDim(2131034123), 0, ResLoader.getDim(2131034123), 0);
		ImageButton backButton = new ImageButton(context);
		backButton.setId(com.syvatix.aphone.baseapp.R.dimen.size_title);
		// The back icon is the app's real drawable with that id, unlike the colours and sizes,
		// which come from ResLoader's maps.
		backButton.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.beep),
				ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.com_ico_43));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(backButton, backParams);
		TextView titleText = new TextView(context);
		// -1 as an ARGB int is 0xffffffff, which is opaque white.
		titleText.setTextColor(-1);
		titleText.setText(title);
		titleText.setTextSize(1, ResLoader.getDim(2131034135));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleParams);
		return titleBar;
	}

	/**
	 * Each row has a 1 dp top margin that lets the page background show as a thin line between
	 * rows; it takes the same side padding and height keys as the legend row on the bank list
	 * page.
	 */
	private static LinearLayout row(Context context, LinearLayout parent) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(16);
		row.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
		row.setPadding(ResLoader.getDim(2131034123), 0, ResLoader.getDim(2131034123), 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141));
		params.setMargins(0, ResLoader.getDim(1.0, "dp"), 0, 0);
		parent.addView(row, params);
		return row;
	}

	/**
	 * Width 0 with weight 1 lets the input take all the row space left after fixed-width siblings
	 * such as the get-code button. The background is removed so only the row's colour shows.
	 */
	private static EditText input(Context context, LinearLayout row, int id, String hint) {
		EditText input = new EditText(context);
		input.setId(id);
		input.setSingleLine();
		input.setBackgroundDrawable(null);
		input.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
		input.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
		input.setTextSize(1, ResLoader.getDim(2131034136));
		input.setHint(hint);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
		params.weight = 1.0F;
		row.addView(input, params);
		return input;
	}
}
