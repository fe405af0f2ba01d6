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

import com.edu.zjicm.EmploymentInfoActivity;
import com.edu.zjicm.HttpApi;
import com.edu.zjicm.R;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.adapter.GridMenuAdapter;
import com.edu.zjicm.adapter.InternshipAdapter;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Internship;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.MyToast;
import com.edu.zjicm.view.XListView;

@SuppressLint("ValidFragment")
public class EmploymentServiceFragment1 extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener {

	public static final String TAG = "HomeFragment";
	private Activity mActivity;
	private XListView mListView;
	private LinearLayout progress_ll;
	private ImageView img_nodate;
	private InternshipAdapter mAdapter;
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
		// A new list per created view; every page fetched later is appended to this one.
		mEntityList = new EntityList();
		// and a new adapter for it, which the first page builds and sets on the new list view
		mAdapter = null;
		progress_ll = (LinearLayout) view.findViewById(R.id.progress_ll);
		img_nodate = (ImageView) view.findViewById(R.id.img_nodate);
		(new GetNewsTaskUnit(true)).execute();

		// The first task's onPostExecute runs on the main thread only after onCreateView returns,
		// so mListView is set by the time it is used.
		mListView = (XListView) view.findViewById(R.id.manList);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list reports positions one above their index in mEntityList.items, so position
				// 1 maps to items.get(0).
				Internship data = (Internship) mEntityList.items.get(position - 1);

				String title = null;

				// Only "zp" gets the recruitment title; any other value, null included, gets the
				// internship title.
				if ("zp".equals(type)) {
					title = "招聘信息";
				} else {
					title = "实习信息";
				}

				EmploymentInfoActivity.startActivity(mActivity, 0, data, title,
						type);

			}

		});

		return view;
	}

	@Override
	public void onLoadMore() {
		// The page number moves before the fetch because doInBackground reads it when it runs; an
		// empty page still leaves it advanced, a failed one is taken back in onPostExecute.
		mEntityList.setPageNo(mEntityList.getPageNo() + 1);
		(new GetNewsTaskUnit(false)).execute();
	}

	@Override
	public void onRefresh() {
		// Clearing and resetting to page 1 first makes the new result replace the old rows instead
		// of following them.
		mEntityList.items.clear();
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		mEntityList.setPageNo(1);
		(new GetNewsTaskUnit(false)).execute();

		// Stops the refresh indicator at once, without waiting for the fetch to finish.
		onLoad();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class GetNewsTaskUnit extends AsyncTask<String, String, Object> {

		/**
		 * Runs on the creating thread; show=true reveals the progress bar, which onPostExecute
		 * always hides.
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

				// Any exception leaves result null, which onPostExecute handles like an empty
				// page, but takes the page number back.
				result = api.GetIntership(type, mEntityList.getPageNo() + "",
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
				// The message depends on connectivity at this moment, not on why the fetch
				// returned nothing.
				if (!NetWorkState.getNetworkState(mActivity)) {
					MyToast.toast(mActivity, "无网络,重试").show();
				} else {
					MyToast.toast(mActivity, "暂无数据...").show();
				}

			} else {
				for (int j = 0; j < fetchedList.items.size(); j++) {
					mEntityList.items.add(fetchedList.items.get(j));
				}

				// The adapter holds mEntityList itself, so it is created once per view and later pages
				// only need a change notification.
				if (mAdapter == null) {
					mAdapter = new InternshipAdapter(mActivity, mEntityList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}

			}
			progress_ll.setVisibility(View.GONE);
		}
	}

}
