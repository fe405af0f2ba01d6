/*
 * Shows the teacher organization list behind a user-type gate: type "1" shows the no-permission
 * panel, type "0" shows the content and fetches, and other values leave the layout as inflated.
 * The view is inflated once and kept in a field, so later onCreateView calls return it without
 * fetching again. GetOrganizationsTaskUnit fetches into its own fetchedList in the background, and
 * onPostExecute copies every item into entityList on the UI thread before binding
 * OrganizationAdapter.
 */
package com.edu.zjicm.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.zjicm.ContactsActivity;
import com.edu.zjicm.ExamplContactsActivity;
import com.edu.zjicm.HttpApi;
import com.edu.zjicm.R;
import com.edu.zjicm.Zjicm;
import com.edu.zjicm.adapter.OrganizationAdapter;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Organization;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.MyToast;

public class TeaContactsFragment extends BaseFragment {

    private static final String TAG = "CollectFragment";
    private View view;
    private EntityList entityList;
    private ProgressDialog dialog;
    private ListView listview_organization;
    private OrganizationAdapter adapter;
    private TextView mTitleTv;
    private Zjicm zjicm;
    private LinearLayout no_permission_ll;
    private LinearLayout content_ll;
    private LinearLayout search_ll;

	@Override
	public void onResume() {
		super.onResume();
	}
 
	private void initViews(View rootView) {
			// The search row opens ExamplContactsActivity; this runs only while the view is first
			// built.
			search_ll = (LinearLayout) rootView.findViewById(R.id.search_ll);
			search_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ExamplContactsActivity.class);
					startActivity(intent);
				}
			});
		}

    public static TeaContactsFragment newInstance() {
    	TeaContactsFragment fragment = new TeaContactsFragment();
        return fragment;
    }
	@Override
	public String getFragmentName() {
		return TAG;
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	zjicm = (Zjicm) getActivity().getApplication();
    	if (view == null) {
    		view = inflater.inflate(R.layout.fragment_contacts, container, false);
    		initViews(view);// 加载视图问题
    		// Created with the view and never replaced, since the adapter reads from this same
    		// object.
    		entityList = new EntityList();
    		listview_organization = (ListView) view.findViewById(R.id.listview_organization);
    		dialog = new ProgressDialog(getActivity());
    		dialog.setMessage("加载中...");
    		listview_organization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			private Intent intent;
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    				// position indexes entityList.items directly; the tapped organization's lbdm
    				// code goes to ContactsActivity with 0 as its second argument.
    				Organization organization = (Organization) entityList.items.get(position);
					ContactsActivity.startActivity(getActivity(), 0,
							organization.getLbdm());
    			} 
    		});
    		no_permission_ll = (LinearLayout) view.findViewById(R.id.no_permission_ll);
    		content_ll = (LinearLayout) view.findViewById(R.id.content_ll);
    		Log.e("wally", zjicm.getmPrefAdapter().getUserType());
    		if("1".equals(zjicm.getmPrefAdapter().getUserType())){
    			no_permission_ll.setVisibility(View.VISIBLE);
    			content_ll.setVisibility(View.GONE);
    		}else if("0".equals(zjicm.getmPrefAdapter().getUserType())){
    			no_permission_ll.setVisibility(View.GONE);
    			content_ll.setVisibility(View.VISIBLE);
    			new GetOrganizationsTaskUnit().execute();
    		}
    	}
        
        return view;
    }

    public class GetOrganizationsTaskUnit extends AsyncTask<String, String, Object>
    {
		/**
		 * Written by doInBackground and read by onPostExecute; it stays null if GetOrganization
		 * throws.
		 */
		private EntityList fetchedList;

        public GetOrganizationsTaskUnit()
        {
        	// Shows the dialog when constructed, so the task has to be created on the UI thread.
        	dialog.show();
        }
        @Override
        protected Object doInBackground(String... params)
        {
            HttpApi api = new HttpApi();
            try{

					// Any exception is printed and leaves fetchedList null, which onPostExecute
					// treats as no items.
					fetchedList = api.GetOrganization("");
            }catch (Exception e){e.printStackTrace();}
            return null;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            // The user has left the screen while the fetch ran: no activity, no window to fill
            if (!isAdded())
                return;
            // Copying happens here on the UI thread, and every fetched item is kept, with no
            // filtering by lbdm.
            if (fetchedList!=null && fetchedList.items != null && fetchedList.items.size() > 0){
                for (int i = 0; i < fetchedList.items.size(); i++){
                    Organization organization = (Organization) fetchedList.items.get(i);
					entityList.items.add(organization);
                }
            }
            if (entityList.items != null
                    && entityList.items.size() > 0) {
                // The adapter is built over entityList once; later runs only notify it.
                if (adapter == null) {
                    adapter = new OrganizationAdapter(getActivity(), entityList);
                    listview_organization.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty result toasts either no network or no data, decided by the current
                // network state.
                if (!NetWorkState.getNetworkState(getActivity())) {
                    MyToast.toast(getActivity(), "无网络,重试").show();
                } else {
                    MyToast.toast(getActivity(), "暂无数据...").show();
                }
            }
            // Reached only while the fragment is still attached, whether or not anything was
            // listed.
            dialog.dismiss();
        }
    }
}
