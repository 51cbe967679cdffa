/*
 * Pays one or more existing orders with account balance, with a bank card through YijiPayActivity,
 * or with WeChat. onCreate reads productOrderIds and loads the payment summary. The pay button
 * goes through pay, which chooses a mode from the checked option and runs doWork, whose callback
 * is picked by mDoWork. A balance payment is settled by its own response. Card and WeChat payments
 * instead store the order id and channel from the apply response, and once the outside screen
 * returns, a CHECK call asks the server for the real state. status becomes 1 only in setPaid, and
 * back returns it to the caller.
 */
package com.syvatix.aphone.baseapp.activity.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.wxapi.WXBasePayEntryActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.shoppingcart.Settlement;
import com.syvatix.aphone.baseapp.model.account.msgEntity.RechargeCheckBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.WxzfRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.account.msgEntity.YjfRechargeApplyBag;
import com.syvatix.aphone.baseapp.model.shoppingcart.Pay_BaseInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 订单支付：余额、银行卡(易极付)或微信支付；返回 status：1 已支付，0 未支付
 */
public class ShoppingCart_GoPay extends ThreadActivity {

	private enum DoWork {
		LOAD, BALANCEPAY, YIJIPAY, WXPAY, CHECK
	}

	private static final int REQUESTCODE_YIJIPAY = 1;
	/**
	 * These channel numbers are sent together with checkOrderId, so the check call knows which
	 * payment route the order id came from.
	 */
	private static final int CHANNEL_YIJIPAY = 3;
	private static final int CHANNEL_WXPAY = 6;

	private DoWork mDoWork;
	private String productOrderIds;
	private int from;
	private Pay_BaseInfo payInfo;
	/**
	 * Set to 0 at start, and set to 1 only by setPaid; back puts it in the result.
	 */
	private int status = 0;
	/**
	 * Filled from the card or WeChat apply response, and read later by CHECK together with
	 * checkChannel.
	 */
	private String checkOrderId;
	private int checkChannel;
	/**
	 * True only while a WeChat payment sent by this screen is waiting for its result.
	 */
	private boolean waitWx = false;

