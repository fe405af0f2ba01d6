/*
 * Shows the staff members of one organisation as a list grouped by the initial letter of each
 * name. startActivity stores the organisation id in a static field and then launches the screen.
 * onCreate shows a progress dialog and starts LoadContactsAsyncTask, which fetches the members
 * through HttpApi into conList in the background. Back on the UI thread, onPostExecute either
 * builds the list through initViews or shows a toast chosen by network state. initViews has
 * filledDatas tag each member with a letter, sorts with PinyinComparator and hands the result to
 * ContactAdapter; tapping a row opens ContactsDetailsActivity for that member.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.ContactAdapter;
import com.edu.zjicm.entity.ContactsList;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.SortModel;
import com.edu.zjicm.utils.CharacterParser;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.utils.PinyinComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 教职工联系人列表: the members of one organisation, sorted by the pinyin of their names.
 */
public class ContactsActivity extends Activity implements View.OnClickListener {
	private TextView mTitleTv;
	private ContactAdapter adapter;
	private ListView sortListView;
	private CharacterParser characterParser;
	private ContactsList SourceDateList;
	private PinyinComparator pinyinComparator;
	private ProgressDialog pdialog;
	// Set by startActivity and read by the background task, like the detail screens' hand-off.
	private static String orgId;
	/**
	 * Result of the background fetch; it stays null when GetContacts throws, and then the list is
	 * never built.
	 */
	private EntityList conList;

	/**
	 * orgId is static and is read later by the background task, so it keeps the value from the
	 * last call until this runs again. The launched screen's result comes back to the caller under
	 * requestCode.
	 */
	public static void startActivity(Activity activity, int requestCode, String mOrgId) {	// 跳转
		orgId = mOrgId;
		Intent intent = new Intent(activity, ContactsActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 为ListView填充数据: each member gets the first letter of its name's pinyin, "#" otherwise.
	 */
	private List<SortModel> filledDatas(List<Object> date) {
		// Every element of date is cast to SortModel, so the list must hold only SortModel objects
		// or a ClassCastException is thrown.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = (SortModel) date.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.getXm());
			// Example: pinyin "zhangsan" gives "Z". An empty pinyin gives "", and a leading digit
			// or symbol gives something outside A-Z; both fail the match below and get "#".
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString);
			} else {
				sortModel.setSortLetters("#");
			}
			// The same objects are tagged in place and returned in input order; sorting is left to
			// the caller.
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * 初始化联系人列表
	 */
	private void initViews() {
		pinyinComparator = new PinyinComparator();
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes SourceDateList.items, the same list the adapter shows, so the
				// tapped row and the opened member match.
				SortModel sortModel = (SortModel) SourceDateList.items.get(position);
				ContactsDetailsActivity.startActivity(ContactsActivity.this, 1, sortModel);
			}
		});
		// Reached only after onPostExecute has seen a non-empty conList.
		List<SortModel> sorted = filledDatas(conList.items);
		// 根据a-z进行排序
		Collections.sort(sorted, pinyinComparator);
		// Collections.sort is stable, so members with the same letter keep the server's order, and
		// "#" members come last. The adapter is given this list itself, not a copy.
		SourceDateList.items.addAll(sorted);
		adapter = new ContactAdapter(this, SourceDateList.items, "teacher", false);
		sortListView.setAdapter(adapter);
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
		setContentView(R.layout.activity_contacts);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText(R.string.collect);
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		SourceDateList = new ContactsList();
		// Shown before the task starts; onPostExecute dismisses it on both the success and the
		// failure path.
		pdialog = new ProgressDialog(this);
		pdialog.setMessage("加载中...");
		pdialog.show();
		new LoadContactsAsyncTask().execute();
	}

	private class LoadContactsAsyncTask extends AsyncTask<Object, Integer, Integer> {
		@Override
		protected Integer doInBackground(Object... params) {
			HttpApi hApi = new HttpApi();
			try {
				// An IOException is only printed, so conList keeps its earlier value, which is
				// null on the first load.
				conList = hApi.GetContacts(orgId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The Integer result is not used; onPostExecute reads conList directly.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// onPostExecute runs on the UI thread, so building views here is allowed.
			if (conList != null && conList.items.size() > 0) {
				initViews();
			} else {
				// A failed fetch and an empty result are told apart only by connectivity: with no
				// connected network the retry toast appears, otherwise the no-data toast.
				if (!NetWorkState.getNetworkState(ContactsActivity.this)) {
					Toast.makeText(ContactsActivity.this, "无网络,重试", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ContactsActivity.this, "没有数据...", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
