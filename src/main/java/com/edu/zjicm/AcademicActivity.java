/*
 * Lists lectures page by page in a pull-to-refresh list and opens a detail screen for a tapped
 * row. entityList holds every loaded item and the current page number. onRefresh resets to page 1
 * and onLoadMore advances the page, and each starts a GetAcademicTaskUnit. The task fetches that
 * page off the UI thread and appends the result to entityList. It builds the adapter on the first
 * non-empty result and only notifies it afterwards.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.AcademicAdapter;
import com.edu.zjicm.entity.Academic;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.XListView;

public class AcademicActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView academicList;
	/**
	 * 数据源
	 */
	private EntityList entityList;
	/**
	 * 适配器
	 */
	private AcademicAdapter academicAdapter;
	/**
	 * 进度条
	 */
	private ProgressDialog dialog;

	/**
	 * 停止刷新和加载更多
	 */
	private void onLoad() {
		academicList.stopRefresh();
		academicList.stopLoadMore();
		academicList.setRefreshTime("刚刚");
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
		setContentView(R.layout.activity_academic);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("学术讲座");
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		entityList = new EntityList();
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		academicList = (XListView) findViewById(R.id.academicList);
		academicList.setPullLoadEnable(true);
		academicList.setXListViewListener(this);
		academicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position is reduced by one before indexing items, so row 1 maps to
				// items[0].
				Academic academic = (Academic) entityList.items.get(position - 1);
				AcademicDetailActivity.startActivity(AcademicActivity.this, 1,
						academic);
			}
		});
		new GetAcademicTaskUnit().execute();
	}
	/**
	 * 上滑方法
	 */
	@Override
	public void onLoadMore() {
		// The page is advanced before the task starts, because doInBackground reads the page
		// number when it runs; onLoad then stops the list indicators at once, not when data
		// arrives.
		entityList.setPageNo(entityList.getPageNo() + 1);
		new GetAcademicTaskUnit().execute();
		onLoad();
	}
	/**
	 * 下拉方法
	 */
	@Override
	public void onRefresh() {
		entityList.setPageNo(1);
		// Clearing the items and dropping the adapter makes onPostExecute build a new adapter for
		// page 1. The list still shows the old adapter, so it is told of the clear first.
		entityList.items.clear();
		if (academicAdapter != null) {
			academicAdapter.notifyDataSetChanged();
		}
		academicAdapter = null;
		new GetAcademicTaskUnit().execute();
		onLoad();
	}
	/**
	 * Every task shows the activity's one shared dialog as soon as it is constructed on the UI
	 * thread, and onPostExecute dismisses it.
	 */
	public class GetAcademicTaskUnit extends AsyncTask<String, String, Object> {
		public GetAcademicTaskUnit() {
			dialog.show();
		}

		@Override
		protected Object doInBackground(String... params) {
			HttpApi api = new HttpApi();
			System.out.println("运行了一部任务了");
			try {
				// Page number and size are passed as strings; any exception is swallowed and
				// yields null, which onPostExecute treats as a failed page.
				return api.GetAcademic(entityList
						.getPageNo() + "", entityList.getPageSize() + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			EntityList entities = (EntityList) result;
			if (entities != null && entities.items != null
					&& entities.items.size() > 0) {
				for (int i = 0; i < entities.items.size(); i++) {
					entityList.items.add(entities.items.get(i));
				}
			} else if (entities == null && entityList.getPageNo() > 1) {
				// 这一页没取到，下次上滑再取它
				entityList.setPageNo(entityList.getPageNo() - 1);
			}
			// For example, page 1 returning 10 items creates the adapter, and page 2 returning 10
			// more appends them and only notifies, leaving 20 rows. An empty page with items
			// already loaded shows no toast and keeps the advanced page number; only a null result
			// rolls the page back.
			if (entityList.items != null && entityList.items.size() > 0) {
				if (academicAdapter == null) {
					academicAdapter = new AcademicAdapter(AcademicActivity.this,
							entityList);
					academicList.setAdapter(academicAdapter);
				} else {
					academicAdapter.notifyDataSetChanged();
				}
			} else {
				// The toast text depends on connectivity: a connected device gets a no-data
				// message, otherwise a retry prompt.
				if (NetWorkState.getNetworkState(AcademicActivity.this)) {
					Toast.makeText(AcademicActivity.this, "暂无数据...",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(AcademicActivity.this, "无网络,重试",
							Toast.LENGTH_LONG).show();
				}
			}
			dialog.dismiss();
		}
	}
}
