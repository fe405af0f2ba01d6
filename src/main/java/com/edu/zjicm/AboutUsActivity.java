/*
 * Shows the about screen: onCreate sets the title, reads this app's installed versionName through
 * getAppVersions, writes it after "V" in the version label, and makes the back image close the
 * activity through onClick.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUsActivity extends Activity implements View.OnClickListener {
	private ImageView backimg;
	private TextView version_tv;
	private String version;

	public void getAppVersions() {
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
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
		setContentView(R.layout.activity_aboutus);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("关于");
		version_tv = (TextView) findViewById(R.id.version_tv);
		// This must run before the label is filled, because version is only set here; if the
		// package lookup throws, version stays null and the concatenation shows the text null.
		getAppVersions();
		version_tv.setText("版本：V" + version);
		backimg = (ImageView) findViewById(R.id.back_img);
		backimg.setOnClickListener(this);
	}
}
