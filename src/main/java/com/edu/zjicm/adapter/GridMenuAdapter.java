/*
 * Shows menu entries in a grid, each cell inflated from item_grid and filled with the entry's icon
 * and name. Cells are reused through Holder, so the two child views are looked up only once per
 * inflated cell.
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
import com.edu.zjicm.entity.MenuList;

import java.util.List;

/**
 * 菜单宫格：图标 + 名称。列表是调用者自己的，改动后调用 notifyDataSetChanged()
 */
public class GridMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MenuList> menus;

	public GridMenuAdapter(Context context, List<MenuList> menus) {
		this.inflater = LayoutInflater.from(context);
		this.menus = menus;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the caller's list is edited.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching gives the cell the grid's layout
			// params without adding it twice.
			convertView = inflater.inflate(R.layout.item_grid, parent, false);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
			holder.title = (TextView) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MenuList menu = menus.get(position);
		// getMenuImage must return a drawable resource id, because it is passed to
		// setImageResource.
		holder.icon.setImageResource(menu.getMenuImage());
		holder.title.setText(menu.getMenuName());
		return convertView;
	}

	private static class Holder {
		ImageView icon;
		TextView title;
	}
}
