/*
 * Lists organizations for the orgId and xn given in the intent and opens a contacts screen for a
 * tapped one. onCreate reads the extras, titles the screen with xnmc and checks the stored user
 * type. The value 1 shows the no-permission panel, 0 shows the content panel and starts one
 * GetOrganizationsTaskUnit, and any other value changes neither panel and loads nothing. The task
 * fetches through HttpApi.GetStuOrganization in the background, then on the main thread appends
 * every organization whose getLbdm() is not 99010000 to entityList and binds or refreshes the
 * adapter over that list.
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

public class StuClassInfoActivity extends Activity {

    /**
     * Returned only by getFragmentName; the Log call in onCreate uses a separate tag.
     */
    private static final String TAG = "CollectFragment";

    private Zjicm zjicm;
    private ProgressDialog dialog;
    private String orgId;
    private String xn;

    private LinearLayout no_permission_ll;
    private LinearLayout content_ll;

    private ImageView back_img;
    private ListView listview_organization;
    private OrganizationAdapter adapter;
    /**
     * Created empty in onCreate and only appended to afterwards; both the adapter and the click
     * handler read it, so row positions match its items.
     */
    private EntityList entityList;
    private TextView title_tv;
    private String xnmc;
    private EditText edit_search;

    private TextView mTitleTv;

    @Override
    public void onResume() {
        super.onResume();
    }

    public static StuClassInfoActivity newInstance() {
        return new StuClassInfoActivity();
    }

    public String getFragmentName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contacts);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.title_rl).setVisibility(View.VISIBLE);
        // Only the title bar is shown here; the search row from the shared layout is hidden.
        findViewById(R.id.search_ll).setVisibility(View.GONE);
        zjicm = (Zjicm)getApplication();
        orgId = getIntent().getStringExtra("orgId");
        xn = getIntent().getStringExtra("xn");
        xnmc = getIntent().getStringExtra("xnmc");
        title_tv.setText(xnmc);

        entityList = new EntityList();
        listview_organization = (ListView) findViewById(R.id.listview_organization);
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        // Position indexes entityList.items, the filtered list the adapter displays, not the raw
        // fetch result, so skipped organizations never shift row positions.
        listview_organization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent intent;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Organization organization = (Organization) entityList.items.get(position);
                intent = new Intent(StuClassInfoActivity.this, StuContactsActivity.class);
                // Passes on the activity's orgId and xn together with the tapped organization's
                // getZzmc() and getZzbh() as className and classId.
                intent.putExtra("orgId", orgId);
                intent.putExtra("xn", xn);
                intent.putExtra("className", organization.getZzmc());
                intent.putExtra("classId", organization.getZzbh());
                startActivity(intent);
            }
        });
        no_permission_ll = (LinearLayout) findViewById(R.id.no_permission_ll);
        content_ll = (LinearLayout) findViewById(R.id.content_ll);
        Log.e("wally", zjicm.getmPrefAdapter().getUserType());
        // The string literal comes first in each test, so a null user type matches neither branch
        // instead of throwing here.
        if("1".equals(zjicm.getmPrefAdapter().getUserType())){
            no_permission_ll.setVisibility(View.VISIBLE);
            content_ll.setVisibility(View.GONE);
        } else if("0".equals(zjicm.getmPrefAdapter().getUserType())) {
            no_permission_ll.setVisibility(View.GONE);
            content_ll.setVisibility(View.VISIBLE);
            // This is the only place a load starts; no refresh control is wired on this screen.
            new GetOrganizationsTaskUnit().execute();
        }
    }

    /**
     * 功能：异步加载类
     *
     */
    public class GetOrganizationsTaskUnit extends AsyncTask<String, String, Object> {
        /**
         * Filled by doInBackground and read by onPostExecute; the task returns null and passes its
         * data through this field, which AsyncTask makes visible to onPostExecute once
         * doInBackground ends.
         */
        EntityList fetchedList;
        public GetOrganizationsTaskUnit() {
            dialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            HttpApi httpApi = new HttpApi();
            try {
                // The first argument is always 3. On an exception fetchedList stays null, and
                // nothing is appended.
                fetchedList = httpApi.GetStuOrganization("3", orgId, xn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (fetchedList != null && fetchedList.items != null && fetchedList.items.size() > 0) {
                for (int i = 0; i < fetchedList.items.size(); i++) {
                    Organization organization = (Organization) fetchedList.items.get(i);
                    // The constant comes first, so an organization with a null getLbdm() is kept
                    // rather than throwing.
                    if(!"99010000".equals(organization.getLbdm())) {
                        entityList.items.add(organization);
                    }
                }
            }
            // Tests the accumulated list, not the fetch: if the fetch returns three items that all
            // have getLbdm() 99010000, nothing is appended and the toast branch runs.
            if (entityList.items != null && entityList.items.size() > 0) {
                // The adapter is created once and holds entityList; later loads only need
                // notifyDataSetChanged because they append to that same list.
                if (adapter == null) {
                    adapter = new OrganizationAdapter(StuClassInfoActivity.this, entityList);
                    listview_organization.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Connectivity alone picks the message, so a server failure while online reads as
                // no data.
                if (!NetWorkState.getNetworkState(StuClassInfoActivity.this)) {
                    MyToast.toast(StuClassInfoActivity.this, "无网络,重试").show();
                } else {
                    MyToast.toast(StuClassInfoActivity.this, "暂无数据...").show();
                }
            }
            // Dismissed after every outcome, including the empty and offline cases.
            dialog.dismiss();
        }
    }
}
