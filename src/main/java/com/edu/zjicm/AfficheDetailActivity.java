/*
 * Shows one notice in a WebView. The static startActivity stores the notice and title before
 * launching, and onCreate reads them back. showWebContent loads an HTML template from assets and
 * replaces its %title%, %pubdate%, %author% and %content% placeholders with the notice's fields,
 * using an empty string for any null field. It then renders the result with assets as the base
 * location.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.entity.Affiche;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AfficheDetailActivity extends Activity implements View.OnClickListener{
	private static Affiche affiche;
	private static String title;
	private WebView affiche_web;

	/**
	 * Returns an empty string if the asset cannot be opened or read, so the page then renders
	 * blank.
	 */
	private String getTemplateHtml(String fileName) {
		String ret = "";
		try {
			ret = inputStreamToString(getApplication().getAssets()
					.open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Decodes the stream as UTF-8 line by line and re-adds "\n" after each line, including the
	 * last one.
	 */
	private static String inputStreamToString(InputStream is) throws IOException {
		StringBuilder strBuilder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));
		String line = null;
		while ((line = reader.readLine()) != null) {
			strBuilder.append(line);
			strBuilder.append("\n");
		}
		return strBuilder.toString();
	}

	/**
	 * Both values go into static fields, which onCreate reads after the launch.
	 */
	public static void startActivity(Activity activity, int requestCode,
			Affiche affiche,String title) {
		AfficheDetailActivity.affiche = affiche;
		AfficheDetailActivity.title = title;
		activity.startActivityForResult(new Intent(activity,
				AfficheDetailActivity.class), requestCode);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affichedetail);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		if(affiche!=null){
			affiche_web = (WebView) findViewById(R.id.affiche_web);
			// The 30 percent initial scale works with the wide viewport so that wide content
			// starts zoomed out to fit the screen.
			affiche_web.setInitialScale(30);
			affiche_web.getSettings().setUseWideViewPort(true); // 调整图片至适合webview的大小

			affiche_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			affiche_web.setWebChromeClient(new WebChromeClient());
			showWebContent();
		}
	}
	
	public void showWebContent() {
		final String mimeType = "text/html";
		final String encoding = "UTF-8";

		String html = getTemplateHtml("entry.html");

		// 取从服务器中返回的数据
		// 并将标签的内容替换标准的内容
		if (affiche.getXwbt() == null) {
			html = html.replace("%title%", "");
		} else {
			html = html.replace("%title%", affiche.getXwbt());
		}
		if (affiche.getFbsj() == null) {
			html = html.replace("%pubdate%", "");
		} else {
			html = html.replace("%pubdate%", affiche.getFbsj());
		}
		if (affiche.getXwzz() == null) {
			html = html.replace("%author%", "");
		} else {
			html = html.replace("%author%", affiche.getXwzz());
		}
		if (affiche.getXwnr() == null) {
			html = html.replace("%content%", "");
		} else {
			// Every occurrence of "style" in the body is replaced with "s", so an inline
			// style="color:red" becomes s="color:red" and the server's inline styling is not
			// applied.
			html = html
					.replace("%content%", affiche.getXwnr().replace("style", "s"));
		}
		// The asset base URL lets relative references in the template resolve to files under
		// assets.
		affiche_web.loadDataWithBaseURL("file:///android_asset/", html, mimeType,
				encoding, null);
	}
}
