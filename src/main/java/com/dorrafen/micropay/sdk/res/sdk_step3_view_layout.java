/*
 * Builds in code, with no XML layout, the view tree for one payment step screen. A title bar sits
 * on top, and under it is a scrolling form. The form holds a tip line, a digits-only verification
 * code field beside a request-code button, a quick-payment checkbox that starts checked, a
 * password field with its confirmation, and a full-width next-step button with a note beneath.
 * Colors, sizes and some texts come from ResLoader lookups by resource id, while the Chinese
 * labels and hints are written inline. The views are kept only in locals, so the ids set through
 * setId are how other code reaches the inputs and buttons, via findViewById on the returned root.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Has no fields, so one instance can build any number of independent trees, and calls do not
 * affect each other.
 */
public class sdk_step3_view_layout {

    /**
     * Each call creates new views from the given Context and returns the root LinearLayout. The
     * root never gets layout params here, so whatever attaches it decides its outer size.
     */
    public View createView(Context context) {

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundColor(ResLoader.getColor(R.anim.push_top_in));
        // Orientation 1 is VERTICAL, so the title container stacks above the scroll view in the
        // order they are added at the end of their sections.
        rootLayout.setOrientation(1);

        // Title bar with back button and centered title
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setId(com.syvatix.aphone.baseapp.R.dimen.pic_height_s);
        titleContainer.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
        titleContainer.setOrientation(1);
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(ResLoader.getColor(R.anim.default_anim_in));
        // The same horizontal inset (dimension 2131034123) pads the title bar, the tip text and
        // most form rows, with zero top and bottom. Changing that one dimension moves all those
        // left and right edges together.
        titleBar.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        ImageButton backButton = new ImageButton(context);
        backButton.setId(com.syvatix.aphone.baseapp.R.dimen.size_title);
        backButton.setBackgroundDrawable(ResLoader.getDrawable(com.syvatix.aphone.baseapp.R.drawable.about_ico_01));
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.beep),
                ResLoader.getDim(com.syvatix.aphone.baseapp.R.raw.com_ico_43));
        // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL, which pin the back button to
        // the left edge at mid-height. No click listener is attached in this method.
        backButtonParams.addRule(9);
        backButtonParams.addRule(15);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleBar.addView(backButton, backButtonParams);
        TextView titleText = new TextView(context);
        // -1 is the int form of opaque white, 0xFFFFFFFF.
        titleText.setTextColor(-1);
        titleText.setText("收银台-易极付");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size from ResLoader is read as dp. Every
        // setTextSize call in this method uses that unit.
        titleText.setTextSize(1, ResLoader.getDim(2131034135));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT. No left-of or right-of rule ties the title to the back
        // button, so the title stays centered whatever the button's width.
        titleTextParams.addRule(13);
        titleBar.addView(titleText, titleTextParams);
        // The container and the bar both take their height from R.raw.db_clean, so the bar fills
        // the container exactly. Changing only one of them leaves a gap or clips the bar.
        titleContainer.addView(titleBar, new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));
        rootLayout.addView(titleContainer, new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));

        // The ScrollView holds a single RelativeLayout, which in turn holds the vertical
        // formLayout. All form sections are added to formLayout in top-to-bottom order.
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout scrollContent = new RelativeLayout(context);
        LinearLayout formLayout = new LinearLayout(context);
        formLayout.setId(com.syvatix.aphone.baseapp.R.dimen.call_button_padding_right);
        formLayout.setOrientation(1);

        LinearLayout tipBar = new LinearLayout(context);
        // Gravity 17 is CENTER, so the tip text sits in the middle of a bar whose height is fixed
        // by dimension 2131034124.
        tipBar.setGravity(17);
        tipBar.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_left));
        tipBar.setOrientation(0);
        TextView tipText = new TextView(context);
        tipText.setId(com.syvatix.aphone.baseapp.R.dimen.size_body);
        tipText.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
        tipText.setText(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.vlgrey));
        tipText.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        tipText.setTextSize(1, ResLoader.getDim(2131034136));
        tipBar.addView(tipText, new LinearLayout.LayoutParams(-2, -2));
        formLayout.addView(tipBar, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034124)));
        View tipDivider = new View(context);
        tipDivider.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        // A 1dp full-width line separates the tip bar from the rest of the form; the same pattern
        // is reused between the password rows.
        formLayout.addView(tipDivider, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp")));

        // Verification code input and request button
        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(0);
        codeRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        EditText codeInput = new EditText(context);
        // Limits typed characters to 0-9.
        codeInput.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        codeInput.setId(com.syvatix.aphone.baseapp.R.dimen.size_body_dp);
        // IME option 5 is IME_ACTION_NEXT, so the keyboard shows a Next key that moves focus on
        // instead of closing.
        codeInput.setImeOptions(5);
        // Input type 2 is TYPE_CLASS_NUMBER, which brings up a numeric keyboard. setInputType
        // installs its own number key listener in place of the one set above, and that listener
        // also accepts only digits.
        codeInput.setInputType(2);
        codeInput.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        codeInput.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        codeInput.setPadding(ResLoader.getDim(2131034151), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        codeInput.setTextSize(1, ResLoader.getDim(2131034136));
        codeInput.setHint("填写验证码");
        LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -1);
        codeInput.setSingleLine();
        // Width 0 with weight 1.0 gives the field whatever width is left after the button's
        // wrap-content width and its 10dp left margin. For example, a row with 360px of content
        // width, a 120px button and a 30px margin leaves 210px for the field.
        codeInputParams.weight = 1.0F;
        codeRow.addView(codeInput, codeInputParams);
        Button getCodeButton = new Button(context);
        getCodeButton.setId(com.syvatix.aphone.baseapp.R.dimen.size_body_s);
        getCodeButton.setBackgroundColor(ResLoader.getColor(R.anim.push_top_out));
        getCodeButton.setTextColor(ResLoader.getColor(R.anim.push_left_in));
        getCodeButton.setText("获取验证码");
        getCodeButton.setPadding(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"),
                ResLoader.getDim(10.0, "dp"));
        getCodeButton.setTextSize(1, ResLoader.getDim(2131034136));
        // Height -1 is MATCH_PARENT, so the button stretches to the fixed row height given to
        // codeRow below.
        LinearLayout.LayoutParams getCodeButtonParams = new LinearLayout.LayoutParams(-2, -1);
        getCodeButton.setSingleLine();
        getCodeButtonParams.setMargins(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        codeRow.addView(getCodeButton, getCodeButtonParams);
        // The row has a fixed height (dimension 2131034148), and its top margin (2131034147)
        // spaces it away from the tip divider.
        LinearLayout.LayoutParams codeRowParams = new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034148));
        codeRowParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034147), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        formLayout.addView(codeRow, codeRowParams);

        LinearLayout quickPayRow = new LinearLayout(context);
        quickPayRow.setOrientation(1);
        quickPayRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        CheckBox quickPayCheckBox = new CheckBox(context);
        quickPayCheckBox.setId(com.syvatix.aphone.baseapp.R.dimen.sidebar_text_size);
        quickPayCheckBox.setText("  开通快捷支付");
        // Starts checked, so quick payment is selected unless the user clears the box.
        quickPayCheckBox.setChecked(true);
        quickPayCheckBox.setPadding(ResLoader.getDim(2131034153), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        quickPayCheckBox.setTextSize(1, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams quickPayCheckBoxParams = new LinearLayout.LayoutParams(-2, -2);
        // Replaces the platform check mark with a ResLoader drawable. The text's two leading
        // spaces and the left padding keep the label clear of it.
        quickPayCheckBox.setButtonDrawable(ResLoader.getDrawable(R.drawable.acc_ico_04));
        quickPayRow.addView(quickPayCheckBox, quickPayCheckBoxParams);
        LinearLayout.LayoutParams quickPayRowParams = new LinearLayout.LayoutParams(-1, -2);
        // The same dimension (2131034142) sets the margins above and below the checkbox row.
        quickPayRowParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034142), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034142));
        formLayout.addView(quickPayRow, quickPayRowParams);

        // Password and confirmation fields
        LinearLayout passwordSection = new LinearLayout(context);
        passwordSection.setId(com.syvatix.aphone.baseapp.R.dimen.activity_horizontal_margin);
        passwordSection.setOrientation(1);
        View passwordTopDivider = new View(context);
        passwordTopDivider.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        passwordSection.addView(passwordTopDivider, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp")));
        LinearLayout passwordRow = new LinearLayout(context);
        // Gravity 16 is CENTER_VERTICAL, which centers the label and the input within the
        // fixed-height row.
        passwordRow.setGravity(16);
        passwordRow.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        passwordRow.setOrientation(0);
        passwordRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        TextView passwordLabel = new TextView(context);
        passwordLabel.setText("设置密码");
        passwordLabel.setTextSize(1, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams passwordLabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        // The label's weight of 3 and the input's weight of 9 split the row's free width 3:9. The
        // label gets a quarter and the input three quarters; for example, 240px of free width
        // splits into 60px and 180px.
        passwordLabelParams.weight = 3.0F;
        passwordRow.addView(passwordLabel, passwordLabelParams);
        EditText passwordInput = new EditText(context);
        passwordInput.setId(com.syvatix.aphone.baseapp.R.dimen.size_note);
        passwordInput.setImeOptions(5);
        // Input type 129 is text with the password variation, so the keyboard offers letters but
        // does not learn or suggest. Masking comes from the transformation set below.
        passwordInput.setInputType(129);
        // Removing the EditText's default background drops its underline, so the row's own
        // background color shows behind the text.
        passwordInput.setBackgroundDrawable(null);
        passwordInput.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        passwordInput.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setTextSize(1, ResLoader.getDim(2131034136));
        passwordInput.setHint("请输入密码");
        LinearLayout.LayoutParams passwordInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        passwordInputParams.weight = 9.0F;
        passwordRow.addView(passwordInput, passwordInputParams);
        // Both password rows use dimension 2131034141 for their height, so the labels and inputs
        // line up one above the other.
        passwordSection.addView(passwordRow, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));
        View passwordDivider = new View(context);
        passwordDivider.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        passwordSection.addView(passwordDivider, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp")));
        LinearLayout confirmRow = new LinearLayout(context);
        confirmRow.setGravity(16);
        confirmRow.setBackgroundColor(ResLoader.getColor(R.anim.push_left_in));
        confirmRow.setOrientation(0);
        confirmRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        TextView confirmLabel = new TextView(context);
        confirmLabel.setText("确认密码");
        confirmLabel.setTextSize(1, ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams confirmLabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        confirmLabelParams.weight = 3.0F;
        confirmRow.addView(confirmLabel, confirmLabelParams);
        EditText confirmInput = new EditText(context);
        confirmInput.setId(com.syvatix.aphone.baseapp.R.dimen.activity_vertical_margin);
        // IME option 6 is IME_ACTION_DONE. The last field of the form shows a Done key, while the
        // code and first password fields show Next.
        confirmInput.setImeOptions(6);
        confirmInput.setInputType(129);
        confirmInput.setBackgroundDrawable(null);
        confirmInput.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        confirmInput.setHintTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_in_from_right));
        confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmInput.setTextSize(1, ResLoader.getDim(2131034136));
        confirmInput.setHint("请再次输入密码");
        LinearLayout.LayoutParams confirmInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), -2);
        confirmInputParams.weight = 9.0F;
        confirmRow.addView(confirmInput, confirmInputParams);
        passwordSection.addView(confirmRow, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034141)));
        View confirmDivider = new View(context);
        confirmDivider.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_out2));
        passwordSection.addView(confirmDivider, new LinearLayout.LayoutParams(-1, ResLoader.getDim(1.0, "dp")));
        LinearLayout passwordNoteRow = new LinearLayout(context);
        passwordNoteRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        TextView passwordNote = new TextView(context);
        passwordNote.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.fade_in));
        // The note text comes from a string resource rather than an inline literal like the labels
        // above.
        passwordNote.setText(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.dgrey_end));
        passwordNote.setTextSize(1, ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams passwordNoteParams = new LinearLayout.LayoutParams(-2, -2);
        passwordNoteParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034142), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034142));
        passwordNoteRow.addView(passwordNote, passwordNoteParams);
        passwordSection.addView(passwordNoteRow, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams passwordSectionParams = new LinearLayout.LayoutParams(-1, -2);
        // The top margin (2131034146) separates the whole password block from the quick-payment
        // row.
        passwordSectionParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034146), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        formLayout.addView(passwordSection, passwordSectionParams);

        // Next-step button and bottom note
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(1);
        bottomLayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034123),
                ResLoader.getDim(0.0, "dp"));
        Button nextButton = new Button(context);
        nextButton.setId(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
        nextButton.setBackgroundColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.push_top_in2));
        nextButton.setTextColor(ResLoader.getColor(R.anim.push_left_in));
        nextButton.setText("下一步");
        nextButton.setTextSize(1, ResLoader.getDim(2131034135));
        // The next-step button spans the full width at a fixed height (dimension 2131034129), and
        // it uses the larger title text size (2131034135).
        bottomLayout.addView(nextButton, new LinearLayout.LayoutParams(-1, ResLoader.getDim(2131034129)));
        TextView bottomNote = new TextView(context);
        // Gravity 17 centers the note text under the button.
        bottomNote.setGravity(17);
        bottomNote.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.slide_out_to_left));
        bottomNote.setText(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.lgrey_end));
        bottomNote.setTextSize(1, ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams bottomNoteParams = new LinearLayout.LayoutParams(-1, -2);
        bottomNoteParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034131), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        bottomLayout.addView(bottomNote, bottomNoteParams);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        bottomLayoutParams.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034154), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        formLayout.addView(bottomLayout, bottomLayoutParams);

        // formLayout fills the RelativeLayout in both directions.
        scrollContent.addView(formLayout, new RelativeLayout.LayoutParams(-1, -1));
        scrollView.addView(scrollContent, new FrameLayout.LayoutParams(-1, ResLoader.getDim(0.0, "dp")));
        // The scroll view is added after the title container, so it appears below the title bar.
        // It matches the root's width and wraps its height.
        rootLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -2));
        new LinearLayout.LayoutParams(-1, -1);

        // The tree is not attached to any window yet, so the caller must add it to a parent or set
        // it as content before it is shown.
        return rootLayout;
    }
}
