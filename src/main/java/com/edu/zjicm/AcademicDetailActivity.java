/*
 * Shows one lecture's details. The caller hands over the lecture through the static startActivity,
 * which stores it in a static field before launching this activity. onCreate then copies the
 * lecture's fields into the labels, and the back image finishes the activity.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.entity.Academic;

public class AcademicDetailActivity extends Activity implements View.OnClickListener{
	/**
	 * This is shared by every instance and holds the last lecture passed to startActivity until
	 * another call replaces it.
	 */
	private static Academic academic;
	public static void startActivity(Activity activity, int requestCode,
			Academic academic) {
		AcademicDetailActivity.academic = academic;
		activity.startActivityForResult(new Intent(activity,
				AcademicDetailActivity.class), requestCode);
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
		setContentView(R.layout.activity_academicdetail);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("学术讲座");
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		// The field is null when this activity is launched without going through startActivity;
		// the labels are then left as the layout defines them.
		if(academic!=null){
			TextView academicdetail_title = (TextView) findViewById(R.id.academicdetail_title);
			academicdetail_title.setText(academic.getJzmc());
			TextView academicdetail_time = (TextView) findViewById(R.id.academicdetail_time);
			// Only the first ten characters of the start time are shown, so the value must be at
			// least ten characters long or substring throws.
			academicdetail_time.setText(academic.getJzkssj().substring(0, 10));
			TextView academicdetail_department = (TextView) findViewById(R.id.academicdetail_department);
			academicdetail_department.setText(academic.getJzzbdw());
			TextView academicdetail_address = (TextView) findViewById(R.id.academicdetail_address);
			academicdetail_address.setText(academic.getJzdd());
			TextView academicdetail_name = (TextView) findViewById(R.id.academicdetail_name);
			academicdetail_name.setText(academic.getJzrxm());
			TextView academicdetail_intro = (TextView) findViewById(R.id.academicdetail_intro);
			academicdetail_intro.setText(academic.getJzrms());
			TextView academicdetail_content = (TextView) findViewById(R.id.academicdetail_content);
			academicdetail_content.setText(academic.getJznr());
		}
	}
}
