/*
 * Connects WeChat Pay with the screens that start it. sendPay is called from a paying activity; it
 * builds a PayReq from the server's order parameters and sends it. WeChat then opens this
 * activity, which passes the intent to the SDK, stores a pay response's errCode in the static
 * lastErrCode, toasts on cancel or failure, and closes. The paying screen reads and clears
 * lastErrCode in its own onResume, so that static field is the only link between the two.
 */
package com.syvatix.aphone.baseapp.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.model.account.msgEntity.WxzfRechargeApplyBag;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：记下结果后关闭，发起支付的界面在 onResume 里读取 lastErrCode
 */
public class WXBasePayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * 最近一次微信支付的结果：0 成功，-1 错误，-2 取消；null 表示还没有结果
	 */
	public static Integer lastErrCode = null;

	private IWXAPI api;

	/**
	 * 用下单接口给的参数拉起微信支付；发出时返回 true，结果随后记在 lastErrCode，未发出时提示原因
	 */
	public static boolean sendPay(ThreadActivity activity, WxzfRechargeApplyBag bag) {
		// The app id comes from the server response, while onCreate registers with the app id from
		// R.string.share_weixin_appid.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, bag.appId);
		api.registerApp(bag.appId);
		if (!api.isWXAppInstalled()) {
			activity.tipMessage("您还没有安装微信，请选择其他支付方式");
			return false;
		}
		PayReq req = new PayReq();
		req.appId = bag.appId;
		req.partnerId = bag.partnerId;
		req.prepayId = bag.prepayId;
		req.packageValue = bag.packageValue;
		req.nonceStr = bag.nonceStr;
		req.timeStamp = bag.timeStamp;
		req.sign = bag.sign;
		// Cleared just before sending, so a code left from an earlier payment cannot be taken as
		// this payment's result.
		lastErrCode = null;
		if (!api.sendReq(req)) {
			activity.tipMessage("微信支付启动失败");
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, getString(R.string.share_weixin_appid));
		// An intent the SDK does not handle closes this activity right away.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent when the activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Only pay responses update the code; every response, of any type, still closes the
			// activity below.
			lastErrCode = resp.errCode;
			if (resp.errCode == -2) {
				Toast.makeText(this, "已取消支付", Toast.LENGTH_SHORT).show();
			} else if (resp.errCode != 0) {
				Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}
}
