/*
 * Collects a bank card number and asks the server through querySupportBank whether the card is
 * supported. On success it stores the first returned card record under bankBinInfo in the shared
 * dataStore, then moves on with PageNavigator. initViews must run first, because it binds the tip
 * text that onRequestResult writes to and reads tradeDetailInfo from dataStore to fill the order
 * summary. The confirm click sends the request, and the reply comes back through onRequestResult,
 * which always ends by calling the BasePage handler.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.ui.ShapeDrawableFactory;
import com.dorrafen.page.BasePage;
import com.dorrafen.page.PageNavigator;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.BankCardTextWatcher;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.json.JSONObject;

public class CardBinQueryPage extends BasePage{

	private View confirmButton;

	private TextView tipText;

	/**
	 * Read from dataStore key tradeDetailInfo in initViews. That entry must exist before this page
	 * is built, since its fields are read right away.
	 */
	private TradeDetailInfo tradeInfo;
	
	public CardBinQueryPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final Object createLayout() {
		return  ResLoader.getLayout(R.layout.activity_coupon_listitem);
	}
	
	@Override
	public final void onRequestResult(int statusCode, String apiName, JSONObject response, Throwable error) {
		if (statusCode == 200 && error == null) {
			if("querySupportBank".equals(apiName)){
				if(response.has("banks")) {
					try{
						// The banks array is turned back into text and parsed into a CardBinInfo
						// list, using the type from BankListTypeToken. A parse or JSON error jumps
						// to the catch below.
						List<CardBinInfo> bankList = (List<CardBinInfo>) jsonParser().fromJson(response.getJSONArray("banks").toString(), new BankListTypeToken(this).getType());
						// Both SUCCESS and EXECUTE_SUCCESS count as success. Any other result
						// code, an empty list or a missing banks field all show the same
						// unsupported-bank tip.
						if("SUCCESS".equals(response.getString("resultCode")) || "EXECUTE_SUCCESS".equals(response.getString("resultCode"))) {
							if(bankList!=null&&bankList.size()>0) {
								// Only the first list entry is used. It gets the card number
								// re-read from the input with spaces removed, so typed 1234 5678
								// is stored as 12345678.
								String cardNo = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin22)).getText().toString().replace(" ", "");
								bankList.get(0).cardNo = cardNo;
								// CardVerifyPage reads this entry back as cardInfo, so it must be
								// stored before navigating.
								dataStore.put("bankBinInfo", bankList.get(0));
								
								PageNavigator.navigate(activity, 2);
							} else {
								tipText.setText("不支持该银行");
							}
						} else{
							tipText.setText("不支持该银行");
						}
					} catch(Exception e) {
						// The caught exception replaces error, so the BasePage handler below
						// receives it as the failure.
						error = e;
						e.printStackTrace();
					}
				} else{
					tipText.setText("不支持该银行");
				}
			}
			
		}
		// Runs for every response, including non-200 statuses and other api names, after the
		// page-specific handling above.
		super.onRequestResult(statusCode, apiName, response, error);
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		confirmButton = findViewById(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
		int colorInt = ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in);
		confirmButton.setBackgroundDrawable(ShapeDrawableFactory.create(1, ResLoader.getDim(R.dimen.paypreview_borderRadius), colorInt, colorInt, null));
		confirmButton.setOnClickListener(this);
		findViewById(com.syvatix.aphone.baseapp.R.dimen.size_title).setOnClickListener(this);
		findViewById(com.syvatix.aphone.baseapp.R.dimen.listview_item_padding).setOnClickListener(this);
		tipText = (TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.listview_item_height);
		tradeInfo = (TradeDetailInfo) dataStore.get("tradeDetailInfo");

		EditText numberInput = (EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin22);
		BankCardTextWatcher textWatcher = new BankCardTextWatcher(numberInput);
		numberInput.addTextChangedListener(textWatcher);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.item_height)).setText(tradeInfo.sellerRealName);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_height_xxl)).setText("￥"+tradeInfo.tradeAmount);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_m)).setText(SDKApplication.getCurrencySymbol(tradeInfo.swapCurrency) +tradeInfo.swapAmount);
		// The exchange-rate row appears only when rate is not exactly 1.0; a rate of 1.0 hides it.
		if(tradeInfo.rate != 1.0) {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_l).setVisibility(View.VISIBLE);   
			((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_xl)).setText(tradeInfo.rate + ""); 
		} else {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_l).setVisibility(View.GONE);  
		}
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_xxl)).setText((String) dataStore.get("kYjParamOutOrderID")); 
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental ) {
			
			String cardNo = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin22)).getText().toString().replace(" ", "");
			// Spaces are stripped first, so input made only of spaces counts as empty and shows
			// the prompt without sending a request.
			if(cardNo.trim().length()==0) {
				showMessage("请输入有效的银行卡号");
				return;
			}
			
			try {
				// This only sends the request; the result arrives later in onRequestResult under
				// the api name querySupportBank. Errors while building or sending are printed and
				// otherwise ignored.
				sendRequest(SdkClient.querySupportBank(cardNo));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.size_title) {
			exit();
		} else if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.listview_item_padding) {
			PageNavigator.navigate(activity, 8, true);
		}
	}
}
