/*
 * Searches student contacts by a name or student number that the user types and lists the matches.
 * The search button clears the shown results, rejects empty input and starts ByExamplTaskUnit.
 * That task shows the progress dialog from its constructor and calls
 * HttpApi.GetStuExamplByContacts on a worker thread, storing the result in the shared entityList
 * field. Its onPostExecute binds the result to a new ContactAdapter or shows "查无此人". Tapping a row
 * opens StuContactsDetailsActivity with that StuContact.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.ContactAdapter;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.StuContact;

/**
 * 按姓名或学号搜索学生联系人
 */
public class StuExamplContactsActivity extends Activity implements View.OnClickListener{
	private EditText edit_search;
	/**
	 * Replaced by a new object on each successful search; item click positions index into it, and
	 * each item must be a StuContact.
	 */
	private EntityList entityList;
	private ListView listview;
	private ContactAdapter adapter;
	private ProgressDialog dialog; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examplcontacts);
		TextView tv_label = (TextView) findViewById(R.id.title_tv);
		tv_label.setText("通讯录");
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		Button btn_search = (Button) findViewById(R.id.img_seacher);
		btn_search.setOnClickListener(this);
		dialog = new ProgressDialog(this);
    	dialog.setMessage("加载中...");
    	entityList = new EntityList();
    	listview = (ListView) findViewById(R.id.listview_examplcontacts);
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				StuContact stuContact = (StuContact) entityList.items.get(position);
				StuContactsDetailsActivity.startActivity(StuExamplContactsActivity.this, 1, stuContact);
			}
		});
    	edit_search = (EditText) findViewById(R.id.edit_search);
    	edit_search.setHint("请输入姓名或学号搜索");
    	
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_seacher:
			// Empties the current list and refreshes the old adapter so that stale rows disappear
			// while the new search runs.
			if (entityList.items.size()>0){
				entityList.items.clear();
			}
			if (adapter != null){
				adapter.notifyDataSetChanged();
			}
			String param = edit_search.getText().toString();
			// doInBackground swaps entityList for a new object, which would leave an old adapter
			// pointing at the old list. Setting adapter to null here makes onPostExecute build a
			// fresh adapter on the new list.
			adapter = null;
			// Only empty input is rejected; a single character passes this check and is sent as
			// the search term.
			if("".equals(param) || param.length() < 1){
				Toast.makeText(this, "格式不正确(任意4位电话号码 或一个汉字)", Toast.LENGTH_LONG).show();
				return;
			}
			new ByExamplTaskUnit(param).execute();
			break;
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}
	public  class ByExamplTaskUnit extends AsyncTask<String, String, Object>{
		String param;
	    public ByExamplTaskUnit(String exampl){
	      	// Runs on the main thread when the task is constructed in onClick, so the dialog
	      	// appears before execute starts the background work.
	      	dialog.show();
	      	param = exampl;
	    }

		@Override
		protected Object doInBackground(String... params) {
			HttpApi api = new HttpApi();
			try {
				// Any exception leaves entityList as the list cleared in onClick, so onPostExecute
				// reports that nobody was found.
				entityList = api.GetStuExamplByContacts(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Results are shown only when at least one item came back; the "not found" toast
			// covers both an empty result and a failed request.
			if(entityList.items != null && entityList.items.size()>0 ){
				if (adapter == null){
					adapter = new ContactAdapter(StuExamplContactsActivity.this,entityList.items,"student",true);
					listview.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(StuExamplContactsActivity.this, "查无此人", Toast.LENGTH_LONG).show();
			}
		}
	}
}
