/*
 * Shows a questionnaire web page in a WebView. The page address is built from the launching
 * intent's "id" extra and the user id held by the application's PreferencesAdapter. JavaScript is
 * enabled, and a back() method is exposed to the page so it can close the activity. The page is
 * loaded, and a progress dialog is shown, only when NetWorkState reports a connection; the dialog
 * is dismissed when a page finishes. Both the title-bar back image and the hardware back key step
 * back through the WebView history first, and leave the activity only when there is no history.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.utils.StringUtil;

public class SurveyActivity extends Activity {

	private String url;
	private Intent intent;
	private WebView web;
	private Zjicm zjicm;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		zjicm = (Zjicm) getApplication();
		intent = this.getIntent();
		// The id extra passes through StringUtil.isSp before it is appended. The user id is read
		// once here, so a later login change does not affect this page.
		url = "http://portal.example/function/interaction/questionnaire_add.jsp?confferenceId="
		                + StringUtil.isSp(intent.getStringExtra("id")) + "&userAccount=" + zjicm.getmPrefAdapter().getUserId();
		web = (WebView) findViewById(R.id.web);

		web.setInitialScale(30);// 初始缩放为30%

		WebSettings webSettings = web.getSettings();

		webSettings.setSupportZoom(false); // 不支持缩放

		// 设置显示缩放工具
		webSettings.setBuiltInZoomControls(true);
		// Together these make the page use its own wide layout width and fit it to the screen when
		// it opens.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 允许javascript自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		web.setWebChromeClient(new WebChromeClient());
		// 供页面调用的返回接口
		web.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void back() {
				finish();
			}
		}, "demo");

		// 设置标题
		TextView t = (TextView) findViewById(R.id.title_tv);
		t.setText("问卷调查");
		ImageView img = (ImageView) findViewById(R.id.back_img);
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Walks back one page at a time; the activity closes only when the history is
				// empty.
				if (web.canGoBack()) {
					web.goBack();
				} else {
					finish();
				}
			}
		});

		//判断是否有网络
		if (NetWorkState.getNetworkState(this)) {
			web.setVisibility(View.VISIBLE);
			web.loadUrl(url);
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("努力加载中。。。");
			mProgressDialog.show();
			}
		
		web.setWebViewClient(new WebViewClient(){

			//在WebView内部加载跳转链接
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {

				// The check prevents a second dismiss when later pages finish.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

			}
		});
	}

	// 点击返回上一页面而不是退出浏览器
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		// Acting only on ACTION_UP means each back press moves one page. Every other event goes to
		// the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP && web.canGoBack()) {
			web.goBack();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

}
