/*
 * Shows a confirmation screen for paying a trade with an already bound bank card, then checks that
 * the card is supported and asks for an SMS verification code. initViews reads the bound card and
 * trade detail that earlier steps left in dataStore and fills the screen. The confirm click stores
 * the card under cardBindInfo and sends querySupportBank. Its response stores the first matching
 * bin entry as bankBinInfo and sends getVerifyCode, and that reply moves on to page 6. Unsupported
 * cards go back to page 1.
 */
package com.dorrafen.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.ui.ShapeDrawableFactory;
import com.dorrafen.page.BasePage;
import com.dorrafen.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardConfirmPage extends BasePage {

	/**
	 * Bound card read from dataStore key bindBank; its bankAccountNo needs at least four
	 * characters, since the masked tail takes the last four.
	 */
	private CardBindInfo bindInfo;
	private TextView cardTailText;
	private TradeDetailInfo tradeInfo;
	private View confirmButton;

	public CardConfirmPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.layout.activity_capture);
	}

	@Override
	public final void onActivityResult(int requestCode, Intent data) {
		// Only request code 1 with a non-negative selectedIdx redraws the three card rows, using
		// bindInfo the same way initViews does.
		if (requestCode == 1 && data.hasExtra("selectedIdx") && data.getIntExtra("selectedIdx", -1) >= 0) {
			((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin20)).setText(bindInfo.bankName);
			((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin21)).setText(SDKApplication
					.cardTypeName(bindInfo.cardType));
			((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin22)).setText("**"
					+ bindInfo.bankAccountNo.substring(bindInfo.bankAccountNo.length() - 4));
		}
	}

	@Override
	public final void onRequestResult(int statusCode, String action, JSONObject response, Throwable error) {
		// Only a 200 status with no error is parsed; every outcome, including errors caught below,
		// still reaches super.onRequestResult.
		if (statusCode == 200 && error == null) {
			List<CardBinInfo> cardBinList;
			if ("querySupportBank".equals(action)) {
				try {
					// The banks array is parsed before resultCode is checked, so a response
					// without banks throws into the catch below even when its code reports
					// failure.
					cardBinList = (List<CardBinInfo>) jsonParser().fromJson(
							response.getJSONArray("banks").toString(), new BankListTypeToken(this).getType());
					// Either SUCCESS or EXECUTE_SUCCESS counts as success; any other code, or a
					// null or empty list, shows the unsupported-card message and returns to page
					// 1.
					if (!("SUCCESS".equals(response.getString("resultCode")) || "EXECUTE_SUCCESS"
							.equals(response.getString("resultCode")))) {
						showMessage("你选择的银行卡暂时不受支持,请换一张再试");
						PageNavigator.navigate(activity, 1);
					} else if (cardBinList != null && cardBinList.size() > 0) {
						((CardBinInfo) cardBinList.get(0)).cardNo = bindInfo.bankAccountNo;
						dataStore.put("bankBinInfo", cardBinList.get(0));
						sendRequest(SdkClient.getVerifyCode(bindInfo.mobileNo, tradeInfo.tradeNo));
					} else {
						showMessage("你选择的银行卡暂时不受支持,请换一张再试");
						PageNavigator.navigate(activity, 1);
					}
				} catch (Exception e) {
					// Replacing error passes the parse failure on to super.onRequestResult.
					error = e;
					e.printStackTrace();
				}
			} else if ("getVerifyCode".equals(action)) {
				try {
					Object resultCode = response.get("resultCode");
					if ("EXECUTE_SUCCESS".equals(resultCode)) {
						showMessage("短信发送成功");
					} else {
						showMessage("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Page 6 opens after either message, and also after a JSONException, so a failed
				// send still moves on.
				PageNavigator.navigate(activity, 6);
			}
		}
		super.onRequestResult(statusCode, action, response, error);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		confirmButton = findViewById(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
		confirmButton.setOnClickListener(this);
		int color = ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in);
		confirmButton.setBackgroundDrawable(ShapeDrawableFactory.create(1, ResLoader.getDim(2131034134), color,
				color, null));

		bindInfo = (CardBindInfo) dataStore.get("bindBank");
		tradeInfo = (TradeDetailInfo) dataStore.get("tradeDetailInfo");
		findViewById(com.syvatix.aphone.baseapp.R.dimen.size_title).setOnClickListener(this);
		findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_width_xl).setOnClickListener(this);
		cardTailText = (TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin22);
		// Masks the account number to its last four characters, e.g. 6222001234 becomes **1234.
		cardTailText.setText("**" + bindInfo.bankAccountNo.substring(bindInfo.bankAccountNo.length() - 4));
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin20)).setText(bindInfo.bankName);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin21)).setText(SDKApplication
				.cardTypeName(bindInfo.cardType));
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.item_height))
				.setText(tradeInfo.sellerRealName);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_height_xxl)).setText("￥"
				+ tradeInfo.tradeAmount);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_m)).setText(SDKApplication
				.getCurrencySymbol(tradeInfo.swapCurrency) + tradeInfo.swapAmount);

		// The exchange-rate row is shown only when rate differs from exactly 1.0, e.g. a rate of
		// 6.5 is shown as the text 6.5.
		if (tradeInfo.rate != 1.0) {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_l).setVisibility(View.VISIBLE);
			((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_xl)).setText(tradeInfo.rate
					+ "");
		} else {

			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_l).setVisibility(View.GONE);
		}

		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_xxl)).setText((String) dataStore
				.get("kYjParamOutOrderID"));

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental) {
			// Stored before the request so the SMS page can read the card under cardBindInfo.
			dataStore.put("cardBindInfo", bindInfo);
			sendRequest(SdkClient.querySupportBank(bindInfo.bankAccountNo));
		} else if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.size_title) {
			exit();
		} else if (view.getId() == com.syvatix.aphone.baseapp.R.dimen.pic_width_xl) {
			// Page 1 is the same target used when the card is unsupported.
			PageNavigator.navigate(activity, 1);
		}
	}
}
