/*
 * Shows one news item in a WebView by filling an HTML template from the app's assets with the
 * item's fields. onCreate stores the item in a static field, adds the activity to the
 * application's activity stack, configures the WebView and calls showWebContent, which reads the
 * template, substitutes its placeholders and loads the result. onDestroy removes the activity from
 * the stack again.
 */
package com.edu.zjicm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.entity.News;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DetailWebViewActivity extends Activity implements View.OnClickListener {

	private static News mNews;
	private Zjicm mZjicm;
	//加载网页
	private WebView webView;

	public static void startActivity(Activity activity, int requestCode, News news) {
		// 跳转
		Intent intent = new Intent(activity, DetailWebViewActivity.class);
		intent.putExtra("news", news);// 进程被回收后重建时从这里取回
		activity.startActivityForResult(intent, requestCode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 创建
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		mZjicm = (Zjicm) getApplication();
		Zjicm.activityStack.add(this);
		// showWebContent reads every field from this static, so it has to be assigned before that
		// call.
		mNews = (News) getIntent().getSerializableExtra("news");

		((TextView) findViewById(R.id.title_tv)).setText("详细信息");// 设置文本title

		// 返回跳转到上一个页面
		ImageView back = (ImageView) findViewById(R.id.back_img);
		back.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.web_view);
		webView.setInitialScale(30);// 初始缩放比例为30%
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		// 设置支持与js交互
		webSettings.setJavaScriptEnabled(true);
		// The settings are applied before loading, so the first page load already runs with
		// JavaScript and the wide viewport.
		showWebContent();
	}

	/**
	 * Returns an empty string when the asset can't be read, so the page then loads blank instead
	 * of throwing.
	 */
	private String getTemplateHtml(String assetsName) {
		String templateHtml = "";
		try {
			templateHtml = inputStreamToString(getApplication().getAssets().open(assetsName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return templateHtml;
	}

	/**
	 * Decodes the stream as UTF-8 line by line and adds a newline after each line, so every line
	 * ending, including the last, becomes a single \n.
	 */
	private static String inputStreamToString(InputStream inputStream) throws IOException {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		String readline;
		while ((readline = reader.readLine()) != null) {
			stringBuilder.append(readline).append("\n");
		}
		reader.close();

		return stringBuilder.toString();
	}

	/**
	 * Title, date and author are HTML-escaped before substitution, but the body goes in as raw
	 * HTML. The author falls back to the source when the author field is null or empty; for
	 * example, an empty author with source X shows X.
	 */
	public void showWebContent() {
		String content = getTemplateHtml("entry.html");
		if (mNews.getXwbt() == null) {
			content = content.replace("%title%", "");
		} else {
			content = content.replace("%title%", TextUtils.htmlEncode(mNews.getXwbt()));
		}

		if (mNews.getFbsj() == null) {
			content = content.replace("%pubdate%", "");
		} else {
			content = content.replace("%pubdate%", TextUtils.htmlEncode(mNews.getFbsj()));
		}

		if (mNews.getXwzz() == null || mNews.getXwzz().isEmpty()) {
			if (mNews.getXwly() == null) {
				content = content.replace("%author%", "");
			} else {
				content = content.replace("%author%", TextUtils.htmlEncode(mNews.getXwly()));
			}
		} else {
			content = content.replace("%author%", TextUtils.htmlEncode(mNews.getXwzz()));
		}

		if (mNews.getXwnr() == null) {
			content = content.replace("%content%", "");
		} else {
			content = content.replace("%content%",
					mNews.getXwnr()
							.replace("src=\"/", "src=\"http://www.zjicm.edu.cn/") // 相对路径改成绝对路径
							.replace("\n\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")); // 首行缩进
		}

		// The assets base URL lets relative references inside the template resolve against the
		// app's assets folder.
		webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the static stack stops holding this finished activity.
		Zjicm.activityStack.remove(this);// 关闭后离开应用的栈
		super.onDestroy();
	}

}
