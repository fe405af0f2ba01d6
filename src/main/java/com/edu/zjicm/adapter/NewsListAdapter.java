/*
 * Shows an EntityList of News items as rows with three text fields and a SmartImageView icon.
 * getView inflates a row or reuses one, caches its views in a ViewHolder tag, and fills them from
 * the item at that position. Each field has a fallback, so a recycled row never keeps text or an
 * image from its previous item.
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
import com.edu.zjicm.entity.News;
import com.vany.openportal.smartimage.SmartImageView;

public class NewsListAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
    /**
     * Held by reference; getCount reads items.size() with no null check, so a non-null list with
     * items is required.
     */
    private EntityList mNewsList;

    public NewsListAdapter(Context context, EntityList mList){
        mInflater = LayoutInflater.from(context);
        mNewsList = mList;
    }
	@Override
	public int getCount() {
		return mNewsList.items.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsList.items.get(position);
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
                convertView = mInflater.inflate(R.layout.item_list_news, null);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.news_title);
				viewHolder.owner= (TextView) convertView
						.findViewById(R.id.news_owner);
				viewHolder.date = (TextView) convertView
						.findViewById(R.id.news_date);
                viewHolder.icon = (SmartImageView) convertView
                        .findViewById(R.id.news_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The cast assumes every item is a News; a ClassCastException here is caught below and
			// leaves the row as it was.
			News news = (News) mNewsList.items.get(position);
			if (news != null) {
				// Null values fall back to fixed text rather than being skipped, which overwrites
				// whatever a recycled row showed.
				String title = news.getXwbt() == null ? "" : news.getXwbt();
				viewHolder.title.setText(title);

                String owner = news.getXwly() == null ? "不详" : news.getXwly();
                viewHolder.owner.setText(owner);

                String date = news.getFbsj() == null ? "不祥" : news.getFbsj();
				viewHolder.date.setText(date);

                String urlimg = news.getImgUrl();
                // Only paths longer than five characters are loaded: "a.jpg" (5) gets the default
                // drawable, while "ab.jpg" (6) is prefixed with the site root and fetched.
                if (urlimg != null && urlimg.length()>5) {
                    urlimg = "http://www.school.example/" + urlimg;
                    viewHolder.icon.setImageUrl(urlimg);
                }else{
                    // Resetting to the default is also what clears a remote image left on a
                    // recycled row.
                    viewHolder.icon.setImageResource(R.drawable.defaultnews);
                }

			}

		} catch (Exception e) {
			// Any failure while binding is printed and swallowed, and the row is returned in
			// whatever state it reached.
			e.printStackTrace();
		}
		return convertView;

	}
	
	static class ViewHolder {
        SmartImageView icon;
		TextView title;
		TextView owner;
		TextView date;
	}
}
