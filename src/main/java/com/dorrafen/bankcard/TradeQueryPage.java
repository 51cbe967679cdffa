/*
 * Looks up the trade by the order id in dataStore while four images pulse, then loads the member's
 * bound card and routes to the next page. A usable trade is stored under tradeDetailInfo and
 * tradeNo before queryBindCard is sent, so later pages can read it. Closed, finished or failed
 * trades, and any HTTP or request error, end the activity with ResultCodes.EXIT. A bound card goes
 * to page 5 with bindBank set, and anything else goes to page 1.
 */
package com.dorrafen.bankcard;

import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.page.BasePage;
import com.dorrafen.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.ClientInfo;
import com.dorrafen.micropay.util.ResultCodes;
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONObject;

public class TradeQueryPage extends BasePage {

	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThree;
	private ImageView imageFour;

	public TradeQueryPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.layout.activity_chat);
	}

	@Override
	public final void onRequestResult(int statusCode, String action, final JSONObject response, Throwable error) {

		if (statusCode == 200 && error == null) {
			TradeDetailInfo tradeDetail;

			if ("queryTradeInfo".equals(action)) {
				tradeDetail = jsonParser().fromJson(response.toString(), TradeDetailInfo.class);

				// A non-blank outOrderNo is kept under kYjParamOutOrderID, which the confirmation
				// page shows; a missing one only logs a warning.
				if (tradeDetail.outOrderNo != null && tradeDetail.outOrderNo.trim().length() != 0) {
					dataStore.put("kYjParamOutOrderID", tradeDetail.outOrderNo);
				} else {
					Log.w("SdkClient", "The trade info returned from server are not found!");
				}
				if ("EXECUTE_SUCCESS".equals(tradeDetail.getResultCode())) {
					if ("TRADE_CLOSED".equals(tradeDetail.tradeStatus)) {
						showMessage("该笔交易已经关闭");
						activity.setResult(ResultCodes.EXIT);
						activity.finish();
					} else if ("TRADE_FINISHED".equals(tradeDetail.tradeStatus)) {
						showMessage("该笔交易已经付款成功");
						activity.setResult(ResultCodes.EXIT);
						activity.finish();
					} else {
						dataStore.put("tradeDetailInfo", tradeDetail);
						dataStore.put("tradeNo", tradeDetail.tradeNo);
						// queryBindCard is sent only after the trade is stored, so its reply can
						// rely on tradeDetailInfo being in dataStore.
						sendRequest(SdkClient.queryBindCard(dataStore.get("kYjParamMemberID").toString(), ClientInfo
								.get(activity)));
					}
				} else {
					showMessage(tradeDetail.getResultMessage());
					activity.setResult(ResultCodes.EXIT);
					activity.finish();
				}
			} else if ("queryBindCard".equals(action)) {
				try {
					ResLoader.cleanUpManagedPic();
					CardBindInfo bindInfo = jsonParser().fromJson(response.toString(), CardBindInfo.class);
					if ("EXECUTE_SUCCESS".equals(bindInfo.getResultCode())) {
						dataStore.put("bindBank", bindInfo);
						PageNavigator.navigate(activity, 5);
					} else {
						PageNavigator.navigate(activity, 1);
					}
				} catch (Exception e3) {
					PageNavigator.navigate(activity, 1);
				}
			}
		}

		// Runs after the branches above: a non-200 status shows the status code and finishes, e.g.
		// 500 is shown as 获取数据出错：500.
		if (statusCode != 200) {
			showMessage("获取数据出错：" + statusCode);
			activity.setResult(ResultCodes.EXIT);
			activity.finish();
		}
		// Any request or parse error also finishes the activity; super.onRequestResult is still
		// called in every case.
		if (error != null) {
			activity.setResult(ResultCodes.EXIT);
			activity.finish();
		}

		super.onRequestResult(statusCode, action, response, error);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		imageOne = (ImageView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_height_xl);
		imageTwo = (ImageView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_width_l);
		imageThree = (ImageView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_height_l);
		imageFour = (ImageView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_width_s);
		// One shared alpha animation pulses all four images, from 0.7 to 1.0 opacity over 1000 ms,
		// repeating forever.
		Animation anim = new AlphaAnimation(0.7f, 1.0f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);

		imageOne.startAnimation(anim);
		imageTwo.startAnimation(anim);
		imageThree.startAnimation(anim);
		imageFour.startAnimation(anim);

		// The trade query starts as soon as the views are ready, so kYjParamOrderID must already
		// be in dataStore.
		sendRequest(SdkClient.queryTradeInfo(dataStore.get("kYjParamOrderID").toString()));
	}
}
