/*
 * Shows Internship records from an EntityList as list rows built from item_employment. The adapter
 * reads entityList.items on every call rather than copying it. Each row caches its views in a
 * ViewHolder stored in the row's tag. Three fields of each record fill the title, date and address
 * views, and "不详" appears when a field is null or empty.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Internship;

public class InternshipAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private EntityList entityList;


	public InternshipAdapter(Context context, EntityList list) {
		mInflater = LayoutInflater.from(context);
		entityList = list;
	}

	@Override
	public int getCount() {
		return entityList.items.size();
	}

	@Override
	public Object getItem(int position) {
		return entityList.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the root's layout params are not resolved
				// against the list.
				convertView = mInflater.inflate(R.layout.item_employment, null);
				viewHolder.title = (TextView) convertView.findViewById(R.id.name_tv);
				viewHolder.address = (TextView) convertView.findViewById(R.id.address_tv);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date_tv);
				viewHolder.icon = (ImageView)convertView.findViewById(R.id.address_img);
				// Hidden only when a row is first built; recycled rows keep it hidden because
				// nothing shows it again.
				viewHolder.icon.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Items are assumed to be Internship. Any exception in this block, such as a failed
			// cast, is printed and the row is returned as far as it got.
			Internship info = (Internship) entityList.items.get(position);
			// A null item leaves a recycled row showing the previous record's text.
			if (info != null) {
				viewHolder.title.setText((info.getYRDWMC()!=null&&!"".equals(info.getYRDWMC()))?info.getYRDWMC():"不详");
				viewHolder.date.setText((info.getJZSJ()!=null&&!"".equals(info.getJZSJ()))?info.getJZSJ():"不详");	
				viewHolder.address.setText((info.getDWDZ()!=null&&!"".equals(info.getDWDZ()))?info.getDWDZ():"不详");					
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView date;
		TextView title;
		TextView address;
	}
}
