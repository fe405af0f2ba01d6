/*
 * Binds Affiche entries to rows that reuse the item_academic_list layout, putting the headline in
 * jz_title, the source in jz_department and the publish time in jz_time. Rows are recycled, so
 * every shown field is rewritten on each bind.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.Affiche;
import com.edu.zjicm.entity.EntityList;

public class AfficheAdapter extends BaseAdapter {

	private EntityList entityList;
	private Context mContext;
	private LayoutInflater mInflater;

	public AfficheAdapter(Context context, EntityList entityList) {
		this.entityList = entityList;
		mContext = context;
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
		// The layout is inflated with parent for layout parameters but is not attached to it; the
		// list view does the attaching.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_academic_list, parent,
					false);
		}

		// Every entry in entityList.items must be an Affiche, or this cast throws
		// ClassCastException.
		Affiche affiche = (Affiche) entityList.items.get(position);
		// A null entry skips all binding, so the row is returned either freshly inflated or with
		// whatever it last held.
		if (affiche != null){
			TextView titleView = (TextView) convertView
					.findViewById(R.id.jz_title);
			titleView.setText(affiche.getXwbt());
			TextView sourceView = (TextView) convertView
					.findViewById(R.id.jz_department);
			// An empty value clears its view, so a reused row keeps no earlier entry's text;
			// getXwly() and getFbsj() must not return null here.
			if(!affiche.getXwly().equals("")){
				sourceView.setText(affiche.getXwly());
			} else {
				sourceView.setText("");
			}
 
			TextView timeView = (TextView) convertView
					.findViewById(R.id.jz_time);
			if(!affiche.getFbsj().equals("")){
				timeView.setText(affiche.getFbsj());
			} else {
				timeView.setText("");
			}
			
		}
		return convertView;
	}

}
