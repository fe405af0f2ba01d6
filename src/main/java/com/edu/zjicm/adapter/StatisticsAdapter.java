/*
 * Fills one list row per entry of a StaticticsList, showing a name and three counts from each
 * Statictics item. Each row is built from a newly inflated layout, which is given a grey
 * background when its item reports isGray.
 */
package com.edu.zjicm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.Statictics;
import com.edu.zjicm.entity.StaticticsList;
import com.edu.zjicm.utils.StringUtil;

@SuppressLint("ResourceAsColor")
public class StatisticsAdapter extends BaseAdapter {

	private StaticticsList mStaticticsList;
	private LayoutInflater mInflater;
	private Context mContext;

	public StatisticsAdapter(Context context, StaticticsList staticticList) {
		this.mStaticticsList = staticticList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count and rows both come from the items list given to the constructor, so later
		// changes to that list appear only after the list view refreshes.
		return mStaticticsList.items.size();
	}

	@Override
	public Object getItem(int position) {
		return mStaticticsList.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		// Inflates a new row on every call instead of reusing convertView, so a grey background
		// set for one item never carries over to another row.
		convertView = mInflater.inflate(R.layout.item_statistics, parent, false);
		holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
		holder.enroll_num_tv = (TextView) convertView.findViewById(R.id.enroll_num_tv);
		holder.reported_num_tv = (TextView) convertView.findViewById(R.id.reported_num_tv);
		holder.payed_num_tv = (TextView) convertView.findViewById(R.id.payed_num_tv);
		holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);

		// A null item still yields an inflated row, with its text views left as in the layout.
		Statictics sta = (Statictics) mStaticticsList.items.get(position);

		boolean isGrey = sta != null && sta.isGray();
		if (isGrey) {
			holder.ll.setBackgroundResource(R.color.statictics_bg);
		}
		if (sta != null) {

			// Shows a fixed placeholder when the name is empty, and "0" below when the enrollment
			// value is empty.
			holder.name_tv.setText(StringUtil.isEmpty(sta.getName()) ? "不详" : sta

			.getName());
			holder.enroll_num_tv.setText(StringUtil.isEmpty(sta.getLQ()) ? "0"
					: sta.getLQ());
			// Joins two values as first(second); null values print as "null", for example
			// "null(null)".
			holder.reported_num_tv.setText(sta.getBD() + "(" + sta.getBDBFB()
					+ ")");
			holder.payed_num_tv.setText(sta.getCW() + "(" + sta.getCWBFB()
					+ ")");

		}
		return convertView;
	}

	class ViewHolder {
		private TextView name_tv;
		private TextView enroll_num_tv;
		private TextView reported_num_tv;
		private TextView payed_num_tv;
		private LinearLayout ll;
	}
}
