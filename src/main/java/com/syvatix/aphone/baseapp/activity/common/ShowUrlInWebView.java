/*
 * Shows a web page in a WebView under a title bar. If the url extra is present, it loads at once.
 * Otherwise doWork queues a request through HttpQueue that asks the server for a page by kind and
 * id; the callback fills the title if it is empty and loads the returned url. In both cases a url
 * starting with / gets the test or live server root in front.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.common.Redirect;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.StrUtil;

import org.json.JSONObject;

/**
 * 显示网页：extra url（以 / 开头时接在服务器地址后）与 title；没有 url 时按 kind（与 id）向服务器取地址
 */
public class ShowUrlInWebView extends ThreadActivity {
	private TextView txtTitle;
	private WebView webView;
	private int kind;
	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_url_webview);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		mHttpQueue = HttpQueue.getInstance();

		String title = getIntent().getStringExtra("title");
		txtTitle.setText(title == null ? "" : title);
		// kind defaults to -1 and id to 0 when the extras are absent, and both go unchanged to
		// Redirect.getUrl.
		kind = getIntent().getIntExtra("kind", -1);
		id = getIntent().getLongExtra("id", 0);
		String url = getIntent().getStringExtra("url");
		if (StrUtil.isEmpty(url)) {
			doWork();
		} else {
			load(url);
		}
	}

	private void load(String url) {
		if (url.startsWith("/")) {
			// For example, "/help" becomes the chosen server root followed by "/help".
			url = (BaseConfig.isTest() ? BaseConfig.TestRootServerUrl() : BaseConfig.RootServerUrl()) + url;
		}
		webView.loadUrl(url);
	}

	@Override
	public void doWork() {
		showProgressDialog("...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public MessageBag get() {
				return new Redirect().getUrl(kind, id);
			}

			// Runs after get. The progress dialog is closed on both success and failure. A title
			// passed by the caller takes priority over the server's title.
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					JSONObject page = (JSONObject) item.msgBag.item;
					if (txtTitle.getText().length() == 0) {
						txtTitle.setText(page.optString("title"));
					}
					load(page.optString("url"));
				}
			}
		};
		mHttpQueue.download(item);
	}
}
