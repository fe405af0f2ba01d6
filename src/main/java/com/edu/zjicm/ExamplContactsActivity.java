/*
 * Searches contacts by the name or student number typed into a search box and lists the matches;
 * tapping a row opens ContactsDetailsActivity for that entry. Each search first empties the
 * visible list, then a background task replaces entityList with the HttpApi result and, when it
 * finishes, binds a new adapter or reports that nobody matched. The progress dialog is shown when
 * the task is constructed and dismissed in onPostExecute.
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

import com.edu.zjicm.adapter.ExamplContactsAdapter;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.SortModel;

public class ExamplContactsActivity extends Activity implements View.OnClickListener {


	private EditText edit_search;
	private ListView listview;
	private EntityList entityList;
	private ExamplContactsAdapter adapter;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examplcontacts);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText("通讯录");
		ImageView back = (ImageView) findViewById(R.id.back_img);
		back.setOnClickListener(this);
		Button button = (Button) findViewById(R.id.img_seacher);
		button.setOnClickListener(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		entityList = new EntityList();
		listview = (ListView) findViewById(R.id.listview_examplcontacts);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes entityList.items, the list the current adapter was built
				// around, because a search replaces both together.
				SortModel mSortModel = (SortModel) entityList.items.get(position);
				ContactsDetailsActivity.startActivity(
						ExamplContactsActivity.this, 1, mSortModel);
			}
		});
		edit_search = (EditText) findViewById(R.id.edit_search);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.img_seacher:
			// The old items are cleared and the adapter notified so the screen is empty while the
			// search runs. Setting adapter to null makes onPostExecute build a fresh adapter
			// around the new EntityList.
			if (entityList.items.size() > 0)
				entityList.items.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			String exampl = edit_search.getText().toString();
			adapter = null;
			// Empty input shows a prompt and sends no request; input made only of spaces still
			// goes to the server.
			if ("".equals(exampl) || exampl.length() < 1) {
				Toast.makeText(ExamplContactsActivity.this, "请输入姓名或学号",
						Toast.LENGTH_LONG).show();
			} else {
				new ByExamplTaskUnit(exampl).execute();
			}
			break;
		case R.id.back_img:
			finish();
			break;
		}

	}

	/*
	 * 通过学号或姓名看成员信息
	 */
	public class ByExamplTaskUnit extends AsyncTask<String, String, Object> {

		String param;

		public ByExamplTaskUnit(String exampl) {
			// Runs on the UI thread, because the task is constructed from the click handler.
			dialog.show();
			this.param = exampl;
		}

		@Override
		protected Object doInBackground(String... params) {
			HttpApi api = new HttpApi();
			try {
				// If the call throws, entityList stays the object cleared in onClick, so its items
				// are empty and onPostExecute shows "查无此人".
				entityList = api.GetExamplByContacts(param);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);
			dialog.dismiss();
			// A null or empty item list gives the "查无此人" toast and leaves the list view as it was.
			if (entityList.items == null || entityList.items.size() <= 0) {
				Toast.makeText(ExamplContactsActivity.this, "查无此人",
						Toast.LENGTH_LONG).show();
			} else {
				if (adapter == null) {
					adapter = new ExamplContactsAdapter(
							ExamplContactsActivity.this, entityList);
					listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
