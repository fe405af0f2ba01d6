/*
 * Shows one employer's details and its job list. onCreate copies the Internship, title and type
 * from the Intent into static fields, starts GetDetailTaskUnit and finds the views. The task
 * fetches an EmploymentDetailList for the type and employer name off the main thread.
 * onPostExecute then either shows a toast when nothing came back, or builds childData with one
 * child per item, attaches the ExAdapter and fills the company fields. The click, expand, collapse
 * and scroll listeners share the_group_expand_position, and through it the click handler keeps at
 * most one group open.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.entity.EmploymentDetail;
import com.edu.zjicm.entity.EmploymentDetailList;
import com.edu.zjicm.entity.Internship;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.utils.StringUtil;
import com.edu.zjicm.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class EmploymentInfoActivity extends Activity implements View.OnClickListener{
	
	private TextView title_tv;
	private ImageView back_img;
	
	/**
	 * Static, so every instance shares it; each onCreate overwrites it from its own Intent, and
	 * the background task reads it from here, as with title and employmentType.
	 */
	private static Internship mInternship;
	private TextView company_name_tv;
	private LinearLayout complany_detail_ll;
	private TextView complany_detail_tv;
	private ImageView hint_img;
	private TextView compant_type_tv;
	private TextView complany_nature_tv;
	private TextView org_type_tv;
	private TextView company_address_tv;
	private TextView company_hr_tv;
	private TextView tel_tv;
	
	/**
	 * Tracks whether the company summary is shown in full; onClick flips it and switches between
	 * three lines and unlimited lines.
	 */
	private boolean showCompanyDetai = false;
	private boolean showEmploymentJob = false;
	private CustomExpandableListView exList;
	private ExAdapter adapter;

	/**
	 * Stays null until onPostExecute assigns it; the adapter reads its items as the groups.
	 */
	private EmploymentDetailList localEntityList;
	private static String title;
	private static String employmentType;
	/**
	 * Holds one inner list per group, each holding only that group's own EmploymentDetail, so
	 * group i and its single child show the same item.
	 */
	List<List<EmploymentDetail>> childData = new ArrayList<List<EmploymentDetail>>();  
	/**
	 * Height in pixels of the group header found at the top of the list, measured in onScroll; it
	 * stays 0 until such a header has been seen there.
	 */
	private int indicatorGroupHeight;

	/**
	 * -1 means no group is open; any other value is the position of the one open group.
	 */
	private int the_group_expand_position = -1;
	private boolean isExpanding = false;

	/**
	 * Callers must open this screen through this method. It puts mInternship, title and
	 * employmentType in the Intent, so onCreate finds them there even when the screen is
	 * recreated after its process was killed; a null mInternship throws a NullPointerException
	 * at getYRDWMC.
	 */
	public static void startActivity(Activity activity, int requestCode, Internship mInternship,String mTitle, String type) {
		activity.startActivityForResult(new Intent(activity,EmploymentInfoActivity.class).putExtra("internship", mInternship)
				.putExtra("title", mTitle).putExtra("type", type), requestCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInternship = (Internship) getIntent().getSerializableExtra("internship");
		title = getIntent().getStringExtra("title");
		employmentType = getIntent().getStringExtra("type");
		setContentView(R.layout.activity_employment_info);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		// onPostExecute runs on the main thread only after this onCreate returns, so the views
		// found below are already set when it fills them.
		new GetDetailTaskUnit().execute();
		
		company_name_tv = (TextView) findViewById(R.id.company_name_tv);
		// When StringUtil.isEmpty reports the name empty, "不详" is shown instead; every text field
		// filled later uses the same pattern.
		company_name_tv.setText(StringUtil.isEmpty(mInternship.getYRDWMC())? "不详":mInternship.getYRDWMC());
		complany_detail_tv = (TextView) findViewById(R.id.complany_detail_tv);
		complany_detail_ll = (LinearLayout) findViewById(R.id.complany_detail_ll);
		complany_detail_ll.setOnClickListener(this);
		
		hint_img = (ImageView) findViewById(R.id.hint_img);
		compant_type_tv = (TextView) findViewById(R.id.compant_type_tv);
		complany_nature_tv = (TextView) findViewById(R.id.complany_nature_tv);
		org_type_tv = (TextView) findViewById(R.id.org_type_tv);
		company_address_tv = (TextView) findViewById(R.id.company_address_tv);
		company_hr_tv = (TextView) findViewById(R.id.company_hr_tv);
		tel_tv = (TextView) findViewById(R.id.tel_tv);
 
		exList = (CustomExpandableListView) findViewById(R.id.job_list); 
		adapter = new ExAdapter(this);
		// Null removes the built-in arrow; getGroupView draws its own up or down image instead.
		exList.setGroupIndicator(null);
		
		// The expand and collapse listeners keep the tracked position in step with any expansion
		// or collapse of a group.
		exList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				the_group_expand_position = groupPosition;
				isExpanding = true;
			}
		});

		exList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				the_group_expand_position = -1;
				isExpanding = false;
			}
		});

		// Returning true consumes the click, so the list does not toggle the group itself.
		// Example: with group 1 open, clicking group 3 collapses 1, expands 3 and moves 3 to the
		// top; clicking 3 again collapses it and resets the position to -1.
		exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (the_group_expand_position == -1) {
					exList.expandGroup(groupPosition);
					exList.setSelectedGroup(groupPosition);
					the_group_expand_position = groupPosition;
				} else if (the_group_expand_position == groupPosition) {
					exList.collapseGroup(groupPosition);
					the_group_expand_position = -1;
				} else {
					exList.collapseGroup(the_group_expand_position);
					exList.expandGroup(groupPosition);
					exList.setSelectedGroup(groupPosition);
					the_group_expand_position = groupPosition;
				}
				return true;
			}
		});


		exList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Finds the adapter row under the list's top-left pixel. If that row is a group
				// header, meaning it has no child index, its height is stored in
				// indicatorGroupHeight.
				int npos = view.pointToPosition(0, 0);
				if (npos != AbsListView.INVALID_POSITION) {
					long pos = exList.getExpandableListPosition(npos);
					int childPos = ExpandableListView.getPackedPositionChild(pos);
					if (childPos == AbsListView.INVALID_POSITION) {
						// npos is an adapter position; subtracting the first visible position
						// turns it into an index among the rows currently on screen.
						View groupView = exList.getChildAt(npos
								- exList.getFirstVisiblePosition());
						indicatorGroupHeight = groupView.getHeight();
					}
					// Until a header height has been measured there is nothing to size, so this
					// scroll event is ignored.
					if (indicatorGroupHeight == 0) {
						return;
					}
				}
				// The open header's visible height is computed only while a group is open.
				if (the_group_expand_position != -1) {
					getFloatingGroupHeight();

				}
			}
		});

	}
	 
 
	/**
	 * Handles the two views registered with this listener: the company summary row expands or
	 * collapses its text and flips the hint arrow, and the back image finishes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complany_detail_ll:
			if (showCompanyDetai) {
				showCompanyDetai = false;
				complany_detail_tv.setMaxLines(3);
				hint_img.setImageResource(R.drawable.down);
			} else {
				showCompanyDetai = true;
				complany_detail_tv.setMaxLines(Integer.MAX_VALUE);
				hint_img.setImageResource(R.drawable.up);
			}
			break;
		case R.id.back_img:
			finish();
			break;
		default:break;
		}
	}  
  
	// Visible height of the expanded group's header, reduced when the next group pushes into it
	private int getFloatingGroupHeight() {
		int showHeight = indicatorGroupHeight;
		// Checks the row one header height below the top. If it belongs to another group, that
		// row's top edge is how much of the open header still fits. Example: an 80 px header with
		// the next group's row at top 50 gives 50; if the row at 80 is still in the open group,
		// the full 80 is returned.
		int nEndPos = exList.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != AbsListView.INVALID_POSITION) {
			long pos = exList.getExpandableListPosition(nEndPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			if (groupPos != the_group_expand_position) {
				View viewNext = exList.getChildAt(nEndPos - exList.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
			}
		}
		return showHeight;
	}

	/**
	 * Groups come from localEntityList.items and children from childData, so onPostExecute fills
	 * both before setAdapter, and only then does the list ask for counts.
	 */
	class ExAdapter extends BaseExpandableListAdapter {
		private ViewHolder holder;
		private int mHideGroupPos = -1;
		EmploymentInfoActivity activity;

		public ExAdapter(EmploymentInfoActivity activity) {
			super();
			this.activity = activity;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) { 
			if (convertView == null) { 
				LayoutInflater inflater = (LayoutInflater) EmploymentInfoActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_employment_detail_title, null);
			}
			// The group title is that item's job name; the arrow shows up when the group is
			// expanded and down otherwise.
			EmploymentDetail ed = (EmploymentDetail) localEntityList.items.get(groupPosition);
			
			TextView job_name1_tv = (TextView) convertView.findViewById(R.id.job_name1_tv);
			job_name1_tv.setText(StringUtil.isEmpty(ed.getZWMC())? "不详" : ed.getZWMC());
			
			ImageView job_img = (ImageView) convertView.findViewById(R.id.job_img);
			if (isExpanded) {
				job_img.setBackgroundResource(R.drawable.up);
			} else {
				job_img.setBackgroundResource(R.drawable.down);
			} 
			return convertView;
		}

		/**
		 * Ids are plain positions, and hasStableIds reports them as stable.
		 */
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public Object getGroup(int groupPosition) {
			return localEntityList.items.get(groupPosition);
		}

		public int getGroupCount() {
			return localEntityList.items.size();
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) EmploymentInfoActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_employment_detail, null);
			}
			// Every call looks up the six text views on convertView again, whether the row was
			// reused or just inflated.
			holder = new ViewHolder();
			holder.job_name2_tv = (TextView) convertView.findViewById(R.id.job_name2_tv);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.job_type_tv = (TextView) convertView.findViewById(R.id.job_type_tv);
			holder.hire_way_tv = (TextView) convertView.findViewById(R.id.hire_way_tv);
			holder.pay_tv = (TextView) convertView.findViewById(R.id.pay_tv);
			holder.end_time_tv = (TextView) convertView.findViewById(R.id.end_time_tv);
			
			// Each group has exactly one child, so childPosition is 0 here; a null detail leaves a
			// reused row's earlier text in place.
			EmploymentDetail detail = childData.get(groupPosition).get(childPosition);
			if(detail != null){
				holder.job_name2_tv.setText(StringUtil.isEmpty(detail.getZWMC())? "不详" : detail.getZWMC());
				holder.num_tv.setText(StringUtil.isEmpty(detail.getXQRS())? "不详" : detail.getXQRS());
				holder.job_type_tv.setText(StringUtil.isEmpty(detail.getGZLX())? "不详" : detail.getGZLX());
				holder.hire_way_tv.setText(StringUtil.isEmpty(detail.getPYFS())? "不详" : detail.getPYFS());
				holder.pay_tv.setText(StringUtil.isEmpty(detail.getYXJB())? "不详" : detail.getYXJB());
				holder.end_time_tv.setText(StringUtil.isEmpty(detail.getJZSJ())? "不详" : detail.getJZSJ());
			}
			return convertView;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return childData.get(groupPosition).get(childPosition);
		}

		/**
		 * Given how onPostExecute builds childData, this is always 1.
		 */
		public int getChildrenCount(int groupPosition) {
				return childData.get(groupPosition).size();
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public void hideGroup(int groupPos) {
			mHideGroupPos = groupPos;
		}

	}
	
	class ViewHolder {
		private LinearLayout employment_job_ll;
		private RelativeLayout job_name1_rl;
		private TextView job_name1_tv;
		private ImageView job_img;
		private TextView line_tv;
		private TextView job_name2_tv;
		private TextView num_tv;
		private TextView job_type_tv;
		private TextView hire_way_tv;
		private TextView pay_tv;
		private TextView end_time_tv;
	}
	 
	
	public class GetDetailTaskUnit extends AsyncTask<String, String, Object> {
		
		@Override
		protected EmploymentDetailList doInBackground(String... params) {
			HttpApi httpApi = new HttpApi();
			EmploymentDetailList detailList = null;
			try { 
				detailList = httpApi.GetEmploymentDetail(employmentType, mInternship.getYRDWMC());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return detailList;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			localEntityList = (EmploymentDetailList) result;
			// A null result, a null item list or an empty one ends here with a toast, one text
			// when NetWorkState reports no connection and another otherwise; the list then gets no
			// adapter.
			if(localEntityList == null || localEntityList.items == null || localEntityList.items.size() <= 0){
				if (!NetWorkState.getNetworkState(EmploymentInfoActivity.this)) {
					Toast.makeText(EmploymentInfoActivity.this, "无网络,重试", Toast.LENGTH_LONG).show();
				} else { 
					Toast.makeText(EmploymentInfoActivity.this, "暂无数据...", Toast.LENGTH_LONG).show();
				}
				return;
			}  
			// Group i gets a one-item child list holding items[i], so childData has as many
			// entries as there are groups.
			for (int i = 0; i < localEntityList.items.size(); i++) {  
				EmploymentDetail detail = (EmploymentDetail) localEntityList.items.get(i);
				List<EmploymentDetail> children = new ArrayList<EmploymentDetail>();
				children.add(detail);
				childData.add(children); 
			}
			// Attached only after childData is built, because the adapter's child counts read it.
			exList.setAdapter(adapter);  
			complany_detail_tv.setText(StringUtil.isEmpty(localEntityList.getDwjj())?"不详" : localEntityList.getDwjj());
			compant_type_tv.setText(StringUtil.isEmpty(localEntityList.getSshy())?"不详" : localEntityList.getSshy());
			complany_nature_tv.setText(StringUtil.isEmpty(localEntityList.getDwxz())?"不详" : localEntityList.getDwxz());
			org_type_tv.setText(StringUtil.isEmpty(localEntityList.getJglx())?"不详" : localEntityList.getJglx());
			company_address_tv.setText(StringUtil.isEmpty(localEntityList.getDwdz())?"不详" : localEntityList.getDwdz());
			company_hr_tv.setText(StringUtil.isEmpty(localEntityList.getDwlxr())?"不详" : localEntityList.getDwlxr());
			tel_tv.setText(StringUtil.isEmpty(localEntityList.getLxdh())?"不详" : localEntityList.getLxdh());    
		}
	}

}
