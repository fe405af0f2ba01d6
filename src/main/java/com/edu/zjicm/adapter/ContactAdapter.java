/*
 * Feeds the contact ListView from a list owned by the caller. getView reuses rows through
 * ViewHolder and fills in the name from the entity type that matches kind. A letter header appears
 * only on the first row of each letter group. Every row is cast without a check, so the elements
 * must match kind.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.zjicm.R;
import com.edu.zjicm.entity.SortModel;
import com.edu.zjicm.entity.StuContact;

import java.util.List;

/**
 * 联系人列表: "student" rows are StuContact, any other kind SortModel (staff). A search result
 * list (isSearch) has no letter headers and shows each student with his class, since the results
 * come from many classes.
 */
public class ContactAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so the adapter always reads the caller's current contents.
	 */
	private List<Object> list;
	private String kind;
	private boolean isSearch;
	private LayoutInflater mInflater;

	public ContactAdapter(Context mContext, List<Object> list, String kind, boolean isSearch) {
		this.mContext = mContext;
		this.list = list;
		this.kind = kind;
		this.isSearch = isSearch;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 分组字母: staff rows carry their sort letter, student rows none
	private String getLetter(int position) {
		if ("student".equals(kind)) {
			return null;
		}
		// Staff letters come from SortModel.getSortLetters, which the caller fills in before the
		// list is shown.
		return ((SortModel) list.get(position)).getSortLetters();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_contacts, parent, false);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ("student".equals(kind)) {
			StuContact stu = (StuContact) list.get(position);
			String name = stu.getUsername();
			if (isSearch && stu.getClassname() != null) {
				// Example: name "Li" with class "C1" shows "Li-C1"; a null class leaves the bare
				// name.
				name = name + "-" + stu.getClassname();
			}
			holder.tvTitle.setText(name);
		} else {
			holder.tvTitle.setText(((SortModel) list.get(position)).getXm());
		}

		// 每组第一行显示字母
		String letter = isSearch ? null : getLetter(position);
		// Search lists never show headers, and student lists get null from getLetter, so only
		// non-search staff lists can show them. Comparing with the previous row assumes the list
		// is already sorted by letter: for letters A, A, B the header shows at positions 0 and 2
		// only.
		if (letter != null && (position == 0 || !letter.equals(getLetter(position - 1)))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(letter);
		} else {
			// Reused rows must hide the header explicitly, or a header from an earlier position
			// would stay visible.
			holder.tvLetter.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
}
