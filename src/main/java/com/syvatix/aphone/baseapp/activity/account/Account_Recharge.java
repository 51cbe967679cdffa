/*
 * Recharges the account balance in two requests. APPLY creates an order on the server for the
 * amount. On the card path, the screen then opens YijiPayActivity and hears back in
 * onActivityResult. On the WeChat path, it starts WeChat and reads the outcome in onResume from
 * WXBasePayEntryActivity.lastErrCode. Any outcome that may have charged money switches mDoWork to
 * CHECK, which asks the server about the order and maps the answer to STATUS.
 */
package com.syvatix.aphone.baseapp.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.util.ResultCodes;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.wxapi.WXBasePayEntryActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.account.Account;
import com.syvatix.aphone.baseapp.model.account.msgEntity.RechargeCheckBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.WxzfRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.YjfRechargeApplyBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 充值：金额、渠道（银行卡走易极付SDK，或微信支付），支付后向服务器查询结果。
 * 返回 RESULT_OK 与 STATUS：1 成功（余额已更新） 0 处理中 2 银行扣款成功但充值失败
 */
public class Account_Recharge extends ThreadActivity {

	private static final int REQUESTCODE_YIJIPAY = 1;

	private EditText edtAmount;
	private RadioButton rbWeixin;
	private double amount;
	private boolean isWeixin;
	private String orderId;
	/**
	 * 支付渠道给出的结果：true 为已扣款，false 为处理中
	 */
	private boolean isPaid;
	private boolean isWaitWeixin = false;

	private enum DoWork {
		APPLY, CHECK
	}

	/**
	 * Selects which request doWork builds, so it must be set before each call.
	 */
	private DoWork mDoWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_recharge);
		mHttpQueue = HttpQueue.getInstance();
		edtAmount = (EditText) findViewById(R.id.recharge_edtamount);
		rbWeixin = (RadioButton) findViewById(R.id.recharge_rbweixin);
		((TextView) findViewById(R.id.recharge_txtbalance)).setText("当前余额：" + GeneralUtil.doubleDeal(UserInfo.getBalance()) + "元");
		findViewById(R.id.recharge_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.recharge_btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = edtAmount.getText().toString();
				// Accepts whole numbers or up to two decimals and rejects zero: "10" and "10.5"
				// pass, while "10.555", ".5" and "0.00" fail.
				if (!s.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(s) <= 0) {
					toastMessage("请输入正确的充值金额");
					return;
				}
				amount = Double.parseDouble(s);
				isWeixin = rbWeixin.isChecked();
				mDoWork = DoWork.APPLY;
				doWork();
			}
		});
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		switch (mDoWork) {
		case APPLY:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						return;
					}
					if (isWeixin) {
						payByWeixin((WxzfRechargeApplyBag) item.msgBag);
					} else {
						YjfRechargeApplyBag bag = (YjfRechargeApplyBag) item.msgBag;
						// Kept for the CHECK request; the WeChat path stores outTradeNo here
						// instead.
						orderId = bag.orderId;
						Intent intent = new Intent(Account_Recharge.this, YijiPayActivity.class);
						intent.putExtra("orderId", bag.orderId);
						// The member id passed on is the user id as a decimal string.
						intent.putExtra("memberId", Long.toString(UserInfo.getUserID()));
						startActivityForResult(intent, REQUESTCODE_YIJIPAY);
					}
				}

				@Override
				public MessageBag get() {
					if (isWeixin) {
						return Account.getInstance().rechargeWxPay(amount);
					}
					return Account.getInstance().rechargeYijiPay(amount);
				}
			};
			break;
		case CHECK:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						return;
					}
					int status;
					// Example: the SDK reports PROCESSING, so isPaid is false, and the check is
					// not 1, giving STATUS 0. If WeChat instead returns 0, isPaid is true, and a
					// check that is not 1 gives STATUS 2.
					if (((RechargeCheckBag) item.msgBag).checkStatus == 1) {
						status = 1;
						toastMessage("充值成功");
					} else if (isPaid) {
						status = 2;
					} else {
						status = 0;
					}
					Intent data = new Intent();
					data.putExtra("STATUS", status);
					setResult(RESULT_OK, data);
					finish();
				}

				@Override
				public MessageBag get() {
					return Account.getInstance().rechargeCheck(orderId, isWeixin);
				}
			};
			break;
		}
		mHttpQueue.download(item);
	}

	private void payByWeixin(WxzfRechargeApplyBag bag) {
		orderId = bag.outTradeNo;
		// isWaitWeixin stays false when sendPay returns false, so onResume then ignores any error
		// code.
		isWaitWeixin = WXBasePayEntryActivity.sendPay(this, bag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the static code right away keeps a later resume from handling the same payment
		// twice.
		if (isWaitWeixin && WXBasePayEntryActivity.lastErrCode != null) {
			isWaitWeixin = false;
			int errCode = WXBasePayEntryActivity.lastErrCode;
			WXBasePayEntryActivity.lastErrCode = null;
			if (errCode == 0) {
				isPaid = true;
				mDoWork = DoWork.CHECK;
				doWork();
			} else {
				// -2 is treated as the user cancelling; any other nonzero code is treated as a
				// failure.
				tipMessage(errCode == -2 ? "已取消充值" : "微信支付失败，请重试");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUESTCODE_YIJIPAY) {
			return;
		}
		// SUCCESS and PROCESSING both go on to the server check, since only the server confirms
		// the recharge. Other codes, including the SDK exit code, show a retry message.
		if (resultCode == ResultCodes.SUCCESS || resultCode == ResultCodes.PROCESSING) {
			isPaid = resultCode == ResultCodes.SUCCESS;
			mDoWork = DoWork.CHECK;
			doWork();
		} else {
			tipMessage("充值未成功，请重试");
		}
	}
}
