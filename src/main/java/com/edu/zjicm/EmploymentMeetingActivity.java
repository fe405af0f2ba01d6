package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.entity.CareerTalk;
import com.edu.zjicm.utils.StringUtil;

public class EmploymentMeetingActivity extends FragmentActivity {

	private TextView title_tv;
	private ImageView back_img;
	private static CareerTalk mCareerTalk;
	private static String title;
	private TextView employment_title_tv;
	private TextView department_tv;
	private TextView address_tv;
	private TextView tel_tv;
	private TextView time_tv;
	private TextView education_background_tv;
	private TextView type_tv;

	/**
	 * Callers must open this screen through this method. It puts mCareerTalk and title in the
	 * Intent, so onCreate finds them there even when the screen is recreated after its process
	 * was killed; onCreate dereferences mCareerTalk right away.
	 */
	public static void startActivity(Activity activity, int requestCode,
			CareerTalk mCareerTalk, String mTitle) {
		activity.startActivityForResult(new Intent(activity,
				EmploymentMeetingActivity.class).putExtra("careerTalk", mCareerTalk).putExtra("title", mTitle), requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCareerTalk = (CareerTalk) getIntent().getSerializableExtra("careerTalk");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_employment_meeting);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);

		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		employment_title_tv = (TextView) findViewById(R.id.employment_title_tv);
		type_tv = (TextView) findViewById(R.id.type_tv);
		department_tv = (TextView) findViewById(R.id.department_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		education_background_tv = (TextView) findViewById(R.id.education_background_tv);
		tel_tv = (TextView) findViewById(R.id.tel_tv);

		// A field that StringUtil.isEmpty reports as empty is shown as "不详".
		employment_title_tv.setText(StringUtil.isEmpty(mCareerTalk.getZT())? "不详" : mCareerTalk.getZT());
		type_tv.setText(StringUtil.isEmpty(mCareerTalk.getZPHLX())? "不详" : mCareerTalk.getZPHLX());
		department_tv.setText(StringUtil.isEmpty(mCareerTalk.getFBR())? "不详" : mCareerTalk.getFBR());
		address_tv.setText( StringUtil.isEmpty(mCareerTalk.getJBDD())? "不详" : mCareerTalk.getJBDD());
		
		// Builds "date start-end" with both times trimmed, so " 14:00 " and "16:00" give
		// "14:00-16:00". An empty KSSJ or JSSJ shows "不详" in its place; a null APRQ prints as
		// "null".
		String time = mCareerTalk.getAPRQ()+" "+(StringUtil.isEmpty(mCareerTalk.getKSSJ())? "不详" : mCareerTalk.getKSSJ().trim())+"-"+(StringUtil.isEmpty(mCareerTalk.getJSSJ())? "不详" : mCareerTalk.getJSSJ().trim());
		time_tv.setText(time);
		education_background_tv.setText(StringUtil.isEmpty(mCareerTalk.getXL())? "不详" : mCareerTalk.getXL());
		tel_tv.setText(StringUtil.isEmpty(mCareerTalk.getLXDH())? "不详" : mCareerTalk.getLXDH());
	}

}
