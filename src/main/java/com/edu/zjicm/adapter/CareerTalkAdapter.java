/*
 * Binds CareerTalk entries to item_employment rows, caching each row's views in a ViewHolder kept
 * as the view's tag, so findViewById runs once per inflated row rather than once per bind. Each
 * text field falls back to a placeholder when its value is null or blank.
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
import com.edu.zjicm.entity.CareerTalk;
import com.edu.zjicm.entity.EntityList;

public class CareerTalkAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private EntityList entityList;

	public CareerTalkAdapter(Context context, EntityList list) {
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
		// Any exception during inflation or binding is printed and swallowed; the view is still
		// returned, and it is null if inflation was what failed.
		try {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// With a null root, the layout_* attributes on the row's root element are not
				// applied.
				convertView = mInflater.inflate(R.layout.item_employment, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.name_tv);
				holder.address = (TextView) convertView
						.findViewById(R.id.address_tv);
				holder.date = (TextView) convertView.findViewById(R.id.date_tv);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.address_img);
				// Stores the holder so later binds of this recycled view skip the lookups.
				convertView.setTag(holder);
			} else {
				// This cast holds because the views handed back here are the ones this adapter
				// inflated and tagged.
				holder = (ViewHolder) convertView.getTag();
			}

			CareerTalk entity = (CareerTalk) entityList.items.get(position);
			if (entity != null) {

				// The value is trimmed before the check, so a value of "  " shows the placeholder,
				// while " x " is shown with its spaces kept.
				holder.title.setText((entity.getZT() == null || ""
						.equals(entity.getZT().trim())) ? "不详" : entity.getZT());
				holder.address.setText((entity.getJBDD() == null || ""
						.equals(entity.getJBDD().trim())) ? "不详" : entity
						.getJBDD());
				holder.date.setText((entity.getAPRQ() == null || ""
						.equals(entity.getAPRQ().trim())) ? "不祥" : entity
						.getAPRQ());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Static so that holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView title;
		TextView address;
		TextView date;
		ImageView icon;
	}

}
