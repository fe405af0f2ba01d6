/*
 * Binds a list of Academic entries to rows built from item_academic_list, showing each entry's
 * title, department and the first ten characters of its start time. The row count and each
 * position come straight from entityList.items, and each row's id is its position.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.Academic;
import com.edu.zjicm.entity.EntityList;

public class AcademicAdapter extends BaseAdapter{
	private Context mContext;
	private EntityList entityList;
	private LayoutInflater mInflater;
	public AcademicAdapter(Context context, EntityList entityList) {
		this.mContext = context;	
		this.entityList = entityList;
		mInflater = LayoutInflater.from(context);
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
		// A null context makes every call return null instead of a row.
		if (mContext==null) {
			return null;
		}else{
			// A recycled row is refilled in place; the new layout is inflated against parent
			// without being attached to it.
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.item_academic_list, parent,false);
			}
			Academic entity = (Academic) entityList.items.get(position);
			TextView jz_title = (TextView) convertView.findViewById(R.id.jz_title);
			jz_title.setText(entity.getJzmc());
			TextView jz_department = (TextView) convertView.findViewById(R.id.jz_department);
			jz_department.setText(entity.getJzzbdw());
			TextView jz_time = (TextView) convertView.findViewById(R.id.jz_time);
			// Keeps characters 0 to 9 of the start value, so a 16-character value shows only its
			// first ten; shorter values throw StringIndexOutOfBoundsException.
			jz_time.setText(entity.getJzkssj().substring(0, 10));
		}
		return convertView;
	}

}
