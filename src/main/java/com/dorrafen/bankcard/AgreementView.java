/*
 * Shows the payment agreement by loading a bundled HTML asset into the page's web view. The back
 * control stops any loading still in progress, then leaves the page through goBack.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.webkit.WebView;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class AgreementView extends BasePage {
	@Override
	protected final Object createLayout() {
		return ResLoader.getLayout(R.layout.activity_seckill_hsvitem);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		((WebView) this.findViewById(2131230790))
		    .loadUrl("file:///android_asset/yijipay-payment-agreement.html");
		this.findViewById(com.syvatix.aphone.baseapp.R.dimen.size_title).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		((WebView) findViewById(2131230790)).stopLoading();
		goBack();
	}

	public AgreementView(BaseActivity context) {
		super(context);
	}
}
