/*
 * Lists the child organizations returned for one organization and opens StuClassInfoActivity for
 * the one tapped. onCreate reads orgId and orgName from the Intent, shows the title bar, hides the
 * search bar and checks the user type kept in the application's preferences. A user type of "1"
 * shows the no-permission panel, while "0" shows the content and starts GetOrganizationsTaskUnit;
 * any other value loads nothing and leaves both panels as the layout sets them. The task calls
 * HttpApi.GetStuOrganization on a worker thread, skips entries whose lbdm is "99010000", appends
 * the rest to entityList and binds them to an OrganizationAdapter.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.zjicm.adapter.OrganizationAdapter;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Organization;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.view.MyToast;

public class StuYearInfoActivity extends Activity implements View.OnClickListener{
	private TextView mTitleTv;
	private static final String TAG = "CollectFragment";
	private EditText edit_search;
	private ImageView back_img;
	private LinearLayout no_permission_ll,content_ll;
	private Zjicm zjicm;
	private TextView title_tv;
	private OrganizationAdapter adapter;
	private ProgressDialog dialog;
	private EntityList entityList;
	private String orgId,orgName;

	private ListView listview_organization;

	@Override
	public  void onResume(){
		super.onResume();
	}
    public static StuYearInfoActivity newInstance(){
	    return new StuYearInfoActivity();
    }

    public String getFragmentName() {
        return TAG;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contacts);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv  = (TextView) findViewById(R.id.title_tv);
		// The layout carries both a title bar and a search bar; this screen shows the first and
		// hides the second.
		findViewById(R.id.title_rl).setVisibility(View.VISIBLE);	
		findViewById(R.id.search_ll).setVisibility(View.GONE);	
		zjicm = (Zjicm) getApplication();
		orgId = getIntent().getStringExtra("orgId");
		orgName =  getIntent().getStringExtra("orgName");
		title_tv.setText(orgName);
		entityList = new EntityList();
		listview_organization = (ListView) findViewById(R.id.listview_organization);
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		listview_organization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private Intent intent;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// The cast requires an Organization. The next screen gets orgId unchanged, "xnmc"
				// built by joining orgName with the item's zzmc, and the item's zzbh as "xn".
				Organization  organization = (Organization) entityList.items.get(position);
				intent = new Intent(StuYearInfoActivity.this,StuClassInfoActivity.class);
				intent.putExtra("orgId", orgId);
				intent.putExtra("xnmc", orgName + organization.getZzmc());
				intent.putExtra("xn", organization.getZzbh());
				startActivity(intent);
			}
		});
		
		no_permission_ll = (LinearLayout) findViewById(R.id.no_permission_ll);
        content_ll = (LinearLayout) findViewById(R.id.content_ll);
        Log.e("wally",zjicm.getmPrefAdapter().getUserType());
        // Both checks compare against the literal, so a null user type matches neither branch and
        // no request is made.
        if("1".equals(zjicm.getmPrefAdapter().getUserType())){//无权限
        	no_permission_ll.setVisibility(View.VISIBLE);
            content_ll.setVisibility(View.GONE);
        }else if("0".equals(zjicm.getmPrefAdapter().getUserType())){//有权限
        	no_permission_ll.setVisibility(View.GONE);
            content_ll.setVisibility(View.VISIBLE);
            
            new GetOrganizationsTaskUnit(orgId).execute();
        }
	}

	@Override
	public void onClick(View v) {
		// Every click closes the screen, and back_img is the only view registered with this
		// listener.
		finish();
	}
	public class GetOrganizationsTaskUnit extends AsyncTask<String, String, Object>{
    	private String orgId;
    	/**
    	 * Kept separate from entityList, so a failed or empty request leaves the rows already
    	 * shown untouched.
    	 */
    	private EntityList fetchedList;
        public GetOrganizationsTaskUnit(String orgId){
        	 this.orgId = orgId;
        	 dialog.show();
        }

		@Override
		protected Object doInBackground(String... params) {
			HttpApi api = new HttpApi();
			try {
				// Any exception leaves fetchedList null, which skips the copy loop below.
				fetchedList = api.GetStuOrganization("2",orgId,"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (fetchedList != null && fetchedList.items.size()>0){
				for (int i=0;i<fetchedList.items.size();i++){
					Organization orga = (Organization) fetchedList.items.get(i);
					// Matching entries are left out, and the rest are appended, so each run of the
					// task adds to what entityList already holds.
					if (!"99010000".equals(orga.getLbdm())){
						entityList.items.add(orga);
					}
				}
			}
			// A new adapter is built the first time; later runs only notify the existing one,
			// which already wraps the same entityList.
			if(entityList.items != null && entityList.items.size()>0 ){
				if (adapter == null){
					adapter = new OrganizationAdapter(StuYearInfoActivity.this,entityList);
					listview_organization.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else{
				// With nothing to show, the connectivity check picks between a "no network, retry"
				// message and a "no data" message.
				if (!NetWorkState.getNetworkState(StuYearInfoActivity.this)) {
					MyToast.toast(StuYearInfoActivity.this, "无网络,重试").show();
				} else {
					MyToast.toast(StuYearInfoActivity.this, "暂无数据...").show();
				}
			}
			// The dialog is dismissed last, after the list or the message has been set up, on
			// every path.
			dialog.dismiss();
		}
		
    }
	
}
