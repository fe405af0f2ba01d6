/*
 * Lists Meeting items in item_academic_list rows, with the subject in jz_title and the start date
 * in jz_time. setEntityList replaces the backing list and calls notifyDataSetChanged, and the
 * constructor uses it too. The list must be non-null by the time the framework calls getCount or
 * getView.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.Meeting;

import java.util.List;

public class MeetingAdapter extends BaseAdapter {
	private List<Meeting> entityList;

	public List<Meeting> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<Meeting> entityList) {
		this.entityList = entityList;
		notifyDataSetChanged();
	}

	private LayoutInflater mInflater;
	private Context mContext;

	public MeetingAdapter(Context context, List<Meeting> entityList) {
		mContext = context;
		// Called before mInflater is assigned; this works because notifyDataSetChanged does not
		// itself build rows.
		setEntityList(entityList);
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return entityList.size();
	}

	public Object getItem(int position) {
		return entityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_academic_list, parent,
					false);
		}
		Meeting info = entityList.get(position);
		// A null entry leaves a recycled row showing whatever text it had before.
		if (info != null) {
			TextView title = (TextView) convertView.findViewById(R.id.jz_title);
			title.setText(info.getSubject());
			TextView time = (TextView)convertView.findViewById(R.id.jz_time);
			time.setText(info.getStartDate());
		}
		return convertView;
	}
}
