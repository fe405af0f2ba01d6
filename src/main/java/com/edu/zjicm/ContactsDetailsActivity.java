/*
 * Shows one contact's details passed in through the launching Intent and lets the user dial, text
 * or save that contact's numbers. onCreate reads the SortModel into a static field, inflates the
 * layout, binds views in initView and then fills them in initData; that order matters because
 * initData writes into views that initView looks up. Each number gets either its value or the
 * placeholder 不详, and a missing number also hides its row. The icon taps, the add button and long
 * presses on the three carrier numbers all read the same static sortModel, so they act on
 * whichever contact was loaded last.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.zjicm.entity.SortModel;

public class ContactsDetailsActivity extends Activity implements View.OnClickListener{
	private TextView text_contacts_zzmc;//组织名称
	private TextView text_contacts_bh;//编号
	private LinearLayout layout_cmcc;
	private LinearLayout layout_cmccShort;
	private LinearLayout layout_chinaNet;
	private LinearLayout layout_chinaNetShort;
	private LinearLayout layout_unicom;
	private LinearLayout layout_unicomShort;
	/**
	 * Rows that initData hides when the matching number is missing. The six carrier rows are bound
	 * to the same view IDs as the layout_* fields above, so each pair names one view; the office
	 * and house rows have their own IDs.
	 */
	private LinearLayout inten_layout_office1;
	private LinearLayout inten_layout_office2;
	private LinearLayout inten_layout_cmcc;
	private LinearLayout inten_layout_cmccShort;
	private LinearLayout inten_layout_chinaNet;
	private LinearLayout inten_layout_chinaNetShort;
	private LinearLayout inten_layout_unicom;
	private LinearLayout inten_layout_unicomShort;
	private LinearLayout inten_layout_family;

	private	TextView username;
	private	TextView userid;
	private TextView userJob;	
	private TextView unicomShort;
	private TextView chinaNetShort;
	private TextView cmccShort;
	private TextView officePhone1;
	private TextView officePhone2;
	private TextView familyPhone;
	private TextView cmcc;
	private TextView chinaNet;
	private TextView unicom;
	
	
	private ImageView imag_call_office1,imag_note_office1;
	private ImageView imag_call_office2,imag_note_office2;
	private ImageView imag_call_cmcc,imag_note_cmcc;
	private ImageView imag_call_cmccShort,imag_note_cmccShort;
	private ImageView imag_note_chinaNet,imag_call_chinaNet;
	private ImageView imag_note_chinaNetShort,imag_call_chinaNetShort;
	private ImageView imag_call_unicom,imag_note_unicom;
	private ImageView imag_call_unicomShort,imag_note_unicomShort;
	private ImageView imag_call_family,imag_note_family;
	
	
	private TextView text_contacts_email;//电子邮箱
	
	private Button add_bt;

	/**
	 * Static, so every instance of this activity shares it and each onCreate replaces it; all
	 * click and long-press handlers read the contact from here rather than from the Intent.
	 */
	private static SortModel sortModel;
	private TextView mTitleTv;
	
	/**
	 * Starts the detail screen for one contact, carrying it under the key sortModel, which
	 * onCreate reads back with getSerializableExtra, so the model has to be Serializable.
	 */
	public static void startActivity(Activity activity, int requestCode,SortModel mSortModel) {	// 跳转
		Intent intent = new Intent(activity, ContactsDetailsActivity.class);
		intent.putExtra("sortModel", mSortModel);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		// 创建
		super.onCreate(savedInstanceState);
		// Must be assigned before initData, which leaves every view untouched when this is null.
		sortModel = (SortModel) getIntent().getSerializableExtra("sortModel");	// Intent中的联系人,进程被杀重建后仍在

		// The content view has to be set before any findViewById call below, or the lookups return
		// null.
		setContentView(R.layout.activity_contactsdetails);

		mTitleTv = (TextView) findViewById(R.id.title_tv);		// 设置标题title
		mTitleTv.setText("联系人");
		
		// The back arrow finishes the activity and returns to the caller.
		ImageView back = (ImageView) findViewById(R.id.back_img);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView must run first, because initData writes into the fields it looks up and would
		// otherwise hit null views.
		initView();
		initData();
	}


	/**
	 * Copies each field of sortModel into its view, writing 不详 when the value is missing. Name,
	 * organization, ID, job, both office phones and the house phone are tested only against the
	 * empty string, while the six carrier numbers also count null as missing. A missing phone
	 * number also hides its row; name, organization, ID, job and email only get the placeholder.
	 */
	private void initData() {
		if(sortModel != null){
			//姓名
			if(!sortModel.getXm().equals("")){
				username.setText(sortModel.getXm());
			}else{
				username.setText("不详");
			}
			//组织名称
			if(!"".equals(sortModel.getZzmc())){
				text_contacts_zzmc.setText(sortModel.getZzmc());
			}else{
				text_contacts_zzmc.setText("不详");
			}
			//编号	
			if(!sortModel.getRybh().equals("")){
				text_contacts_bh.setText(sortModel.getRybh());
			}else{
				text_contacts_bh.setText("不详");
			}
			//工作职位
			if(!sortModel.getXzzw().equals("")){
				userJob.setText(sortModel.getXzzw());
			}else{
				userJob.setText("不详");			
			}
			//电话1
			if(!sortModel.getOfficePhone().equals("")){
				officePhone1.setText(sortModel.getOfficePhone());
			}else{
				officePhone1.setText("不详");	
				// GONE hides the row and also removes its space from the layout, so the rows below
				// move up.
				inten_layout_office1.setVisibility(View.GONE);
			}
			//电话2
			if(!sortModel.getOfficePhone2().equals("")){
				officePhone2.setText(sortModel.getOfficePhone2());
			}else{
				officePhone2.setText("不详");	
				inten_layout_office2.setVisibility(View.GONE);
			}
			//移动
			if(sortModel.getCmcc() == null ||"".equals(sortModel.getCmcc())){
				cmcc.setText("不详");
				inten_layout_cmcc.setVisibility(View.GONE);
			}else{
				cmcc.setText(sortModel.getCmcc());
			}
			//移动小号
			if(sortModel.getCmccShort() == null || sortModel.getCmccShort().equals("")){
				cmccShort.setText("不详");
				inten_layout_cmccShort.setVisibility(View.GONE);
			}else{
				cmccShort.setText(sortModel.getCmccShort());
			}
			//电信
			if(sortModel.getChinaNet() == null || sortModel.getChinaNet().equals("")){
				chinaNet.setText("不详");	
				inten_layout_chinaNet.setVisibility(View.GONE);
			}else{
				chinaNet.setText(sortModel.getChinaNet());
			}
			//电信小号
			if(sortModel.getChinanetShort() == null || sortModel.getChinanetShort().equals("")){
				chinaNetShort.setText("不详");
				inten_layout_chinaNetShort.setVisibility(View.GONE);
			}else{
				chinaNetShort.setText(sortModel.getChinanetShort());
			}
			//联通
			if(sortModel.getUnicom() == null || sortModel.getUnicom().equals("")){
				unicom.setText("不详");
				inten_layout_unicom.setVisibility(View.GONE);
			}else{
				unicom.setText(sortModel.getUnicom());
			}
			//联通小号
			if(sortModel.getUnicomShort() == null || sortModel.getUnicomShort().equals("")){
				unicomShort.setText("不详");
				inten_layout_unicomShort.setVisibility(View.GONE);
			}else{
				unicomShort.setText(sortModel.getUnicomShort());
			}
			//住宅电话
			if(!sortModel.getHousePhone().equals("")){
				familyPhone.setText(sortModel.getHousePhone());
			}else{
				familyPhone.setText("不详");	
				inten_layout_family.setVisibility(View.GONE);
			}
			//电子邮箱
			if(!sortModel.getRybh().equals("")){
				text_contacts_email.setText(sortModel.getRybh()+"@zjicm.edu.cn");
			}else{
				text_contacts_email.setText("不详");
			}
		}
	}

	

	/**
	 * Looks up every view and wires the listeners: the add button and all eighteen call and
	 * message icons go to this activity's onClick, while the cmcc, chinaNet and unicom number
	 * views get their own long-press handlers.
	 */
	private void initView() {
		layout_cmcc = (LinearLayout)findViewById(R.id.layout_cmcc);
		layout_cmccShort = (LinearLayout)findViewById(R.id.layout_cmccShort);
		text_contacts_bh = (TextView)findViewById(R.id.text_contacts_bh);
		text_contacts_zzmc = (TextView)findViewById(R.id.text_contacts_zzmc);
		layout_chinaNet = (LinearLayout)findViewById(R.id.layout_chinaNet);
		layout_chinaNetShort = (LinearLayout)findViewById(R.id.layout_chinaNetShort);
		layout_unicom = (LinearLayout)findViewById(R.id.layout_unicom);
		layout_unicomShort = (LinearLayout)findViewById(R.id.layout_unicomShort);
		username = (TextView)findViewById(R.id.text_contacts_name);
		userid = (TextView)findViewById(R.id.text_contacts_id);
		userJob = (TextView)findViewById(R.id.text_contacts_job);
		officePhone1 = (TextView)findViewById(R.id.text_contacts_officePhone1);
		officePhone2 = (TextView)findViewById(R.id.text_contacts_officePhone2);
		add_bt = (Button)findViewById(R.id.add_bt);
		add_bt.setOnClickListener(this);
		cmcc = (TextView)findViewById(R.id.text_contacts_cmcc);
		//长按事件
		cmcc.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Long-pressing the number opens the system insert-contact screen, prefilled with
				// the contact's name plus the 移动号码 suffix and this number as a mobile phone. Each
				// setType call replaces the type set before it, so the intent goes out with the
				// raw_contact directory type.
				Intent intent=new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/person");
				intent.setType("vnd.android.cursor.dir/contact");
				intent.setType("vnd.android.cursor.dir/raw_contact");
				intent.putExtra(ContactsContract.Intents.Insert.NAME, sortModel.getXm()+"-移动号码");
				intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, sortModel.getCmcc());
				intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
				intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, "123456789");
				startActivity(intent);
				// Returning true consumes the long press, so the view does not also report a
				// normal click.
				return true;
			}
		});
		cmccShort = (TextView)findViewById(R.id.text_contacts_cmccShort);
		chinaNet = (TextView)findViewById(R.id.text_contacts_chinaNet);
		chinaNet.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Same insert flow as the cmcc handler, but with the 电信号码 suffix and getChinaNet()
				// as the phone.
				Intent intent=new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/person");
				intent.setType("vnd.android.cursor.dir/contact");
				intent.setType("vnd.android.cursor.dir/raw_contact");
				intent.putExtra(ContactsContract.Intents.Insert.NAME, sortModel.getXm()+"-电信号码");
				intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, sortModel.getChinaNet());
				intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
				intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, "123456789");
				startActivity(intent);
				return true;
			}
		});
		chinaNetShort = (TextView)findViewById(R.id.text_contacts_chinaNetShort);
		unicom = (TextView)findViewById(R.id.text_contacts_unicom);
		unicom.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Same insert flow again, with the 联通号码 suffix and getUnicom() as the phone.
				Intent intent=new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/person");
				intent.setType("vnd.android.cursor.dir/contact");
				intent.setType("vnd.android.cursor.dir/raw_contact");
				intent.putExtra(ContactsContract.Intents.Insert.NAME, sortModel.getXm()+"-联通号码");
				intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, sortModel.getUnicom());
				intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
				intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, "123456789");
				startActivity(intent);
				return true;
			}
		});
		unicomShort = (TextView)findViewById(R.id.text_contacts_unicomShort);
		familyPhone = (TextView)findViewById(R.id.text_contacts_family);
		
		//判断控件是否可视
		inten_layout_office1 = (LinearLayout)findViewById(R.id.inten_layout_office1);
		inten_layout_office2 = (LinearLayout)findViewById(R.id.inten_layout_office2);
		inten_layout_cmcc =(LinearLayout)findViewById(R.id.layout_cmcc);
		inten_layout_cmccShort = (LinearLayout)findViewById(R.id.layout_cmccShort);
		inten_layout_chinaNet = (LinearLayout)findViewById(R.id.layout_chinaNet);
		inten_layout_chinaNetShort = (LinearLayout)findViewById(R.id.layout_chinaNetShort);
		inten_layout_unicom = (LinearLayout)findViewById(R.id.layout_unicom);
		inten_layout_unicomShort =(LinearLayout)findViewById(R.id.layout_unicomShort);
		inten_layout_family = (LinearLayout)findViewById(R.id.layout_family);
		
		//拨号和信息
		imag_call_office1 = (ImageView)findViewById(R.id.imag_call_office1);
		imag_call_office1.setOnClickListener(this);
		imag_note_office1 = (ImageView)findViewById(R.id.imag_note_office1);
		imag_note_office1.setOnClickListener(this);
		imag_call_office2 = (ImageView)findViewById(R.id.imag_call_office2);
		imag_call_office2.setOnClickListener(this);
		imag_note_office2 = (ImageView)findViewById(R.id.imag_note_office2);
		imag_note_office2.setOnClickListener(this);
		imag_call_cmcc = (ImageView)findViewById(R.id.imag_call_cmcc);
		imag_call_cmcc.setOnClickListener(this);
		imag_note_cmcc = (ImageView)findViewById(R.id.imag_note_cmcc);
		imag_note_cmcc.setOnClickListener(this);
		imag_call_cmccShort = (ImageView)findViewById(R.id.imag_call_cmccShort);
		imag_call_cmccShort.setOnClickListener(this);
		imag_note_cmccShort = (ImageView)findViewById(R.id.imag_note_cmccShort);
		imag_note_cmccShort.setOnClickListener(this);
		imag_call_chinaNet = (ImageView)findViewById(R.id.imag_call_chinaNet);
		imag_call_chinaNet.setOnClickListener(this);
		imag_note_chinaNet = (ImageView)findViewById(R.id.imag_note_chinaNet);
		imag_note_chinaNet.setOnClickListener(this);
		imag_call_chinaNetShort = (ImageView)findViewById(R.id.imag_call_chinaNetShort);
		imag_call_chinaNetShort.setOnClickListener(this);
		imag_note_chinaNetShort = (ImageView)findViewById(R.id.imag_note_chinaNetShort);
		imag_note_chinaNetShort.setOnClickListener(this);
		imag_call_unicom = (ImageView)findViewById(R.id.imag_call_unicom);
		imag_call_unicom.setOnClickListener(this);
		imag_note_unicom = (ImageView)findViewById(R.id.imag_note_unicom);
		imag_note_unicom.setOnClickListener(this);
		imag_call_unicomShort = (ImageView)findViewById(R.id.imag_call_unicomShort);
		imag_call_unicomShort.setOnClickListener(this);
		imag_note_unicomShort = (ImageView)findViewById(R.id.imag_note_unicomShort);
		imag_note_unicomShort.setOnClickListener(this);
		imag_call_family = (ImageView)findViewById(R.id.imag_call_family);
		imag_call_family.setOnClickListener(this);
		imag_note_family = (ImageView)findViewById(R.id.imag_note_family);
		imag_note_family.setOnClickListener(this);
		// initData is the only code that writes this field, filling it from the staff number.
		text_contacts_email = (TextView)findViewById(R.id.text_contacts_email);//电子邮箱
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bt:
			// Builds the same insert intent as the cmcc long press, so the add button always saves
			// the mobile number with the 移动号码 suffix, whichever rows are shown.
			Intent intent=new Intent(Intent.ACTION_INSERT);
			intent.setType("vnd.android.cursor.dir/person");
			intent.setType("vnd.android.cursor.dir/contact");
			intent.setType("vnd.android.cursor.dir/raw_contact");
			intent.putExtra(ContactsContract.Intents.Insert.NAME, sortModel.getXm()+"-移动号码");
			intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, sortModel.getCmcc());
			intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
			intent.putExtra(ContactsContract.Intents.Insert.IM_PROTOCOL, "123456789");
			startActivity(intent);
			break;
			//第一办公室电话
		case R.id.imag_call_office1:
			// The number is appended as it is, for example 88001234 becomes tel:88001234. Only the
			// dial intents set FLAG_ACTIVITY_NEW_TASK; the SMS intents start in the current task.
			Intent dialOffice1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getOfficePhone()));  
			dialOffice1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialOffice1);  
			break;
		case R.id.imag_note_office1:
			Intent smsOffice1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getOfficePhone()));
			startActivity(smsOffice1);
			break;
			//第二办公电话
		case R.id.imag_call_office2:
			Intent dialOffice2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getOfficePhone2()));  
			dialOffice2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialOffice2);  
			break;
		case R.id.imag_note_office2:
			Intent smsOffice2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getOfficePhone2()));
			startActivity(smsOffice2);
			break;
			//移动电话号码
		case R.id.imag_call_cmcc:
			Intent dialCmcc = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getCmcc()));  
			dialCmcc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialCmcc);  
			break;
		case R.id.imag_note_cmcc:
			Intent smsCmcc = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getCmcc()));
			startActivity(smsCmcc);
			break;
			//移动电话小号
		case R.id.imag_call_cmccShort:
			Intent dialCmccShort = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getCmccShort()));  
			dialCmccShort.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialCmccShort);  
			break;
		case R.id.imag_note_cmccShort:
			Intent smsCmccShort = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getCmccShort()));
			startActivity(smsCmccShort);
			break;
			//联通电话
		case R.id.imag_call_unicom:
			Intent dialUnicom = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getUnicom()));  
			dialUnicom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialUnicom);  
			break;
		case R.id.imag_note_unicom:
			Intent smsUnicom = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getUnicom()));
			startActivity(smsUnicom);
			break;
			//联通小号
		case R.id.imag_call_unicomShort:
			Intent dialUnicomShort = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getUnicomShort()));  
			dialUnicomShort.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialUnicomShort);  
			break;
		case R.id.imag_note_unicomShort:
			Intent smsUnicomShort = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getUnicomShort()));
			startActivity(smsUnicomShort);
			break;
		//电信
		case R.id.imag_call_chinaNet:
			Intent dialChinaNet = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getChinaNet()));  
			dialChinaNet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialChinaNet);  
			break;
		case R.id.imag_note_chinaNet:
			Intent smsChinaNet = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getChinaNet()));
			startActivity(smsChinaNet);
			break;
			//电信小号
		case R.id.imag_call_chinaNetShort:
			// Reads getChinanetShort, the same getter initData uses to fill this row.
			Intent dialChinaNetShort = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getChinanetShort()));  
			dialChinaNetShort.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialChinaNetShort);  
			break;
		case R.id.imag_note_chinaNetShort:
			Intent smsChinaNetShort = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getChinanetShort()));
			startActivity(smsChinaNetShort);
			break;
		//住宅电话
		case R.id.imag_call_family:
			// The house number follows the same dial and SMS pattern as the office numbers.
			Intent dialFamily = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sortModel.getHousePhone()));  
			dialFamily.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialFamily);  
			break;
		case R.id.imag_note_family:
			Intent smsFamily = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sortModel.getHousePhone()));
			startActivity(smsFamily);
			break;
		}
	}
}
