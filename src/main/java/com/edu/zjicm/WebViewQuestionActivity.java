/*
 * Shows the same questionnaire page as SurveyActivity, with the same layout, address and WebView
 * settings. Unlike SurveyActivity, it loads the page without a connectivity check and logs the
 * address. The page can close the activity through the exposed back() method. onClick and the
 * hardware back key both walk back through the WebView history before finishing. The "newFriends"
 * extra is kept in tag. A static helper hides the soft keyboard for a given activity.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.edu.zjicm.utils.StringUtil;

public class WebViewQuestionActivity extends Activity implements
		View.OnClickListener {

	private WebView web;
	private Intent intent;
	private static boolean isOpen = false;
	private String tag;
	private boolean binded;
	private Zjicm zjicm;
	private ProgressDialog mProgressDialog;
	private boolean nodata = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		intent = this.getIntent();
		zjicm = (Zjicm) getApplication();
		String url = "http://portal.example/function/interaction/questionnaire_add.jsp?confferenceId="
                + StringUtil.isSp(intent.getStringExtra("id")) + "&userAccount=" + zjicm.getmPrefAdapter().getUserId();
		// The logged address includes the user account, under the "devlog" tag.
		Log.d("devlog", url);
		intent.getStringExtra("id");
		intent.getStringExtra("type");

		// Null when the launching intent has no "newFriends" extra.
		tag = intent.getStringExtra("newFriends");

		TextView t = (TextView) findViewById(R.id.title_tv);
		t.setText("问卷调查");

		web = (WebView) findViewById(R.id.web);

		web.setInitialScale(30);// 初始缩放为30%

		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false); // 不支持缩放

		// 设置显示缩放工具
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 允许javascript自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		web.setWebChromeClient(new WebChromeClient());
		
		// Page scripts call demo.back() to finish this activity.
		web.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void back() {
				finish();
			}
		}, "demo");
		

		// The load always starts here, so the dialog always exists before the client below can
		// call onPageFinished.
		web.setVisibility(View.VISIBLE);
		web.loadUrl(url);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("努力加载中。。。");
		mProgressDialog.show();

		web.setWebViewClient(new WebViewClient() {

			// 在WebView内部加载跳转链接
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The WebView is set visible again before each link is loaded in place. Returning
				// true keeps navigation inside this view.
				web.setVisibility(View.VISIBLE);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Dismisses the dialog only once, even when several pages finish.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		// Goes back one page when there is history; otherwise closes the activity.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		// Only the key-up of the back key is consumed, and only while there is history. Other
		// events use the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP && web.canGoBack()) {
			web.goBack();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * 隐藏输入法
	 * 
	 * @param context
	 * @param v
	 */
	public static void hiddenInputMethod(Context context, View v, Activity activity) {
		// The keyboard is hidden only if the activity has a focused view. The window token used
		// comes from v, not from the focused view.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		if (focusedView != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
