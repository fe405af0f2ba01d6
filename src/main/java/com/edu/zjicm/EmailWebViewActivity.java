/*
 * Opens the campus mail page in a WebView with JavaScript enabled, keeps followed links inside
 * that WebView, and makes Back step through the page history before leaving the screen.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 电子邮箱: the campus mailbox page in a WebView.
 */
public class EmailWebViewActivity extends Activity {

	private static final String URL = "http://mail.campus.example/";
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emailwebview);
		webview = (WebView) findViewById(R.id.webview);
		// 支持javascript
		webview.getSettings().setJavaScriptEnabled(true);
		// 在WebView内部加载跳转链接
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(URL);
	}

	// 点击返回上一页面而不是退出
	@Override
	public void onBackPressed() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
