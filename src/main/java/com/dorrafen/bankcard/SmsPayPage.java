package com.dorrafen.bankcard;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.ui.ShapeDrawableFactory;
import com.dorrafen.page.BasePage;
import com.dorrafen.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.PayStateHelper;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsPayPage extends BasePage {

	private View submitButton;
	Button sendCodeButton;

	/**
	 * Countdown of 60000 ms in 1000 ms ticks, started when the page opens and again after each
	 * successful getVerifyCode.
	 */
	private VerifyCodeTimer countDownTimer;
	private CardBindInfo cardBindInfo;
	private CardBinInfo cardBinInfo;

	TradeDetailInfo tradeDetail;
	/**
	 * Set to false when a payment is submitted and to true once mobileBindPay reports
	 * EXECUTE_SUCCESS; it decides whether a request error is retried or reported as
	 * WAIT_BUYER_PAY.
	 */
	boolean paySubmitted;

	/**
	 * Shared budget for payment results and status polls; initViews replaces this default with
	 * tryPayCount from dataStore.
	 */
	private int remainingTries = 10;
	private int retryIntervalMs = 5000;
	private EditText cvnInput;
	private EditText passwordInput;
	private EditText smsCodeInput;
	private EditText expiryInput;
	/**
	 * Observer on the SMS provider, handed the SMS code input; it is unregistered on pause, on
	 * exit and on settled results.
	 */
	private SmsCodeObserver smsObserver;

	public SmsPayPage(BaseActivity activity) {
		super(activity);
	}

	/**
	 * The null check covers calls made before initViews has created the observer.
	 */
	private void unregisterSmsObserver() {
		if (smsObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	private void scheduleRetry() {
		// Post-decrement tests the old value: starting at 10 with no other decrement, calls see 10
		// down to 1 and schedule a retry, and the eleventh call finds 0, leaves -1 and ends with
		// WAIT_BUYER_PAY.
		if (remainingTries-- > 0) {
			// submitButton serves only as a View to post the delayed task on; retryIntervalMs
			// defaults to 5000 ms.
			submitButton.postDelayed(new QueryRetryTask(this), retryIntervalMs);
		} else {
			dataStore.put("PAY_RESULT", "WAIT_BUYER_PAY");
			unregisterSmsObserver();
			reportAmountAndExit();
			PayStateHelper.clear();
		}
	}

	/**
	 * Stores the trade amount under PAY_MONEY and has PayStateHelper show the result page.
	 */
	private void reportAmountAndExit() {
		// tradeDetail must already have been loaded by initViews before this runs.
		dataStore.put("PAY_MONEY", tradeDetail.tradeAmount);
		PayStateHelper.saveMoney(getContext());
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.layout.activity_baidumap);
	}

	@Override
	public final void onRequestResult(int statusCode, String action, JSONObject response, Throwable error) {
		// Parse failures below set error, which sends the flow into the error block instead of
		// super.onRequestResult.
		if (statusCode == 200 && error == null) {
			if ("mobileBindPay".equals(action)) {
				try {
					String resultCode = response.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						// A successful submission also spends one try, so a budget already at 0
						// ends here with WAIT_BUYER_PAY instead of polling.
						remainingTries--;
						if (remainingTries < 0) {

							// 把支付结果返回过来
							dataStore.put("PAY_RESULT", "WAIT_BUYER_PAY");
							unregisterSmsObserver();
							reportAmountAndExit();
							PayStateHelper.clear();
							// Both branches return early, skipping the error block and
							// super.onRequestResult.
							return;
						} else {
							paySubmitted = true;
							sendRequest(SdkClient.queryTradeInfo(tradeDetail.tradeNo), true);
							return;
						}
					} else if ("EXECUTE_PROCESSING".equals(resultCode)) {
						// Still processing: waits retryIntervalMs and asks again, spending one
						// try.
						scheduleRetry();
					} else if ("PAY_FAIL".equals(resultCode)) {
						dataStore.put("PAY_RESULT", "TRADE_PAY_FAIL");
						// If resultMessage is missing, getString throws after PAY_RESULT is
						// already set, and the catch hands the error to the block below.
						dataStore.put("PAY_RESULT_MSG", response.getString("resultMessage"));
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					} else if ("DEDUCT_FAIL".equals(resultCode)) {
						dataStore.put("PAY_RESULT", "DEDUCT_FAIL");
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					} else {
						// Any other result code shows the server's error through showResultError
						// and clears the pay state without storing a PAY_RESULT.
						showResultError(response);
						PayStateHelper.clear();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("getVerifyCode".equals(action)) {
				try {
					Object resultCode = response.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						showMessage("短信发送成功");
						// The resend countdown restarts only after the server confirms the SMS.
						countDownTimer.start();
					} else {
						showMessage("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("queryTradeInfo".equals(action)) {
				TradeDetailInfo status = jsonParser().fromJson(response.toString(), TradeDetailInfo.class);
				// A query whose own result code is not EXECUTE_SUCCESS, or one showing a pending
				// status (WAIT_BUYER_PAY, DEDUCT_APPLY, WAIT_DEDUCT_NOTIFY, TRADE_PAY), polls
				// again; any other status, e.g. TRADE_FINISHED, is stored as the final PAY_RESULT.
				if ("EXECUTE_SUCCESS".equals(status.getResultCode())) {
					if ("WAIT_BUYER_PAY".equals(status.tradeStatus)
							|| "DEDUCT_APPLY".equals(status.tradeStatus)
							|| "WAIT_DEDUCT_NOTIFY".equals(status.tradeStatus)
							|| "TRADE_PAY".equals(status.tradeStatus)) {
						scheduleRetry();
					} else {
						dataStore.put("PAY_RESULT", status.tradeStatus);
						unregisterSmsObserver();
						reportAmountAndExit();
						PayStateHelper.clear();
					}
				} else {
					scheduleRetry();
				}
			}
		}

		// A failed SMS code request is only reported. Other errors before submission are retried.
		// After submission, the result is reported as WAIT_BUYER_PAY because the payment has
		// already been sent.
		if (error != null) {
			if ("getVerifyCode".equals(action)) {
				showMessage("短信发送失败");
			} else if (!paySubmitted) {
				scheduleRetry();
			} else {
				dataStore.put("PAY_RESULT", "WAIT_BUYER_PAY");
				unregisterSmsObserver();
				reportAmountAndExit();
				PayStateHelper.clear();
			}
		} else {
			// Only responses without an error reach super.onRequestResult.
			super.onRequestResult(statusCode, action, response, error);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		submitButton = findViewById(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
		submitButton.setOnClickListener(this);
		int color = ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in);
		submitButton.setBackgroundDrawable(ShapeDrawableFactory.create(1, ResLoader.getDim(2131034134), color,
				color, null));

		sendCodeButton = (Button) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body_s);
		sendCodeButton.setBackgroundDrawable(ShapeDrawableFactory.create(1, ResLoader.getDim(2131034134),
				-5723992, -5723992, new int[] { -5723992, -3947581, -5723992 }));

		smsCodeInput = (EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body_dp);
		smsCodeInput.setBackgroundDrawable(ShapeDrawableFactory.create(1, ResLoader.getDim(2131034134), -3682090,
				Color.WHITE, null));

		// VerifyCodeTimer gets 60000 ms in total and 1000 ms per tick, and it starts right away
		// when the page opens.
		countDownTimer = new VerifyCodeTimer(this, 60000, 1000);
		countDownTimer.start();

		expiryInput = (EditText) findViewById(R.dimen.pulldown_headerview_height);
		passwordInput = (EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_note);
		cvnInput = (EditText) findViewById(R.dimen.pulldown_move_deviation);
		cardBinInfo = (CardBinInfo) dataStore.get("bankBinInfo");
		tradeDetail = (TradeDetailInfo) dataStore.get("tradeDetailInfo");
		cardBindInfo = (CardBindInfo) dataStore.get("cardBindInfo");
		// Debit cards hide the size_note_dp view and skip the expiry and CVN2 checks on submit.
		if ("DEBIT_CARD".equals(cardBinInfo.cardType)) {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_note_dp).setVisibility(View.GONE);
		}

		findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body_s).setOnClickListener(this);
		findViewById(com.syvatix.aphone.baseapp.R.dimen.size_title).setOnClickListener(this);
		findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body_sdp).setOnClickListener(this);
		TextView text = (TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body);
		// Masks the phone number to its first three and last four characters, e.g. 13812345678
		// becomes 138****5678; it needs at least four characters.
		String desc = cardBindInfo.mobileNo.substring(0, 3) + "****"
				+ cardBindInfo.mobileNo.substring(cardBindInfo.mobileNo.length() - 4);
		// The masked number is the single argument formatted into the vlgrey string resource.
		text.setText(String.format(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.vlgrey), desc));

		// These dataStore values replace the field defaults, with 10 tries and 5000 ms as
		// fallbacks.
		remainingTries = dataStore.getInt("tryPayCount", 10);
		retryIntervalMs = dataStore.getInt("tryPayInterval", 5000);
		submitButton.setEnabled(true);
		// The observer gets the same SMS code input as smsCodeInput, found again by its id.
		smsObserver = new SmsCodeObserver(this, (YijiPayActivity) getContext(), new Handler(),
				(EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body_dp));
		// The true flag also matches descendant URIs under the SMS provider.
		getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
	}

	@Override
	public final void onPause() {
		// Unregistering here and in exit stops SMS observation once the page is left.
		unregisterSmsObserver();
		super.onPause();
	}

	@Override
	public final void exit() {
		unregisterSmsObserver();
		super.exit();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental) {
			try {

				if (countDownTimer != null) {
					// Submitting cancels the countdown and re-enables the send-code button with
					// its label reset, so a new code can be requested if this attempt fails.
					countDownTimer.cancel();
					sendCodeButton.setEnabled(true);
					sendCodeButton.setText("　获取验证码　");
				}

				String smsCode = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_body_dp))
						.getText().toString();
				if (smsCode.trim().length() == 0) {
					showMessage("请输入验证码");
					return;
				}
				String password = passwordInput.getText().toString().trim();
				// The password is trimmed before the six-character minimum is checked, so spaces
				// do not count.
				if (password.length() < 6) {
					showMessage("请输入至少６位支付密码");
					return;
				}

				String expiryDate = expiryInput.getText().toString();
				// Moves the first two characters behind the rest, e.g. 0327 becomes 2703; a single
				// character is left as it is, and 12 stays 12.
				if (expiryDate != null && expiryDate.length() > 1) {
					// 把前两位移到末尾
					String year = expiryDate.substring((2));
					String month = expiryDate.substring(0, 2);
					expiryDate = year + month;
				}
				String cvn2 = cvnInput.getText().toString();

				// Only non-debit cards need a 4-character expiry after the swap and a CVN2 of 3 or
				// 4 characters; debit cards send whatever was typed.
				if (!"DEBIT_CARD".equals(cardBinInfo.cardType)) {
					// 如果不是借记卡必然是信用卡，必须填写有效期和三位验证码，四位验证码
					if (expiryDate.length() != 4) {
						showMessage("请填写4位有效期");
						return;
					}

					if (cvn2.length() != 3 && cvn2.length() != 4) {
						showMessage("请填写3位或者4位CVN2");
						return;
					}
				}
				// Reset so that errors from the mobileBindPay request itself are retried rather
				// than reported as WAIT_BUYER_PAY.
				paySubmitted = false;
				sendRequest(SdkClient.mobileBindPay(password, tradeDetail.tradeNo, cardBinInfo.cardNo, expiryDate,
						cvn2, smsCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.size_body_s) {
			try {
				sendRequest(SdkClient.getVerifyCode(cardBindInfo.mobileNo, tradeDetail.tradeNo));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.size_title) {
			exit();
		} else if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.size_body_sdp) {
			// The size_body_sdp view opens page 2.
			PageNavigator.navigate(activity, 2);
		}
	}
}
