package com.dorrafen.micropay.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.page.BasePage;
import com.dorrafen.page.PageNavigator;

/**
 * The card payment. Start it with startActivityForResult and these extras:
 * <ul>
 * <li>"orderId" (String, required): the gateway's trade no., the orderId that
 * /v2_0/pay/order/payment/native answers for channel 3 (YjfRechargeApplyBag.orderId).</li>
 * <li>"memberId" (String, required): the buyer at the gateway, the app user's id; a card he has
 * bound is offered first, else he enters a new card.</li>
 * <li>"tryPayCount" (int, default 10) and "tryPayInterval" (int ms, default 5000): how often and
 * how far apart the trade's status is asked for after paying.</li>
 * </ul>
 * The gateway is reached at the app's server root (BaseConfig), under /yjpay/.
 * <p>
 * Result (resultCode only, no data): ResultCodes.SUCCESS (RESULT_OK) the trade is paid;
 * ResultCodes.FAILURE (RESULT_FIRST_USER) the payment failed; ResultCodes.PROCESSING
 * (RESULT_FIRST_USER + 1) not paid yet, still processing; ResultCodes.EXIT (RESULT_CANCELED) left
 * without paying, or the trade was closed or already paid. Whatever the code, the app confirms
 * the payment with its own server (/v2_0/pay/order/payment/check).
 */
public class YijiPayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		BasePage.dataStore.clear();
		BasePage.dataStore.put("kYjParamOrderID", intent.getStringExtra("orderId"));
		BasePage.dataStore.put("kYjParamMemberID", intent.getStringExtra("memberId"));
		BasePage.dataStore.put("tryPayCount", intent.getIntExtra("tryPayCount", 10));
		BasePage.dataStore.put("tryPayInterval", intent.getIntExtra("tryPayInterval", 5000));
		PageNavigator.navigate(this, 0);
	}
}
