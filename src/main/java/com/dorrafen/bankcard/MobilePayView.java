/*
 * Card payment page driven by dataStore values that earlier pages left behind. initViews loads the
 * trade, the card and the phone number, starts a 60-second code countdown and registers an SMS
 * observer. onClick validates the code and the optional save-card password, then sends mobilePay
 * or getVerifyCode. onRequestResult routes each reply by action. A confirmed submit triggers
 * queryTradeInfo, and non-final statuses loop through scheduleRetry. remainingTries is one shared
 * budget, spent by the submit confirmation and by every scheduled retry.
 */
package com.dorrafen.bankcard;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.dorrafen.ui.ShapeDrawableFactory;
import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.PayStateHelper;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card payment page confirmed by an SMS code. It submits mobilePay, then polls the trade status
 * until the status is final or the try budget runs out. It writes PAY_RESULT and calls
 * PayStateHelper.clear() on every final outcome.
 */
public class MobilePayView extends BasePage {
	/**
	 * Card chosen on an earlier page, read from "bankBinInfo" in initViews.
	 */
	private CardBinInfo cardBinInfo;
	private View submitButton;
	/**
	 * Re-enabled and relabelled when a submit cancels the countdown.
	 */
	Button verifyCodeButton;
	TradeDetailInfo tradeDetail;
	/**
	 * Becomes true once mobilePay returns EXECUTE_SUCCESS and the first trade query is sent, and
	 * is reset at each submit. It decides whether an error is retried or ends the payment.
	 */
	boolean paySubmitted;

	/**
	 * These defaults are replaced in initViews by "tryPayCount" and "tryPayInterval".
	 */
	private int remainingTries = 10;
	private int retryIntervalMs = 5000;
	private CheckBox savePasswordCheckBox;
	private SmsCodeObserver smsObserver;
	private VerifyCodeTimer countDownTimer;
	private EditText smsCodeInput;

	/**
	 * Called from every final branch, goBack and onDestroy. The null check covers calls made
	 * before initViews registered the observer.
	 */
	private void unregisterSmsObserver() {
		if (this.smsObserver != null)
			getContext().getContentResolver().unregisterContentObserver(
					this.smsObserver);
	}

	// Polls the trade status again after a delay until the retry budget runs out.
	private void scheduleRetry() {
		// The counter is tested before it is decremented. With 2 left, the first call posts and
		// leaves 1, the second posts and leaves 0, and the third ends as pending with the counter
		// at -1.
		if (this.remainingTries-- > 0) {
			// The task runs on the submit button's queue after retryIntervalMs, 5000 ms by
			// default.
			this.submitButton.postDelayed(
			    new QueryRetryTask(this), this.retryIntervalMs);
			return;
		}
		dataStore.put("PAY_RESULT", "WAIT_BUYER_PAY");
		unregisterSmsObserver();
		reportAmountAndExit();
		PayStateHelper.clear();
	}

	/**
	 * Every final branch calls this before clear(). tradeDetail must already be loaded by
	 * initViews.
	 */
	private void reportAmountAndExit() {
		dataStore.put("PAY_MONEY", this.tradeDetail.tradeAmount);
		PayStateHelper.saveMoney(getContext());
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(com.syvatix.aphone.daigoubao.R.layout.activity_list);
	}