	private TextView txtOrders, txtPayAmount, txtBalance, txtResult;
	private RadioButton rbBalance, rbBankCard, rbWxPay;
	private Button btnPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcart_gopay);
		txtOrders = (TextView) findViewById(R.id.txt_orders);
		txtPayAmount = (TextView) findViewById(R.id.txt_payamount);
		txtBalance = (TextView) findViewById(R.id.txt_balance);
		txtResult = (TextView) findViewById(R.id.txt_result);
		rbBalance = (RadioButton) findViewById(R.id.rb_balance);
		rbBankCard = (RadioButton) findViewById(R.id.rb_bankcard);
		rbWxPay = (RadioButton) findViewById(R.id.rb_wxpay);
		btnPay = (Button) findViewById(R.id.btn_pay);
		((ImageButton) findViewById(R.id.btn_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		productOrderIds = getIntent().getStringExtra("productOrderIds");
		from = getIntent().getIntExtra("from", 0);
		mHttpQueue = HttpQueue.getInstance();
		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void pay() {
		// Once paid, the button reads "完成" and simply returns. If the summary never loaded, a
		// press retries the load instead of paying. A balance payment is refused locally when
		// funds are short; for example, a balance of 50 against an amount of 80 only shows a
		// toast.
		if (status == 1) {
			back();
		} else if (payInfo == null) {
			mDoWork = DoWork.LOAD;
			doWork();
		} else if (rbBalance.isChecked()) {
			if (payInfo.balance < payInfo.payAmount) {
				toastMessage("余额不足，请选择其他支付方式");
			} else {
				mDoWork = DoWork.BALANCEPAY;
				doWork();
			}
		} else if (rbBankCard.isChecked()) {
			mDoWork = DoWork.YIJIPAY;
			doWork();
		} else if (rbWxPay.isChecked()) {
			mDoWork = DoWork.WXPAY;
			doWork();
		} else {
			toastMessage("请选择支付方式");
		}
	}

	private void setView() {
		StringBuilder orders = new StringBuilder();
		// Orders are joined one per line, with a newline added only between entries.
		for (Pay_BaseInfo.Pay_OrderInfo order : payInfo.listOrder) {
			if (orders.length() > 0) {
				orders.append("\n");
			}
			orders.append("订单号:").append(order.orderNumber).append("  ").append(order.productName)
					.append("  ¥").append(GeneralUtil.doubleDeal(order.totalAmount));
		}
		txtOrders.setText(orders.toString());
		txtPayAmount.setText("¥" + GeneralUtil.doubleDeal(payInfo.payAmount));
		showBalance();
	}

	private void showBalance() {
		txtBalance.setText("账户余额:¥" + GeneralUtil.doubleDeal(payInfo.balance));
	}

	/**
	 * Marks the payment as done: it stores and shows the new balance, reveals the result text and
	 * turns the pay button into a finish button.
	 */
	private void setPaid(double balance) {
		status = 1;
		payInfo.balance = balance;
		showBalance();
		txtResult.setVisibility(View.VISIBLE);
		txtResult.setText("支付成功");
		btnPay.setText("完成");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付的结果由 WXPayEntryActivity 记下
		if (waitWx && WXBasePayEntryActivity.lastErrCode != null) {
			waitWx = false;
			int errCode = WXBasePayEntryActivity.lastErrCode;
			WXBasePayEntryActivity.lastErrCode = null;
			if (errCode == 0) {
				mDoWork = DoWork.CHECK;
				doWork();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the card screen leads to a server check, because paid or unpaid is
		// decided by the server response.
		if (requestCode == REQUESTCODE_YIJIPAY) {
			// 银行卡页面只返回结果码，以服务器的支付状态为准
			mDoWork = DoWork.CHECK;
			doWork();
		}
	}

	@Override
	public void back() {
		Intent intent = new Intent();
		intent.putExtra("status", status);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void doWork() {
		showProgressDialog("进程处理中...");
		final HttpItem item = new HttpItem();
		final Settlement settlement = Settlement.getInstance();
		switch (mDoWork) {
		case LOAD:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return settlement.orderGoNewPayment(productOrderIds, displayWidth);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						payInfo = (Pay_BaseInfo) item.msgBag.item;
						setView();
					}
				}
			};
			break;
		case BALANCEPAY:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return settlement.orderBatchPayment(productOrderIds);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// The balance payment response gives the new balance, which is saved in
						// UserInfo and shown on this screen.
						double balance = (Double) item.msgBag.item;
						UserInfo.setBalance(balance);
						setPaid(balance);
					}
				}
			};
			break;
		case YIJIPAY:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					// This mode is reached only from pay after payInfo has loaded, so payAmount is
					// available.
					return settlement.payOrderPaymentYijiPay(productOrderIds, payInfo.payAmount);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// The MessageBag itself is the apply response; its orderId is stored for
						// CHECK before the card screen is started with startActivityForResult.
						YjfRechargeApplyBag bag = (YjfRechargeApplyBag) item.msgBag;
						checkOrderId = bag.orderId;
						checkChannel = CHANNEL_YIJIPAY;
						Intent intent = new Intent(ShoppingCart_GoPay.this, YijiPayActivity.class);
						intent.putExtra("orderId", bag.orderId);
						intent.putExtra("memberId", Long.toString(UserInfo.getUserID()));
						startActivityForResult(intent, REQUESTCODE_YIJIPAY);
					}
				}
			};
			break;
		case WXPAY:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return settlement.payOrderPaymentWXPay(productOrderIds, payInfo.payAmount);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// outTradeNo and the WeChat channel are stored before the payment is sent,
						// so the CHECK that runs after onResume has them.
						WxzfRechargeApplyBag bag = (WxzfRechargeApplyBag) item.msgBag;
						checkOrderId = bag.outTradeNo;
						checkChannel = CHANNEL_WXPAY;
						// sendPay returns false when WeChat is not installed or the request could
						// not be sent, and onResume then ignores any code.
						waitWx = WXBasePayEntryActivity.sendPay(ShoppingCart_GoPay.this, bag);
					}
				}
			};
			break;
		case CHECK:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return settlement.payOrderPaymentCheck(checkOrderId, checkChannel);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else if (((RechargeCheckBag) item.msgBag).checkStatus == 1) {
						// The balance shown comes from the copy already kept in UserInfo, not from
						// the check response.
						setPaid(UserInfo.getBalance());
					} else {
						// Any other status leaves status at 0, so the user can choose a method and
						// pay again.
						tipMessage("订单尚未支付成功");
					}
				}
			};
			break;
		}
		mHttpQueue.download(item);
	}
}
