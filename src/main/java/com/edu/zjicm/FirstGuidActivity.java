/*
 * Runs the first-launch guide: a three-page pager of full-screen images, and tapping the last one
 * opens MainActivity and closes the guide. On create it also records the device's Wi-Fi MAC
 * address and app version code, resets the stored menu and user name, and registers the device
 * with the server on a background task. The activity adds itself to the application's static
 * activity stack and removes itself in onDestroy.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.vany.openportal.smartimage.SmartImageView;

import java.io.IOException;
import java.io.InputStream;

public class FirstGuidActivity extends Activity {
	private String deviceType = "android";
	private String macAdress;
	private String version;
	private String otherInfo;
	private Zjicm mZjicmApp;
	/**
	 * Public fields that readBitMap overwrites on each call; they hold only the stream and options
	 * of the last image read.
	 */
	public InputStream is;
	public BitmapFactory.Options opt;


	/**
	 * Stores the version code as a decimal string, so a versionCode of 12 becomes "12". If the
	 * package lookup fails, version keeps its previous value, which is null on first use.
	 */
	public void getAppVersions() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			// 获得了版本号
			version = packInfo.versionCode + "";

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本机 Wi-Fi 的 MAC 地址
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_run);
		GuildePageAdapter guidePageAdapter = new GuildePageAdapter(this);

		mZjicmApp = (Zjicm) getApplication();
		// Removed again in onDestroy.
		Zjicm.activityStack.add(this);
		ViewPager guidePager = (ViewPager) findViewById(R.id.view_guide);
		guidePager.setAdapter(guidePageAdapter);
		
		// Both values must be set before the task at the end of onCreate starts, because
		// doInBackground reads these fields.
		macAdress = getLocalMacAddress();
		getAppVersions();

		
		// 初始化默认选项
		// Every time this screen is created, these defaults overwrite the saved menu list and user
		// name.
		mZjicmApp.getmPrefAdapter().setMenu("0,1,2,3,4,5,6,7,8");
		mZjicmApp.getmPrefAdapter().setUserName("未登录");
		// The server's reply is not used: the task has no onPostExecute, and failures are only
		// printed.
		new RegisterAPPAsyncTask().execute();
		
	}

	/**
	 * 注册手机设备
	 */
	private class RegisterAPPAsyncTask extends AsyncTask<Object, Integer, String> {
		@Override
		protected String doInBackground(Object... params) {
			HttpApi mHttpApi = new HttpApi();
			try {
				mHttpApi.registDevices(deviceType,version,otherInfo,macAdress);
				System.out.println("version"+version+" otherInfo"+otherInfo+"  macAdress"+macAdress);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}


		
	}

	
	
	// 引导页适配器
	class GuildePageAdapter extends PagerAdapter {

		private static final String TAG = "GuildePageAdapter";
		private LayoutInflater mInflater = null;

		public GuildePageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Matches the three images placed in instantiateItem, for positions 0, 1 and 2.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated view itself, as returned by instantiateItem, so
			// identity is the test.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = null;
			Log.i(TAG, "instantiateItem: - position: " + position);
			if (getCount() >= position) {
				view = mInflater.inflate(R.layout.item_guide_view, null);
				SmartImageView imageView = (SmartImageView) view
						.findViewById(R.id.show_image);

				if (position == 0) {
					imageView.setImageBitmap(readBitMap(FirstGuidActivity.this, R.drawable.one));
				} else if (position == 1) {
					imageView.setImageBitmap(readBitMap(FirstGuidActivity.this, R.drawable.two));
				} else if (position == 2) {
					imageView.setImageBitmap(readBitMap(FirstGuidActivity.this, R.drawable.three));
					// Only the last page reacts to taps; the first two pages are left by swiping.
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent mainIntent = new Intent(
									FirstGuidActivity.this, MainActivity.class);
							FirstGuidActivity.this.startActivity(mainIntent);
							FirstGuidActivity.this.finish();
						}
					});
				}
				((ViewPager) container).addView(view, 0);
			}
			return view;
		}
	}
	
	@Override
	protected void onDestroy() {
		Zjicm.activityStack.remove(this);// 关闭后离开应用的栈
		super.onDestroy();
	}

	public Bitmap readBitMap(Context context, int resId){
          // RGB_565 stores each pixel in 2 bytes instead of 4, so a 1080×1920 image takes about 4
          // MB instead of about 8 MB.
          opt = new BitmapFactory.Options();
          opt.inPreferredConfig = Bitmap.Config.RGB_565;
          opt.inPurgeable = true;
          opt.inInputShareable = true;
          //获取资源图片
          is = context.getResources().openRawResource(resId);
          // Decoding reads the whole resource stream, and decodeStream returns null if the data
          // cannot be decoded.
          Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
          try {
              // The stream is closed once decoding is done; a failure to close is only printed,
              // and the bitmap is still returned.
              is.close();
          } catch (IOException e) {
              e.printStackTrace();
          }
          return bitmap;
	}


}