	@Override
	public final void onRequestResult(int statusCode, String action,
	    JSONObject payload, Throwable error) {
		// Only successful replies are routed here. A non-200 status with no error skips to super
		// at the end.
		if ((statusCode == 200) && (error == null))
			if ("mobilePay".equals(action)) {
				try {
					String result = payload.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(result)) {
						// The confirmation itself spends one try from the shared budget. With 10
						// tries, at most 9 polls remain for the status queries.
						if (this.remainingTries-- > 0) {
							this.paySubmitted = true;
							sendRequest(SdkClient.queryTradeInfo(this.tradeDetail.tradeNo), true);
							return;
						} else {
							dataStore.put("PAY_RESULT", "WAIT_BUYER_PAY");
							unregisterSmsObserver();
							reportAmountAndExit();
							PayStateHelper.clear();
							return;
						}
					} else if ("EXECUTE_PROCESSING".equals(result)) {
						// Still processing, so a status query is scheduled. paySubmitted stays
						// false, so a later error is still retried.
						scheduleRetry();
					} else if ("PAY_FAIL".equals(result)) {
						dataStore.put("PAY_RESULT", "TRADE_PAY_FAIL");
						dataStore.put("PAY_RESULT_MSG",
						    payload.getString("resultMessage"));
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					} else if ("NO_MONEY".equals(result)) {
						dataStore.put("PAY_RESULT", "NO_MONEY");
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					} else if ("DEDUCT_FAIL".equals(result)) {
						dataStore.put("PAY_RESULT", "DEDUCT_FAIL");
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					} else {
						showResultError(payload);
						PayStateHelper.clear();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					error = e1;
				}
			} else if ("getVerifyCode".equals(action)) {
				try {
					// get throws when resultCode is absent, which lands in the catch below.
					if ("EXECUTE_SUCCESS".equals(payload.get("resultCode"))) {
						this.showMessage("短信发送成功");
						// The countdown restarts only when the server confirms that the SMS was
						// sent.
						this.countDownTimer.start();
					} else {
						this.showMessage("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("queryTradeInfo".equals(action)) {
				TradeDetailInfo newTradeDetail = (TradeDetailInfo) jsonParser().fromJson(payload.toString(),TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(newTradeDetail
				    .getResultCode())) {
					// These four statuses mean the trade is not settled yet, so polling continues.
					// Any other status is stored unchanged as the final PAY_RESULT.
					if (("WAIT_BUYER_PAY".equals(newTradeDetail.tradeStatus))
					    || ("DEDUCT_APPLY".equals(newTradeDetail.tradeStatus))
					    || ("WAIT_DEDUCT_NOTIFY".equals(newTradeDetail.tradeStatus))
					    || ("TRADE_PAY".equals(newTradeDetail.tradeStatus))) {
						scheduleRetry();
					} else {
						dataStore.put("PAY_RESULT", newTradeDetail.tradeStatus);
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					}
				} else
					scheduleRetry();
			}
		// A failed SMS code request is only reported. Other errors before the submit is confirmed
		// are retried; after it, a failure ends the payment as pending.
		if (error != null)
			if ("getVerifyCode".equals(action)) {
				this.showMessage("短信发送失败");
			} else if (!this.paySubmitted) {
				scheduleRetry();
			} else {
				// Ends as pending, the same way an exhausted budget does.
				dataStore.put("PAY_RESULT", "WAIT_BUYER_PAY");
				unregisterSmsObserver();
				reportAmountAndExit();
				PayStateHelper.clear();
			}
		else
			super.onRequestResult(statusCode, action, payload, error);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		this.submitButton = findViewById(R.dimen.pulldown_auto_incremental);
		this.submitButton.setOnClickListener(this);
		int colorValue = ResLoader.getColor(R.anim.dialog_bottom_in);
		this.submitButton.setBackgroundDrawable(ShapeDrawableFactory.create(1,
		    ResLoader.getDim(2131034134), colorValue, colorValue, null));
		this.verifyCodeButton = ((Button) this
		    .findViewById(R.dimen.size_body_s));
		this.verifyCodeButton.setBackgroundDrawable(ShapeDrawableFactory.create(1,
		    ResLoader.getDim(2131034134), -5723992, -5723992, new int[] {
		        -5723992, -3947581, -5723992 }));
		this.smsCodeInput = ((EditText) findViewById(R.dimen.size_body_dp));
		colorValue = ResLoader.getColor(R.anim.push_top_out2);
		this.smsCodeInput.setBackgroundDrawable(ShapeDrawableFactory.create(1,
		    ResLoader.getDim(2131034134), colorValue, -1, null));
		// The trade and the card must already be stored by earlier pages. Later code reads tradeNo
		// and tradeAmount without a null check.
		this.tradeDetail = ((TradeDetailInfo) dataStore
		    .get("tradeDetailInfo"));
		this.cardBinInfo = ((CardBinInfo) dataStore.get("bankBinInfo"));
		findViewById(R.dimen.size_title).setOnClickListener(this);
		String mobile1 = (String) dataStore.get("mobile");
		TextView mobileDisplay = (TextView) this
		    .findViewById(R.dimen.size_body);
		// Show the phone number with the middle digits masked.
		String mobile = mobile1.substring(0, 3) + "****"
		    + mobile1.substring(mobile1.length() - 4);
		mobileDisplay.setText(String.format(ResLoader.getString(R.color.vlgrey),
		    new Object[] { mobile }));
		this.savePasswordCheckBox = ((CheckBox) this
		    .findViewById(R.dimen.sidebar_text_size));
		this.savePasswordCheckBox
		    .setOnCheckedChangeListener(new PasswordCheckListener(this));
		// The countdown runs 60000 ms with a tick every 1000 ms and starts as soon as the page
		// opens.
		this.countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
		this.countDownTimer.start();
		findViewById(R.dimen.size_body_s).setOnClickListener(this);
		findViewById(R.dimen.size_title).setOnClickListener(this);
		// The retry budget and interval are read only here, so values stored later take effect on
		// the next initViews.
		this.remainingTries = dataStore.getInt("tryPayCount", 10);
		this.retryIntervalMs = dataStore.getInt("tryPayInterval", 5000);

		this.submitButton.setEnabled(true);

		// Watches incoming SMS so the verification code can be filled in automatically.
		this.smsObserver = new SmsCodeObserver(this, (YijiPayActivity) getContext(), 
		    new Handler(), (EditText) findViewById(R.dimen.size_body_dp));
		getContext().getContentResolver().registerContentObserver(
		    Uri.parse("content://sms/"), true, this.smsObserver);
	}

	@Override
	public final void onDestroy() {
		unregisterSmsObserver();
		super.onDestroy();
	}

	@Override
	public final void goBack() {
		unregisterSmsObserver();
		super.goBack();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.dimen.pulldown_auto_incremental) {
			try {
				// Stopping the countdown lets the user request a new code right after submitting.
				if (this.countDownTimer != null) {
					this.countDownTimer.cancel();
					this.verifyCodeButton.setEnabled(true);
					this.verifyCodeButton.setText("　获取验证码　 ");
				}
				String smsCode = ((EditText) findViewById(R.dimen.size_body_dp)).getText()
				    .toString();
				// A blank code is rejected before anything else is read.
				if (smsCode.trim().length() == 0) {
					showMessage("请输入验证码");
					return;
				}
				String paymentPassword = ((EditText) findViewById(R.dimen.size_note)).getText()
				    .toString().trim();
				// The password is checked only when the save-card box is ticked: it needs at least
				// 6 characters and a matching confirmation. Otherwise it is sent as typed, even
				// empty.
				if ((this.savePasswordCheckBox.isChecked())
				    && (paymentPassword.length() < 6)) {
					showMessage("保存卡前,请至少输入６位支付密码");
					return;
				}
				String paymentPasswordConfirm = ((EditText) this
				    .findViewById(R.dimen.activity_vertical_margin)).getText()
				    .toString().trim();
				if ((this.savePasswordCheckBox.isChecked())
				    && (!paymentPassword.equals(paymentPasswordConfirm))) {
					// An empty confirmation only moves focus to it. A mismatch clears both fields
					// and focuses the first.
					if (paymentPasswordConfirm.length() == 0) {
						((EditText) this.findViewById(R.dimen.activity_vertical_margin))
						    .setText("");
						((EditText) this.findViewById(R.dimen.activity_vertical_margin))
						    .requestFocus();
						showMessage("请再次确认输入支付密码");
					} else {
						((EditText) this.findViewById(R.dimen.size_note))
						    .setText("");
						((EditText) this.findViewById(R.dimen.activity_vertical_margin))
						    .setText("");
						((EditText) this.findViewById(R.dimen.size_note))
						    .requestFocus();

						showMessage("两次输入支付密码不同，请重新设置");
					}
					return;
				}

				// A missing key makes toString throw. The catch below only prints the exception,
				// so nothing is sent.
				String bankAccountName = dataStore.get("bankAccountName")
				    .toString();
				String mobile = dataStore.get("mobile").toString();
				String certNo = dataStore.get("certNo").toString();
				String expiryDate = dataStore.get("validTime").toString();
				String cvv = dataStore.get("cvv").toString();

				// Reset so that an error on this new submission is retried instead of ending the
				// payment as pending.
				this.paySubmitted = false;

				sendRequest(SdkClient.mobilePay(this.tradeDetail.tradeNo,
				    bankAccountName, mobile, certNo,
				    this.cardBinInfo.cardNo, this.cardBinInfo.bankCode,
				    this.cardBinInfo.cardType, expiryDate, cvv,
				    this.savePasswordCheckBox.isChecked(),
				    paymentPassword, smsCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.dimen.size_body_s) {
			try {
				String mobile = dataStore.get("mobile").toString();
				// The countdown restarts only when the getVerifyCode reply reports
				// EXECUTE_SUCCESS.
				sendRequest(SdkClient.getVerifyCode(mobile, tradeDetail.tradeNo));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else if (v.getId() == R.dimen.size_title)
			goBack();
	}

	public MobilePayView(BaseActivity context) {
		super(context);
	}
}
