/*
 * Opens the url extra in an embedded WebView with JavaScript on and a fixed title. Links stay
 * inside the view through a plain WebViewClient, and the return button goes back.
 */
package com.syvatix.aphone.baseapp.activity.dynamic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;

/**
 * 商品附件详情：extra url，在页内打开
 */
public class AdjunctDetailsPlay extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adjunct_details_play);
		String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.txt_title)).setText("附件详情");
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// With no url extra, the page stays blank and nothing is loaded.
		if (url != null) {
			webView.loadUrl(url);
		}
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
}
