/*
 * Shows the outcome of a payment from the PAY_RESULT string in dataStore. It sets a status label,
 * its colour, a message and the activity result code (PROCESSING, SUCCESS or FAILURE) for the
 * caller. Unrecognized or missing results fall to the unknown-error branch with FAILURE. After
 * that it calls PayStateHelper.clear and posts an ExitTask to run five seconds later, while the
 * back button finishes the activity at once.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.PayStateHelper;
import com.dorrafen.micropay.util.ResultCodes;

/**
 * 支付结果展现
 */
public class PayResultPage extends BasePage{

	private View backButton;

	private TextView messageText;

	private TextView amountText;

	private TextView statusText;

	public PayResultPage(BaseActivity activity) {
		super(activity);
	}
	
	@Override
	protected final Object createLayout() {
		return  ResLoader.getLayout(R.layout.activity_coupon_list);
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		backButton = findViewById(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
		backButton.setOnClickListener(this);
		
		messageText = (TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.list_padding);
		amountText = (TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.shadow_width);
		statusText = (TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.slidingmenu_offset);
		
		String res = (String) dataStore.get("PAY_RESULT");
		// Concatenation turns a missing PAY_MONEY into the text null. The amount is shown only in
		// the TRADE_FINISHED branch.
		String money = dataStore.get("PAY_MONEY") + ""; 
		if ("WAIT_BUYER_PAY".equals(res) || "DEDUCT_APPLY".equals(res)
				|| "TRADE_PAY".equals(res)
				|| "WAIT_DEDUCT_NOTIFY".equals(res)) {
			statusText.setText("正在处理...");
			statusText.setTextColor(0xff1baccb);
			messageText.setText("正在处理...");
			messageText.setText("尊敬的用户您好！交易正在处理，请等待");
			// The four pending states map to PROCESSING, TRADE_FINISHED maps to SUCCESS, and every
			// other value maps to FAILURE.
			activity.setResult(ResultCodes.PROCESSING);
		} else if ("DEDUCT_FAIL".equals(res)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xffe84a49);
			messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		} else if ("TRADE_PAY_FAIL".equals(res)) {
			// TRADE_PAY_FAIL is the only branch that shows a server message, taken from
			// PAY_RESULT_MSG. It falls back to a generic failure text when that value is null.
			String msg = (String) dataStore.get("PAY_RESULT_MSG");
			if (msg == null) {
				msg = "支付失败";
			}
			statusText.setText("支付失败");
			statusText.setTextColor(0xffe84a49);
			messageText.setText(msg);
			activity.setResult(ResultCodes.FAILURE);
		} else if ("WAIT_DEPOSIT_BACK_NOTIFY".equals(res)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xffe84a49);
			messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		} else if ("DEPOSIT_BACK_SUCCESS".equals(res)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xffe84a49);
			messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		} else if ("DEPOSIT_BACK_SUCCESS".equals(res)) {
			statusText.setText("支付失败");
			statusText.setTextColor(0xffe84a49);
			messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		} else if ("TRADE_FINISHED".equals(res)) {
			statusText.setText("支付成功");
			// The success colour comes from the same resource the other pages use for their
			// confirm buttons. The failure branches use a fixed ARGB value instead.
			statusText.setTextColor(ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in));
			messageText.setText("尊敬的用户您好！您已成功支付");
			amountText.setText(money + "元");
			activity.setResult(ResultCodes.SUCCESS);
		} else if ("NO_MONEY".equals(res)) {
			statusText.setText("余额不足");
			statusText.setTextColor(0xffe84a49);
			messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		} else {
			statusText.setText("未知错误");
			statusText.setTextColor(0xffe84a49);
			messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
			activity.setResult(ResultCodes.FAILURE);
		}
		// Runs after the result code is set, whichever branch was taken.
		PayStateHelper.clear();
		
		// The task is posted on the back button's view, receives this page, and runs after 5000
		// ms.
		backButton.postDelayed(new ExitTask(this),5000L);
		
	}

	/**
	 * Overrides BasePage.exit to finish the activity directly, returning the result code set in
	 * initViews.
	 */
	@Override
	public final void exit() {
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental ) {
			activity.finish();
		}
	}
	
}
