/*
 * Shows the contacts of one class. onCreate reads orgId, xn, className and classId from the
 * launching Intent, titles the screen with the class name, shows a progress dialog and starts
 * LoadContactsAsyncTask. That task calls HttpApi.GetStuContacts on a worker thread and stores the
 * result in the shared conList field. Its onPostExecute closes the dialog, then either calls
 * initViews, which copies conList into SourceDateList and binds it to a ContactAdapter, or shows a
 * toast that tells a missing network apart from an empty result. Tapping a row opens
 * StuContactsDetailsActivity with that row's StuContact.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.adapter.ContactAdapter;
import com.edu.zjicm.entity.ContactsList;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.SortModel;
import com.edu.zjicm.entity.StuContact;
import com.edu.zjicm.utils.CharacterParser;
import com.edu.zjicm.utils.NetWorkState;
import com.edu.zjicm.utils.PinyinComparator;
import com.edu.zjicm.view.ClearEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生联系人列表
 */
public class StuContactsActivity extends Activity implements View.OnClickListener {
    private TextView mTitleTv;
    private LayoutInflater inflater;
    private ContactAdapter adapter;
    private ListView sortListView;
    private LinearLayout no_permission_ll, content_ll;
    private ClearEditText mClearEditText;
    private TextView dialog;
    private CharacterParser characterParser;
    /**
     * Rows the list shows. It is created empty in onCreate and filled by initViews, and item click
     * positions index straight into it.
     */
    private ContactsList SourceDateList;
    private PinyinComparator pinyinComparator;
    private ProgressDialog pdialog;
    private Zjicm zjicm;
    private static String orgId;
    private String xn, className, classId;
    /**
     * Written by the background task and read on the main thread in onPostExecute and initViews;
     * it stays null when the request throws IOException.
     */
    private EntityList conList;

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledDatas(List<Object> data) {
        // Each entry must be a SortModel or the cast throws ClassCastException. It is copied field
        // by field into a new SortModel that also gets a section letter taken from the pinyin of
        // the name.
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setXm(((SortModel) data.get(i)).getXm());
            sortModel.setHousePhone(((SortModel) data.get(i)).getHousePhone());
            sortModel.setUnicom(((SortModel) data.get(i)).getUnicom());
            sortModel.setCmcc(((SortModel) data.get(i)).getCmcc());
            sortModel.setRybh(((SortModel) data.get(i)).getRybh());
            sortModel.setXzzw(((SortModel) data.get(i)).getXzzw());
            sortModel.setCmccShort(((SortModel) data.get(i)).getCmccShort());
            sortModel.setChinanetShort(((SortModel) data.get(i)).getChinanetShort());
            sortModel.setChinaNet(((SortModel) data.get(i)).getChinaNet());
            sortModel.setOfficePhone2(((SortModel) data.get(i)).getOfficePhone2());
            sortModel.setUnicomShort(((SortModel) data.get(i)).getUnicomShort());
            sortModel.setJgdm(((SortModel) data.get(i)).getJgdm());
            sortModel.setOfficePhone(((SortModel) data.get(i)).getOfficePhone());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(((SortModel) data.get(i)).getXm());
            // Takes the first pinyin character and upper-cases it, so a name whose pinyin starts
            // with "zhang" gets "Z"; substring(0, 1) needs a non-empty pinyin string.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Anything that isn't a letter A to Z, such as a digit or a symbol, is grouped
                // under "#".
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 初始化联系人列表
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // Replaces the do-nothing listener installed in onCreate, now that there is data to open.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position maps directly onto SourceDateList.items because the adapter was
                // built on that same list, and each item must be a StuContact for the cast to
                // hold.
                StuContact stuContact = (StuContact) SourceDateList.items.get(position);
                StuContactsDetailsActivity.startActivity(StuContactsActivity.this, 1, stuContact);
            }
        });
        // Appends rather than replaces, so every call adds the loaded contacts to whatever
        // SourceDateList already holds.
        for (int i = 0; i < conList.items.size(); i++) {
            SourceDateList.items.add(conList.items.get(i));
        }
        adapter = new ContactAdapter(this, SourceDateList.items, "student", false);
        sortListView.setAdapter(adapter);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        // All three callbacks are empty, so typing in the filter box leaves the list unchanged.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        inflater = getLayoutInflater();
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText(R.string.collect);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        characterParser = CharacterParser.getInstance();
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // Placeholder so taps do nothing while loading; initViews installs the real listener after
        // a successful load.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        // Created before the task starts so that initViews has a list to append to.
        SourceDateList = new ContactsList();
        pdialog = new ProgressDialog(this);
        pdialog.setMessage("加载中...");
        // Stays visible until onPostExecute dismisses it, on success and failure alike.
        pdialog.show();
        // orgId, xn and classId are the query arguments for GetStuContacts. They must be set here,
        // before execute, because the worker thread reads them.
        orgId = getIntent().getStringExtra("orgId");
        xn = getIntent().getStringExtra("xn");
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        // Overwrites the title string set a few lines earlier with the class name from the Intent.
        mTitleTv.setText(className);
        new LoadContactsAsyncTask().execute();
    }

    private class LoadContactsAsyncTask extends AsyncTask<Object, Integer, Integer> {
        @Override
        protected Integer doInBackground(Object... params) {
            HttpApi hApi = new HttpApi();
            try {
                // On IOException conList keeps its previous value, which is null on the first
                // load, and onPostExecute then takes the failure branch.
                conList = hApi.GetStuContacts(orgId, xn, classId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The return value carries nothing; onPostExecute judges the outcome from conList.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // The null check comes first so that a failed request never reaches items.size().
            if (conList != null && conList.items.size() > 0) {
                initViews();
            } else {
                // When nothing was loaded, a connectivity check chooses the message: a long "no
                // network, retry" toast when offline, otherwise a short "no data" toast.
                if (!NetWorkState.getNetworkState(StuContactsActivity.this)) {
                    Toast.makeText(StuContactsActivity.this, "无网络,重试", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(StuContactsActivity.this, "没有数据...", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
