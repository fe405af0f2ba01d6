/*
 * Shows EmploymentDetail entries as an expandable list. Each entry is one group, whose header
 * shows the job name, and each group has exactly one child row that shows the job's full details.
 * Both the group lookups and the child lookups index employmentDetailList.items by groupPosition,
 * so childPosition never selects data. Every field that StringUtil.isEmpty reports as empty is
 * shown as the placeholder "不详".
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.EmploymentDetail;
import com.edu.zjicm.entity.EmploymentDetailList;
import com.edu.zjicm.utils.StringUtil;

public class EmploymentDetailListAdapter extends BaseExpandableListAdapter {
	private EmploymentDetailList employmentDetailList;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean showEmploymentJob;
	
	/**
	 * Keeps a reference to the list rather than a copy, so the group count follows the list's
	 * current size.
	 */
	public EmploymentDetailListAdapter(Context context, EmploymentDetailList employmentDetailList) {
		this.employmentDetailList = employmentDetailList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}


	
	@Override
	public int getGroupCount() {
		return employmentDetailList.items.size();
	}

	/**
	 * Fixed at one, so expanding any group reveals a single detail row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return employmentDetailList.items.get(groupPosition);
	}

	/**
	 * Returns the same entity as getGroup; childPosition is ignored because every group has only
	 * one child.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return employmentDetailList.items.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Always 0 in practice, since childPosition can only be 0 when each group has one child.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Returning false tells the list that these position-based ids cannot track an item across
	 * data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycled headers are rebound in place; the layout is not attached to parent here.
		if ( convertView==null ){
			convertView= mInflater.inflate(R.layout.item_employment_detail_title, parent, false);
		}
		
		// The entry is cast without a null check, so a null entry throws NullPointerException at
		// the next call.
		EmploymentDetail entity = (EmploymentDetail) employmentDetailList.items.get(groupPosition);
		TextView jobNameView = (TextView) convertView.findViewById(R.id.job_name1_tv);
		jobNameView.setText(StringUtil.isEmpty(entity.getZWMC())?"不详":entity.getZWMC());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.item_employment_detail, parent,false);
		}
		// A fresh holder is built and left untagged on every call, so all the view lookups repeat
		// on each bind; it only groups the references for the lines below.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.job_name1_tv = (TextView) convertView.findViewById(R.id.job_name1_tv);
		viewHolder.job_img = (ImageView) convertView.findViewById(R.id.job_img);
		viewHolder.job_name2_tv = (TextView) convertView.findViewById(R.id.job_name2_tv);
		viewHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
		viewHolder.job_type_tv = (TextView) convertView.findViewById(R.id.job_type_tv);
		viewHolder.hire_way_tv = (TextView) convertView.findViewById(R.id.hire_way_tv);
		viewHolder.pay_tv = (TextView) convertView.findViewById(R.id.pay_tv);
		viewHolder.end_time_tv = (TextView) convertView.findViewById(R.id.end_time_tv);
		// The data comes from the group's entry, the same one that getGroupView shows.
		EmploymentDetail entity = (EmploymentDetail) employmentDetailList.items.get(groupPosition);
		if( entity!=null ) {
			// The job name fills two views, the header-style one and the second one in the detail
			// body.
			viewHolder.job_name1_tv.setText(StringUtil.isEmpty(entity.getZWMC()) ? "不详": entity.getZWMC());
			viewHolder.job_name2_tv.setText(StringUtil.isEmpty(entity.getZWMC()) ? "不详": entity.getZWMC());
			viewHolder.num_tv.setText(StringUtil.isEmpty(entity.getXQRS()) ? "不详": entity.getXQRS());
			viewHolder.job_type_tv.setText(StringUtil.isEmpty(entity.getGZLX()) ? "不详": entity.getGZLX());
			viewHolder.hire_way_tv.setText(StringUtil.isEmpty(entity.getPYFS()) ? "不详": entity.getPYFS());
			viewHolder.pay_tv.setText(StringUtil.isEmpty(entity.getYXJB()) ? "不详": entity.getYXJB());
			// Each detail field is handled the same way: an empty value from StringUtil.isEmpty
			// becomes "不详", and any other value is shown as it is.
			viewHolder.end_time_tv.setText(StringUtil.isEmpty(entity.getJZSJ()) ? "不详": entity.getJZSJ());
		}
		return convertView;
	}

	/**
	 * Returning true lets child rows receive click and selection events.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * A non-static inner class, so each holder keeps a reference to the adapter that created it.
	 */
	class ViewHolder{
		private TextView job_name1_tv;
		private ImageView job_img;
		private LinearLayout employment_job_ll;
		private RelativeLayout job_name1_rl;
		private TextView job_name2_tv;
		private TextView num_tv;
		private TextView job_type_tv;
		private TextView hire_way_tv;
		private TextView pay_tv;
		private TextView end_time_tv;
		private TextView line_tv;
		
	}
	

}
