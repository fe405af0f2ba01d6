/*
 * Side panel fragment that shows the user's name, a round-cornered avatar and the current weather,
 * with entries for email and the column screen. It reads the name from the application's
 * preferences on every start, and again whenever the SETUSERNAME broadcast arrives.
 * LoadWeatherAsyncTask fetches the weather once per view and hands its result to onPostExecute
 * through the weatherList field. The email and column entries open their activities only for a
 * user who is logged in.
 */
package com.edu.zjicm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.zjicm.ColumnActivity;
import com.edu.zjicm.EmailWebViewActivity;
import com.edu.zjicm.HttpApi;
import com.edu.zjicm.R;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Weather;
import com.edu.zjicm.utils.CommonUtils;
import com.edu.zjicm.view.MyToast;

import java.io.IOException;

public class RightFragment extends Fragment implements View.OnClickListener {

	private LayoutInflater mInflater;

	private LinearLayout layout_Column;
	private LinearLayout layout_email;
	private ImageView user_image;
	private static TextView text_username;
	private Zjicm zjicm;
	private LinearLayout clear_ll;
	/**
	 * Replaced by the background task's result; if the request throws, the field keeps the list
	 * made in onCreateView.
	 */
	private EntityList weatherList;
	private TextView weatherinfor;
	private ImageView weatherImage;

	private void initView(View v) {

		weatherImage = (ImageView) v.findViewById(R.id.weatherImage);

	}

	// 将图片裁剪为圆角,半径为宽高除以pixels
	public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
		// Draws the rounded rectangle first, then draws the bitmap with SRC_IN, so only pixels
		// inside that shape remain and the corners stay transparent. The radii are width/pixels
		// and height/pixels: a 100x100 image with pixels 2 gets radii of 50 and 50, which makes a
		// circle.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Starts from a fully transparent canvas, so cut-away corners show through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, bitmap.getWidth() / pixels,
				bitmap.getHeight() / pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_email:
			// A null name or the not-logged-in text blocks the screen with a toast.
			if ("未登录".equals(zjicm.getmPrefAdapter().getUserName())
					|| zjicm.getmPrefAdapter().getUserName() == null)
				MyToast.toast(getActivity(), "您还未登录").show();
			else {
				CommonUtils.launchActivity(getActivity(),
						EmailWebViewActivity.class);
			}
			break;
		case R.id.layout_Column:
			if ("未登录".equals(zjicm.getmPrefAdapter().getUserName())
					|| zjicm.getmPrefAdapter().getUserName() == null)
				MyToast.toast(getActivity(), "您还未登录").show();
			else {
				CommonUtils
						.launchActivity(getActivity(), ColumnActivity.class);
			}
			break;
		case R.id.clear_ll:
			MyToast.toast(getActivity(), "缓存清除成功！").show();

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInflater = LayoutInflater.from(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_main_right,
				container, false);

		initView(rootView);

		// The static field takes the view of every new panel, so a recreated screen shows the
		// name too.
		text_username = (TextView) rootView
				.findViewById(R.id.text_username);
		weatherinfor = (TextView) rootView.findViewById(R.id.weatherinfor);

		weatherList = new EntityList();
		// Runs once per created view; the weather views that onPostExecute uses are found above,
		// and the rest of this method finishes before onPostExecute can run on the UI thread.
		new LoadWeatherAsyncTask().execute();

		layout_Column = (LinearLayout) rootView
				.findViewById(R.id.layout_Column);
		layout_Column.setOnClickListener(this);

		layout_email = (LinearLayout) rootView.findViewById(R.id.layout_email);
		layout_email.setOnClickListener(this);

		clear_ll = (LinearLayout) rootView.findViewById(R.id.clear_ll);
		clear_ll.setOnClickListener(this);

		user_image = (ImageView) rootView.findViewById(R.id.user_image);
		Bitmap icon = BitmapFactory.decodeResource(getActivity()
				.getResources(), R.drawable.userimage);
		// With 2, the corner radii are half the width and half the height; see toRoundCorner.
		float roundPx = 2;
		icon = toRoundCorner(icon, roundPx);// 调用toRoundCorner方法
		user_image.setImageBitmap(icon);// 设置图片

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.medev.hznu.intent.action.SETUSERNAME");
		// Registered with the activity again for each new view.
		getActivity().registerReceiver(receiver, intentFilter);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Sets zjicm, which onClick and the receiver also read.
		zjicm = (Zjicm) getActivity().getApplication();
		String userName = zjicm.getmPrefAdapter().getUserName();
		text_username.setText(userName);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each new view registers the receiver again, so the old view lets it go
		getActivity().unregisterReceiver(receiver);
	}

	class LoadWeatherAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			HttpApi httpApi = new HttpApi();
			try {
				weatherList = httpApi.GetWeather();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (weatherList != null && weatherList.items != null
					&& weatherList.items.size() > 0) {
				// Only the first entry is shown.
				Weather weather = (Weather) weatherList.items.get(0);
				weatherinfor.setText(weather.getTemp() + "℃" + "  "
						+ weather.getWD() + weather.getWS());
				// The sleet term is checked before the rain and snow terms because it contains
				// both. The sunny term must match exactly, and a description that matches none of
				// them leaves the image unchanged.
				if (weather.getWD().contains("雨夹雪"))
					weatherImage.setImageResource(R.drawable.sleet);
				else if (weather.getWD().contains("雨"))
					weatherImage.setImageResource(R.drawable.rain);
				else if (weather.getWD().contains("雪"))
					weatherImage.setImageResource(R.drawable.snow);
				else if (weather.getWD().equals("晴"))
					weatherImage.setImageResource(R.drawable.serenity);
				else if (weather.getWD().contains("多云")
						|| weather.getWD().contains("风"))
					weatherImage.setImageResource(R.drawable.cloudy);
			}

		}

	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null or empty name shows the not-logged-in text.
			String userName = zjicm.getmPrefAdapter().getUserName();
			if (userName != null && !"".equals(userName))
				text_username.setText(userName);
			else
				text_username.setText("未登录");
		}
	};

}
