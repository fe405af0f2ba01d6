package com.edu.zjicm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.zjicm.EmploymentMeetingActivity;
import com.edu.zjicm.HttpApi;
import com.edu.zjicm.R;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.adapter.CareerTalkAdapter;
import com.edu.zjicm.adapter.GridMenuAdapter;
import com.edu.zjicm.entity.CareerTalk;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.MyToast;
import com.edu.zjicm.view.XListView;

@SuppressLint("ValidFragment")
public class EmploymentServiceFragment2 extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener {

	public static final String TAG = "HomeFragment";
	private Activity mActivity;
	private XListView mListView;
	private LinearLayout progress_ll;
	private ImageView img_nodate;
	private CareerTalkAdapter mAdapter;
	private EntityList mEntityList;
	private GridMenuAdapter menuAdapter;
	private Zjicm zjicm;
	private TextView mTitleTv;

	private SQLiteDatabase mSQLiteDatabase;


	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private void initViews(View view) {
		mTitleTv = (TextView) view.findViewById(R.id.ivTitleName);
		mTitleTv.setText(R.string.app_name);

	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zjicm = (Zjicm) mActivity.getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.employment_service_fragment_tab1,
				container, false);

		// A new list per created view; later pages are appended to it.
		mEntityList = new EntityList();
		// and a new adapter for it, which the first page builds and sets on the new list view
		mAdapter = null;
		progress_ll = (LinearLayout) view.findViewById(R.id.progress_ll);
		img_nodate = (ImageView) view.findViewById(R.id.img_nodate);
		(new GetNewsTaskUnit(true)).execute();

		mListView = (XListView) view.findViewById(R.id.manList);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions run one above the index in mEntityList.items, so position 1 is
				// items.get(0).
				CareerTalk data = (CareerTalk) mEntityList.items.get(position - 1);

				String title = null;

				// Only "zph" gets the job-fair title; any other type, null included, gets the
				// other title.
				if ("zph".equals(type)) {
					title = "招聘会";
				} else {
					title = "宣讲会";
				}
				EmploymentMeetingActivity.startActivity(mActivity, 0, data, title);
			}

		});

		return view;
	}

	@Override
	public void onLoadMore() {
		// Advanced before the fetch since doInBackground reads it when it runs; it stays advanced
		// even if that page comes back empty, but a failed one is taken back in onPostExecute.
		mEntityList.setPageNo(mEntityList.getPageNo() + 1);
		(new GetNewsTaskUnit(false)).execute();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 and clearing first makes the refetched page replace the old rows.
		mEntityList.items.clear();
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		mEntityList.setPageNo(1);
		(new GetNewsTaskUnit(false)).execute();

		// Ends the refresh indicator immediately rather than when the fetch completes.
		onLoad();
	}

	public class GetNewsTaskUnit extends AsyncTask<String, String, Object> {

		/**
		 * show=true reveals the progress bar; onPostExecute hides it on every outcome.
		 */
		public GetNewsTaskUnit(boolean show) {
			if (show)
				progress_ll.setVisibility(View.VISIBLE);
		}

		@Override
		protected EntityList doInBackground(String... arg0) {
			HttpApi api = new HttpApi();
			EntityList result = null;
			try {
				
				// An exception leaves result null, treated later the same as an empty page, except
				// that its page number is taken back.
				result = api.GetCareerTalk(type, mEntityList.getPageNo() + "",
						mEntityList.getPageSize() + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object param) {
			super.onPostExecute(param);
			mListView.stopLoadMore();
			EntityList fetchedList = (EntityList) param;

			if (fetchedList == null || fetchedList.items == null
					|| fetchedList.items.size() <= 0) {
				// A failed fetch is asked for again by the next load-more
				if (fetchedList == null)
					mEntityList.setPageNo(mEntityList.getPageNo() - 1);
				if (!NetWorkState.getNetworkState(mActivity)) {
					MyToast.toast(mActivity, "无网络,重试").show();
				} else {
					MyToast.toast(mActivity, "暂无数据...").show();
				}

			} else {
				for (int j = 0; j < fetchedList.items.size(); j++) {
					mEntityList.items.add(fetchedList.items.get(j));
				}

				// Built once per view around mEntityList; later appends only need notifyDataSetChanged.
				if (mAdapter == null) {
					mAdapter = new CareerTalkAdapter(mActivity, mEntityList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}

			}
			progress_ll.setVisibility(View.GONE);
		}
	}

}
