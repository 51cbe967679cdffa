/*
 * Collects cardholder details for the card stored under bankBinInfo, checks them locally, and
 * submits them through validateBankCard. A successful validation triggers a verification-code
 * request for the typed mobile number and the trade number, and a successful reply to that moves
 * on with PageNavigator. initViews must run before any click or response, since it loads cardInfo
 * and tradeInfo from dataStore, which must already hold both entries. The typed values are also
 * written to dataStore under their own keys.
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
import com.dorrafen.micropay.util.SdkClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CardVerifyPage extends BasePage{

	private View confirmButton;

	private TradeDetailInfo tradeInfo;
	/**
	 * Set by CardBinQueryPage under bankBinInfo; its cardNo already has spaces removed.
	 */
	private CardBinInfo cardInfo;
	
	public CardVerifyPage(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected final  Object createLayout() {
		return  ResLoader.getLayout(R.layout.activity_index);
	}

	@Override
	public final void onRequestResult(int statusCode, String apiName, JSONObject response, Throwable error) {
		if (statusCode == 200 && error == null) {
			if("validateBankCard".equals(apiName)) {
				try{
					// A successful validation asks for an SMS code with the mobile number from the
					// form. Any other result asks the user to recheck the fields.
					if("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						sendRequest(SdkClient.getVerifyCode(((EditText)findViewById(com.syvatix.aphone.baseapp.R.dimen.height_row_weixin)).getText().toString().trim(),tradeInfo.tradeNo));
					} else{
						showMessage("请核对输入信息与银行卡信息是否一致");
					}
				}catch(JSONException e) {
					// The JSON error replaces error so the BasePage handler receives it.
					error = e;
					e.printStackTrace();
				}
			} else{
				//短信验证码响应
				try{
					if("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						showMessage("短信发送成功");
						PageNavigator.navigate(activity, 3);
					} else{
						showMessage("短信发送失败");
					}
				}catch(JSONException e) {
					error = e;
					e.printStackTrace();
				}
			}
		}
		// Always reached, so BasePage also sees non-200 responses and the error set by either
		// catch.
		super.onRequestResult(statusCode, apiName, response, error);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		confirmButton = findViewById(com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental);
		int colorInt = ResLoader.getColor(com.syvatix.aphone.baseapp.R.anim.dialog_bottom_in);
		confirmButton.setBackgroundDrawable(ShapeDrawableFactory.create(1, ResLoader.getDim(R.dimen.paypreview_borderRadius), colorInt, colorInt, null));
		confirmButton.setOnClickListener(this);
		
		// cardNo must have at least four characters, because the masked number shows its last four
		// after two asterisks.
		cardInfo = (CardBinInfo) dataStore.get("bankBinInfo");
		tradeInfo = (TradeDetailInfo) dataStore.get("tradeDetailInfo");

		// For debit cards two views are hidden, and onClick also skips the expiry and CVN2 length
		// checks.
		if ("DEBIT_CARD".equals(cardInfo.cardType)) {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.margin_chat_activity).setVisibility(View.GONE);
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_avatar).setVisibility(View.GONE);
		}
		
		findViewById(com.syvatix.aphone.baseapp.R.dimen.size_title).setOnClickListener(this);
	    ((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.item_height)).setText(tradeInfo.sellerRealName); 
		findViewById(com.syvatix.aphone.baseapp.R.dimen.field_margin_right).setOnClickListener(this);
		
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin22)).setText("**"+cardInfo.cardNo.substring(cardInfo.cardNo.length()-4)); 
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin21)).setText(SDKApplication.cardTypeName(cardInfo.cardType)); 
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.margin20)).setText(cardInfo.bankName); 
		
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.pic_height_xxl)).setText("￥"+tradeInfo.tradeAmount);  
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_m)).setText(SDKApplication.getCurrencySymbol(tradeInfo.swapCurrency)+tradeInfo.swapAmount); 
		// The rate row shows only when rate is not exactly 1.0.
		if(tradeInfo.rate != 1.0) {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_l).setVisibility(View.VISIBLE);      
			((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_xl)).setText(tradeInfo.rate + "");
		} else {
			findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_l).setVisibility(View.GONE);     
		}
		
		// The format string from resources receives the single-payment limit first and the daily
		// limit second.
		String bankLimit =String.format(ResLoader.getString(com.syvatix.aphone.baseapp.R.color.all_gray),cardInfo.singleMaxAmount,cardInfo.dailyMaxAmount);
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.call_button_padding_left)).setText(bankLimit);
		
		((TextView) findViewById(com.syvatix.aphone.baseapp.R.dimen.size_img_xxl)).setText((String) dataStore.get("kYjParamOutOrderID"));

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.pulldown_auto_incremental ) {
			String bankAccountName = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.height_top_bar)).getText().toString().trim();
			// Each field is saved to dataStore before validation, so the values are stored even
			// when a check below rejects the click.
			dataStore.put("bankAccountName",(Object) bankAccountName);
			
			String mobile = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.height_row_weixin)).getText().toString().trim();
			dataStore.put("mobile",(Object) mobile);
			
			String certNo = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.padding_search_bar)).getText().toString().trim();
			dataStore.put("certNo",(Object) certNo);
			
			String validTime = ((EditText) findViewById(R.dimen.pulldown_headerview_height)).getText().toString().trim();
			
			// MMYY -> YYMM
			if(validTime!=null && validTime.length()>=2) {
				// Example: 1226 gives year 26 and month 12, so validTime becomes 2612. Three
				// characters such as 123 become 312, and two characters stay the same. The length
				// check below then catches short non-debit input.
				String year = validTime.substring(2);
				String month = validTime.substring(0, 2);
				validTime = year+month;
			}
			dataStore.put("validTime",(Object) validTime);
			
			
			String cvv = ((EditText) findViewById(com.syvatix.aphone.baseapp.R.dimen.field_textsize)).getText().toString().trim();
			dataStore.put("cvv",(Object) cvv);
			
			// Name, mobile and ID number are required for every card type. The checks stop at the
			// first failure and show one message.
			if(bankAccountName.length()==0||mobile.length()==0||certNo.length()==0) {
				showMessage("请将信息填写完整");
				return;   
			}
			// The mobile number must be exactly 11 characters; its content is not checked.
			if(mobile.length()!=11) {
				showMessage("手机号错误");
				return;   
			}
			// For debit cards the expiry and CVN2 go to validateBankCard as typed, possibly empty.
			if(!"DEBIT_CARD".equals(cardInfo.cardType)) {
				// Checked after the swap, which does not change the length that was typed.
				if(validTime.length()!=4) {
					showMessage("请填写4位数有效期");
					return;   
				}  
				// CVN2 may be 3 or 4 characters long.
				if(cvv.length()!=3&&cvv.length()!=4) {
					showMessage("请填写3位或4位CVN2");
					return;   
				}
			}
			
			// The reply arrives in onRequestResult under validateBankCard.
			sendRequest(SdkClient.validateBankCard(cardInfo.cardNo, certNo, bankAccountName, cardInfo.cardType, mobile, cvv, validTime, cardInfo.bankCode));
		} else if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.size_title) {
			exit();
		} else if(v.getId() == com.syvatix.aphone.baseapp.R.dimen.field_margin_right) {
			PageNavigator.navigate(activity, 9, true);
		}
	}
}
