/*
 * Lists the Organization items of an EntityList as single-text rows, each showing getZzmc. A null
 * list is treated as empty by getCount and getItem. getView reuses rows through a tagged
 * ViewHolder.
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
import com.edu.zjicm.entity.Organization;

public class OrganizationAdapter extends BaseAdapter {

    private Context mContext;
    private EntityList entityList;
    private LayoutInflater mInflater;

    public OrganizationAdapter(Context mContext, EntityList entityList){
        this.mContext = mContext;
        this.entityList = entityList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps getView, which dereferences entityList, from being
        // called in that case.
        return entityList==null?0:entityList.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Integer 0 as a placeholder when there is no list, rather than null.
        return entityList==null?Integer.valueOf(0):entityList.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the list's layout params without
            // adding the row to it.
            convertView = mInflater.inflate(R.layout.item_text_go,parent,false);
            holder.orgName = (TextView)convertView.findViewById(R.id.org_name);
            convertView.setTag(holder);
        }
        // holder is still null only when convertView was recycled, so it is then read from the
        // tag.
        if(holder==null){
            holder = (ViewHolder)convertView.getTag();
        }

        // Cast to Organization; a null entry leaves the row's text unchanged.
        Organization org = (Organization)entityList.items.get(position);
        if(org!=null){
            holder.orgName.setText(org.getZzmc());
        }

        return convertView;
    }

    class ViewHolder{
        TextView orgName;
    }
}
