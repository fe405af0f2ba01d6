/*
 * Loads enrollment statistics on a background AsyncTask through HttpApi.GetStatistics, using the
 * "type" and "code" extras. The task then fills five header text views and a list of rows. Each
 * load shows a shared progress dialog, and the refresh image starts a new load. A tap on a row
 * reads statisticsList at that position and opens StatisticsMajorActivity with type "zytj" and the
 * row's id as code.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.StatisticsAdapter;
import com.edu.zjicm.entity.Statictics;
import com.edu.zjicm.entity.StaticticsList;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.utils.StringUtil;

public class StatisticsActivity extends Activity implements
        AdapterView.OnItemClickListener {

    /**
     * Created once in onCreate, before any task exists, because each task constructor calls show()
     * on it. The same dialog is reused on every refresh.
     */
    private ProgressDialog progressDialog;
    private String type;
    private String code;
    /**
     * Replaced only when a load returns at least one item. The adapter is built from this same
     * object at the same moment, so list positions in onItemClick line up with its items.
     */
    private StaticticsList statisticsList;
    private ListView lv;
    private TextView title_year_tv, enroll_tv, reported_tv, payed_tv,
            unreport_tv;
    private boolean canClick = true;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        intent = getIntent();
        // type and code are passed unchanged to GetStatistics on every load, including refreshes.
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后。。。");

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("迎新统计");
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_year_tv = (TextView) findViewById(R.id.title_year_tv);
        enroll_tv = (TextView) findViewById(R.id.enroll_tv);
        reported_tv = (TextView) findViewById(R.id.reported_tv);
        payed_tv = (TextView) findViewById(R.id.payed_tv);
        unreport_tv = (TextView) findViewById(R.id.unreport_tv);

        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);

        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setBackgroundResource(R.drawable.refresh);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // AsyncTask instances can execute only once, so each refresh builds a new task.
                new GetDataTaskUnit().execute();
            }
        });
        new GetDataTaskUnit().execute();
    }

    // Opens the per-major statistics for the tapped unit
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows exist only after a successful load has set statisticsList and the adapter, so the
        // position always indexes a loaded item.
        Statictics sta = (Statictics) statisticsList.items.get(position);
        intent = new Intent();
        intent.setClass(this, StatisticsMajorActivity.class);
        intent.putExtra("type", "zytj");
        // The row's id becomes the code extra that the next screen sends with its own request.
        intent.putExtra("code", sta.getId());
        startActivity(intent);
    }

    public class GetDataTaskUnit extends AsyncTask<String, String, Object> {
        public GetDataTaskUnit() {
            // The constructor runs on the thread that creates the task, which here is the UI
            // thread, so the dialog is visible before execute() starts the background work.
            progressDialog.show();
        }

        @Override
        protected StaticticsList doInBackground(String... param) {
            StaticticsList staticticsList = null;
            HttpApi httpApi = new HttpApi();
            try {

                staticticsList = httpApi.GetStatistics(type, code);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return staticticsList;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // The cast cannot fail, because doInBackground returns either a StaticticsList or
                // null.
                StaticticsList list = (StaticticsList) result;
                // A null list and an empty items list both count as no data. The toast then tells
                // an offline device apart from an empty reply, and the rows shown keep their list.
                if (list != null && list.items != null
                        && list.items.size() > 0) {
                    statisticsList = list;
                    // Each count shows its raw value with the unit character appended, for example
                    // "120" becomes "120人". An empty value shows the fixed placeholder text
                    // instead.
                    enroll_tv
                            .setText(StringUtil.isEmpty(statisticsList
                                            .getZSZRS()) ? "不详" : statisticsList
                                    .getZSZRS() + "人");
                    reported_tv
                            .setText(StringUtil.isEmpty(statisticsList
                                            .getBDZRS()) ? "不详" : statisticsList
                                    .getBDZRS() + "人");
                    payed_tv
                            .setText(StringUtil.isEmpty(statisticsList
                                            .getCWJFZRS()) ? "不详" : statisticsList
                                    .getCWJFZRS() + "人");
                    unreport_tv.setText(StringUtil.isEmpty(statisticsList
                            .getWDRS()) ? "不详" : statisticsList.getWDRS()
                            + "人");
                    // The year is the only header field whose fallback is an empty string rather
                    // than the placeholder.
                    title_year_tv
                            .setText(StringUtil.isEmpty(statisticsList
                                    .getDQNF()) ? "" : statisticsList.getDQNF());
                    // Each successful load builds a new adapter, which replaces the list's
                    // previous one.
                    StatisticsAdapter adapter = new StatisticsAdapter(
                            StatisticsActivity.this, statisticsList);
                    lv.setAdapter(adapter);
                } else {
                    if (!NetWorkState
                            .getNetworkState(StatisticsActivity.this)) {
                        Toast.makeText(StatisticsActivity.this, "无网络,重试",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StatisticsActivity.this, "暂无数据...",
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Reached after both branches, so the dialog closes whether or not data arrived.
                progressDialog.dismiss();
            } catch (Exception e) {
            }

        }

    }
}
