/*
 * Shows one statistics screen for the type and code passed in the launching intent, with a
 * class-name column header. onCreate reads both extras, wires the back and refresh buttons and
 * starts a GetDataTaskUnit. Each task shows the shared progress dialog when it is built, fetches
 * through HttpApi.GetStatistics off the main thread, then fills four count views, a year label and
 * the list on the main thread. A failed or empty fetch leaves those views unchanged and shows a
 * toast instead.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.StatisticsAdapter;
import com.edu.zjicm.entity.StaticticsList;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.utils.StringUtil;

public class StatisticsClassActivity extends Activity{

    private Intent intent;

    /**
     * Copied once from the intent and passed unchanged to GetStatistics on every fetch; a missing
     * extra is passed as null.
     */
    private String type;
    private String code;
    private ProgressDialog progressDialog;

    private TextView title_year_tv;
    private TextView enroll_tv;
    private TextView reported_tv;
    private TextView payed_tv;
    private TextView unreport_tv;

    private TextView title_name_tv;
    private ListView lv;

    private boolean canClick = true;
    /**
     * Holds the result of the latest finished fetch, including null when that fetch failed.
     */
    private StaticticsList statisticsList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        intent = getIntent();
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后。。。");
        ((TextView) findViewById(R.id.title_tv)).setText("迎新统计");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { finish();}
        });

        title_year_tv = (TextView) findViewById(R.id.title_year_tv);
        enroll_tv = (TextView) findViewById(R.id.enroll_tv);
        reported_tv = (TextView) findViewById(R.id.reported_tv);
        payed_tv = (TextView) findViewById(R.id.payed_tv);
        unreport_tv = (TextView) findViewById(R.id.unreport_tv);
        title_name_tv = (TextView) findViewById(R.id.title_name_tv);
        title_name_tv.setText("班级名称");
        lv = (ListView) findViewById(R.id.lv);

        ImageView  right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setBackgroundResource(R.drawable.refresh);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {new GetDataTaskUnit().execute();}
        });
        new GetDataTaskUnit().execute();
    }


    /**
     * The Params and Progress types are not used: doInBackground ignores its arguments and reads
     * type and code from the activity.
     */
    public class GetDataTaskUnit extends AsyncTask<String, String, Object> {

        @Override
        protected StaticticsList doInBackground(String... params) {
            HttpApi httpApi = new HttpApi();
            StaticticsList fetchedList = null;
            // Any exception is printed and swallowed, so the task returns null and onPostExecute
            // takes the toast branch.
            try {
                fetchedList = httpApi.GetStatistics(type, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fetchedList;
        }

        /**
         * The dialog appears when the task is built, before execute; both places that build it run
         * on the main thread.
         */
        public GetDataTaskUnit() {progressDialog.show();}

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                statisticsList = (StaticticsList) result;
                // A non-empty items list is the only success test, so a result whose totals are
                // filled but whose items are empty counts as no data.
                if (statisticsList!= null && statisticsList.items != null && statisticsList.items.size() > 0) {
                    // Each count shows the placeholder when StringUtil.isEmpty holds for its
                    // getter value, otherwise the value with 人 appended; for example, 120 becomes
                    // 120人.
                    enroll_tv.setText(StringUtil.isEmpty(statisticsList.getZSZRS())?"不详":statisticsList.getZSZRS()+"人");
                    reported_tv.setText(StringUtil.isEmpty(statisticsList.getBDZRS())?"不详":statisticsList.getBDZRS()+"人");
                    payed_tv.setText(StringUtil.isEmpty(statisticsList.getCWJFZRS())?"不详":statisticsList.getCWJFZRS()+"人");
                    unreport_tv.setText(StringUtil.isEmpty(statisticsList.getWDRS())?"不详":statisticsList.getWDRS()+"人");
                    // The year label is left blank rather than given the placeholder when the
                    // value is empty.
                    title_year_tv.setText(StringUtil.isEmpty(statisticsList.getDQNF())?"":statisticsList.getDQNF());
                    StatisticsAdapter adapter = new StatisticsAdapter(StatisticsClassActivity.this, statisticsList);
                    lv.setAdapter(adapter);
                } else {
                    // The two failure toasts differ only by current connectivity, so a server
                    // error while online still shows the no-data message.
                    if (!NetWorkState.getNetworkState(StatisticsClassActivity.this)) {
                        Toast.makeText(StatisticsClassActivity.this, "无网络,重试", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StatisticsClassActivity.this, "暂无数据...", Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after either branch, so the dialog closes on both success and empty
                // results.
                progressDialog.dismiss();
            } catch (Exception e) {}
        }
    }
}
