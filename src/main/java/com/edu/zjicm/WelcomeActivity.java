/*
 * Splash screen that shows the welcome layout and, after 2000 ms, opens either the first-run guide
 * or MainActivity and finishes itself. onCreate registers the activity in Zjicm's shared activity
 * stack and posts the delayed switch. It then reads the app versionCode and starts an AsyncTask
 * that reports activation through HttpApi. Because execute is called after getAppVersions returns,
 * version is already set when the task reads it. onDestroy removes the activity from the stack.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.edu.zjicm.adapter.PreferencesAdapter;

/**
 *欢迎界面
 */
public class WelcomeActivity extends Activity {

    /**
     * Delay in milliseconds before the splash moves to the next screen.
     */
    private final int SPLASH_DISPLAY_TIMEOUT = 2000;
    private PreferencesAdapter mPrefAdapter;
    /**
     * Package versionCode; it stays 0 if the lookup fails.
     */
    private int version;
    private Zjicm zjicm;

    private void IsFirst() {
        // 设置启动画面
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
                // The first-run flag is cleared as soon as the guide is chosen, so later launches
                // go to MainActivity.
                if (mPrefAdapter.getFirstRun()) {
                    // 设置为打开新用户引导界面
                    intent = new Intent(WelcomeActivity.this,FirstGuidActivity.class);
                    mPrefAdapter.setFirstRun(false);
                } else {
                    intent = new Intent(WelcomeActivity.this,MainActivity.class);
                }

                startActivity(intent);
                // Finishing here means Back from the next screen does not return to the splash.
                finish();
            }
        }, SPLASH_DISPLAY_TIMEOUT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        mPrefAdapter = new PreferencesAdapter(this);
        zjicm = (Zjicm)getApplication();
        // Zjicm.onCreate creates activityStack, and the Application is created before any
        // activity, so the stack exists here.
        Zjicm.activityStack.add(this);
        IsFirst();
        getAppVersions();
        new ActiveAsyncTask().execute();
    }

    public void getAppVersions(){
        PackageManager pManager = getPackageManager();
        try {
            // Only versionCode is read from the returned PackageInfo.
            version = pManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }


    /**
     * 激活统计
     * @see AsyncTask
     */

    private class ActiveAsyncTask extends AsyncTask<Object, Integer, String> {


        @Override
        protected String doInBackground(Object... arg0) {
            HttpApi api = new HttpApi();
            try {
                // A missing user id is sent as the text "null". Any exception is printed, and the
                // task still returns null.
                api.activeState(zjicm.getmPrefAdapter().getUserId()==null?"null":zjicm.getmPrefAdapter().getUserId(), "android", version+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    @Override
    protected void onDestroy() {
        // 关闭后离开应用的栈
        Zjicm.activityStack.remove(this);
        super.onDestroy();
    }

}
