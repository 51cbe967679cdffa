package com.dorrafen.bankcard;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Keeps the get-code button disabled, showing the seconds left, until a new code may be asked for.
 */
final class VerifyCodeTimer extends CountDownTimer {

	private final Button button;

	VerifyCodeTimer(MobilePayView page, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		button = page.verifyCodeButton;
	}

	VerifyCodeTimer(SmsPayPage page, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		button = page.sendCodeButton;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText("　" + (millisUntilFinished / 1000) + "秒后重发　");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("　获取验证码　");
	}
}
