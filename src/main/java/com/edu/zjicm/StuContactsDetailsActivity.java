/*
 * Shows one student's details and lets the user dial or text that student's mobile number. Callers
 * open it through the static startActivity, which puts the StuContact into the "sortModel" extra
 * and starts the screen for a result. onCreate copies that extra into the static stuContact field,
 * initView looks up the text views and wires the call and message icons, and initData fills the
 * views. initView must run before initData, because initData writes into the views that initView
 * finds.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.entity.StuContact;

/**
 * 联系人详情Activity
 */
public class StuContactsDetailsActivity extends Activity implements View.OnClickListener {
	
	 private TextView mTitleTv;
	 private TextView username;
	 private TextView userid;
	 private TextView text_sex_id;
	 private TextView text_contacts_year;
	 private TextView text_contacts_class;
	 private TextView text_contacts_coll;
	 private TextView text_contacts_mobile;
	 private TextView text_contacts_email;
	 /**
	  * The contact travels in the Intent's "sortModel" extra; onCreate reads it into this field, so
	  * a screen recreated after its process was killed still has it.
	  */
	 private static StuContact stuContact;
	 private ImageView imag_call_office2,imag_note_office2;
	 
	/**
	 * Each field shows its value, or the placeholder "不详" when the value is an empty string; when
	 * stuContact is null, the views keep whatever the layout gives them.
	 */
	private void initData() {
		if (stuContact !=null){
			// Calling equals on the value requires it to be non-null. The organization and email
			// checks below put the literal first, so a null there goes on to setText instead.
			if (!stuContact.getUsername().equals("")) {
				username.setText(stuContact.getUsername());
			} else {
				username.setText("不详");
			}
			if (!stuContact.getUserid().equals("")) {
				userid.setText(stuContact.getUserid());
			} else {
				userid.setText("不详");
			}
			if (!stuContact.getSex().equals("")) {
				text_sex_id.setText(stuContact.getSex());
			} else {
				text_sex_id.setText("不详");
			}
			if(!stuContact.getStartyear().equals("")){
				text_contacts_year.setText(stuContact.getStartyear());
			}else{
				text_contacts_year.setText("不详");
			}
			if(!stuContact.getClassname().equals("")){
				text_contacts_class.setText(stuContact.getClassname());
			}else{
				text_contacts_class.setText("不详");
			}
			if(!"".equals(stuContact.getOrgname())){
				text_contacts_coll.setText(stuContact.getOrgname());
			}else{
				text_contacts_coll.setText("不详");
			}
			if(!stuContact.getMobile().equals("")){
				text_contacts_mobile.setText(stuContact.getMobile());
			}else{
				text_contacts_mobile.setText("不详");
			}
			if(!"".equals(stuContact.getEmail())){
				text_contacts_email.setText(stuContact.getEmail());
			}else{
				text_contacts_email.setText("不详");
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		username = (TextView) findViewById(R.id.text_contacts_name);
		userid = (TextView) findViewById(R.id.text_contacts_id);
		text_sex_id = (TextView) findViewById(R.id.text_sex_id);
		text_contacts_year = (TextView) findViewById(R.id.text_contacts_year);
		text_contacts_class = (TextView) findViewById(R.id.text_contacts_class);
		text_contacts_coll = (TextView) findViewById(R.id.text_contacts_coll);
		text_contacts_email = (TextView) findViewById(R.id.text_contacts_email);
		text_contacts_mobile = (TextView) findViewById(R.id.text_contacts_mobile);
		// Both icons report to this activity's onClick, which tells them apart by view id.
		imag_note_office2 = (ImageView) findViewById(R.id.imag_note_office2);
		imag_note_office2.setOnClickListener(this);
		imag_call_office2 = (ImageView) findViewById(R.id.imag_call_office2);
		imag_call_office2.setOnClickListener(this);
	}
	/**
	 * 保存要显示的联系人并打开详情页
	 */
 public static void startActivity(Activity activity, int requestCode, StuContact contact) {
     // onCreate reads the extra back with getSerializableExtra, so StuContact must be Serializable
     // for this round trip.
     Intent intent = new Intent(activity,
     		StuContactsDetailsActivity.class);
     intent.putExtra("sortModel", contact);
     // The only caller shown passes request code 1. This activity never calls setResult, so the
     // caller gets RESULT_CANCELED when it closes.
     activity.startActivityForResult(intent, requestCode);
 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the views are built, and it overwrites any contact that an earlier instance
		// left in the static field.
		stuContact = (StuContact) getIntent().getSerializableExtra("sortModel");
		setContentView(R.layout.activity_stu_contactsdetails);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("联系人");
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StuContactsDetailsActivity.this.finish();
			}
		});
		
		// Order matters: initData dereferences the views that initView assigns.
		initView();
		initData();
	}

	/**
	 * 打电话/发短信
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imag_call_office2:
			// ACTION_DIAL opens the dialer with the number filled in but doesn't place the call.
			// FLAG_ACTIVITY_NEW_TASK launches the dialer in a separate task.
			Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + stuContact.getMobile()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.imag_note_office2:
			// The smsto: URI opens a messaging app addressed to the mobile number; an empty number
			// yields "smsto:" with no recipient.
			startActivity(new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + stuContact.getMobile())));
			break;
		default:
			break;
		}
	}

}
