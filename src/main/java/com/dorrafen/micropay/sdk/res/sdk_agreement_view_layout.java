/*
 * Builds the agreement page as a vertical stack: the shared title bar at the db_clean height, then
 * a WebView that fills the remaining space.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.syvatix.aphone.daigoubao.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * The quick-pay agreement in a WebView.
 */
public class sdk_agreement_view_layout {

	public View createView(Context context) {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(sdk_smspay_view_layout.titleBar(context, "快捷支付服务协议"),
				new LinearLayout.LayoutParams(-1, ResLoader.getDim(R.raw.db_clean)));
		WebView webView = new WebView(context);
		// A fixed id lets code outside this builder look the WebView up.
		webView.setId(2131230790);
		rootLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
		return rootLayout;
	}
}
