/*
 * Binds SortModel entries to item_examplcontacts rows, each showing one line made of two of the
 * entry's values joined by a hyphen.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.SortModel;

public class ExamplContactsAdapter extends BaseAdapter {

	private Context mContext;
	// 对应适配的实体对象
	private EntityList entityList;
	// 用于加载xml布局
	private LayoutInflater mInflater;

	public ExamplContactsAdapter(Context context, EntityList entityList) {
		mContext = context;
		this.entityList = entityList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 获取数据个数
	 */
	@Override
	public int getCount() {
		return entityList.items.size();
	}

	/**
	 * 获取指定对象
	 */
	@Override
	public Object getItem(int position) {
		return entityList.items.get(position);
	}

	/**
	 * 获取指定对象ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 加载列表项布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null context no row is built and null is returned.
		if (mContext == null) {
			return null;
		} else {
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.item_examplcontacts,
						parent, false);

			}
			// Entries must be SortModel instances, or this cast throws.
			SortModel entity = (SortModel) entityList.items.get(position);
			TextView titleView = (TextView) convertView.findViewById(R.id.title);
			// Values "A" and "B" give "A-B"; a null value is written as the text "null" by string
			// concatenation.
			titleView.setText(entity.getXm()+"-"+entity.getZzmc());

		}
		return convertView;
	}

}
