/*
 * Runs the app's main screen: a bottom tab widget switches four content fragments in one
 * container, and a sliding menu holds a left fragment and, for logged-in users, a right one.
 * onCreate starts an update check, then builds the menus, looks up the tab widget and registers
 * this activity as its listener; onResume reselects the saved tab index. If the server reports a
 * higher version code, a dialog offers to download the package to external storage, posting
 * notifications along the way and installing only when its signatures match the installed app.
 * Back shows a confirmation popup whose submit button finishes stacked activities, empties the
 * cache and ends the process.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.zjicm.entity.AppVersion;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.fragment.BaseSlidingFragmentActivity;
import com.edu.zjicm.fragment.ContactsFragment;
import com.edu.zjicm.fragment.LeftFragment;
import com.edu.zjicm.fragment.MeetingFragment;
import com.edu.zjicm.fragment.NewsFragment;
import com.edu.zjicm.fragment.RightFragment;
import com.edu.zjicm.fragment.SettingFragment;
import com.edu.zjicm.utils.AsyncTaskUnit;
import com.edu.zjicm.utils.CommonUtils;
import com.edu.zjicm.utils.HttpUtils;
import com.edu.zjicm.view.MyTabWidget;
import com.edu.zjicm.view.SlidingMenu;
import com.networkbench.agent.impl.NBSAppAgent;

import java.io.File;
import java.util.Arrays;
import java.util.Stack;

public class MainActivity extends BaseSlidingFragmentActivity implements MyTabWidget.OnTabSelectedListener {
	// 不同的index对应着不同的tab，设置tab的传入参数
	private int mIndex = 0;

	private FragmentTransaction mFragementTransaction;

	private NewsFragment mNewsFragment;

	private MeetingFragment mMeetingFragment;

	private ContactsFragment mContactsFragment;

	private SettingFragment mSettingFragment;

	private MyTabWidget mTabWidget;

	// 左右滑动菜单
	protected static SlidingMenu mSlidingMenu;

	private FragmentManager mFragmentManager;

	private Zjicm zjicm;

	private AlertDialog mUpdateDialog;

	private NotificationManager mNotificationManager;

	private PendingIntent mContentIntent;

	private Notification mNotification;

	/**
	 * Filled by the background step of checkUpdate and read in its onPostExecute, where the first
	 * item is taken as the release to compare against.
	 */
	private EntityList mAppVersionList;
	/**
	 * Guards onBackPressed so only one exit popup is shown at a time; the cancel button clears it,
	 * while submit ends the process instead.
	 */
	private boolean isShow;
	private View parentView;
	private static final String TAG = "MainActivity";

    // 检测更新
    private void checkUpdate() {
		// Kept for showNotificationInfo, which posts download notices once updateApk has built
		// mNotification.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        new AsyncTaskUnit(this, null, R.string.check_updateing, 0, R.string.update_failed) {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    HttpApi httpApi = new HttpApi();
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                    double clientVersion = packageInfo.versionCode;
                    mAppVersionList = httpApi.GetAppVersionList("android");
                } catch (Exception e) {
                    mReason = e;
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Every branch sends the mMsgId broadcast when one is set, so listeners hear that
                // the check finished whether or not an update exists; only the failure branch adds
                // the error toast.
                if (result) {
                    if (mAppVersionList != null && mAppVersionList.items.size() != 0) {
                        // 新版本
                        AppVersion appVersion = (AppVersion) mAppVersionList.items.get(0);
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        double clientVersion = 0;
                        if(packageInfo!=null){
                        	clientVersion = packageInfo.versionCode;
                        }
                                                
                        // Offers the update only when the server version is strictly higher:
                        // server 5 against installed 4 shows the dialog, 4 against 4 does not. If
                        // the installed info cannot be read, clientVersion stays 0 and any
                        // positive server version triggers the dialog.
                        if (!(appVersion.getClientVersion() <= clientVersion)) {
                            showUpdateDialog(appVersion.getFileUrl());
                        }

                        if (mMsgId != null)
                            mParent.sendBroadcast(new Intent(mMsgId));
                    } else {
                        if (mMsgId != null)
                            mParent.sendBroadcast(new Intent(mMsgId));
                    }
                } else {
                    if (mMsgId != null)
                        mParent.sendBroadcast(new Intent(mMsgId));
                    Toast.makeText(mParent, mParent.getString(mErroId), Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }
        }.execute();
    }
    
    /**
     * Its signature matches what a layout onClick attribute requires; the view argument is not
     * used.
     */
    public void Clear(View view){
    	deleteFilesByDirectory(this.getCacheDir());
    }
    
    /** 清空缓存文件夹*/  
    private static void deleteFilesByDirectory(File directory) {  
        // Only direct children are removed; File.delete fails on a non-empty subdirectory, so
        // nested content survives.
        if (directory != null && directory.exists() && directory.isDirectory()) {  
            for (File item : directory.listFiles()) {  
                item.delete();  
            }  
        }  
    }  

    
    /**
     * Called at the start of every tab switch so that only the fragment shown afterwards stays
     * visible; fragments not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mNewsFragment != null)
            fragmentTransaction.hide(mNewsFragment);
        if (mMeetingFragment != null)
            fragmentTransaction.hide(mMeetingFragment);
        if (mContactsFragment != null)
            fragmentTransaction.hide(mContactsFragment);
        if (mSettingFragment != null)
	        fragmentTransaction.hide(mSettingFragment);
	}

	private void init() {
		mFragmentManager = this.getSupportFragmentManager();
		mTabWidget = (MyTabWidget) this.findViewById(R.id.tab_widget);
	}

	private void initEvents() {
		mTabWidget.setOnTabSelectedListener(this);
    }
    
	private void initSlidingMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		
		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment mFrag = new LeftFragment();
		transaction.replace(R.id.main_left_fragment, mFrag);
		transaction.commit();
		// Customize the SlidingMenu
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(1);
		// Sizes scale with screen width: on a 1080-pixel-wide screen the shadow is 27 pixels and
		// 135 pixels of content stay visible beside the open menu.
		mSlidingMenu.setShadowWidth(mScreenWidth / 40);
		mSlidingMenu.setBehindOffset(mScreenWidth / 8);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(0);
		mSlidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
	}
	
	private void initView(Bundle savedInstanceState) {
		// Needs mSlidingMenu from initSlidingMenu; the right layout becomes the secondary menu
		// that ShowMenu opens.
		mSlidingMenu.setSecondaryMenu(R.layout.main_right_layout);
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		RightFragment mFrag = new RightFragment();
		t.replace(R.id.main_right_fragment, mFrag);
		t.commit();
	}

    /**
     * Reuses mNotification and mContentIntent from updateApk, so it must not run before updateApk
     * sets them; the fixed id 1 makes each call replace the previous notice.
     */
    private void showNotificationInfo(String title) {
        mNotification.setLatestEventInfo(this, "浙江传媒", title, mContentIntent);
        mNotificationManager.notify(1, mNotification);
    }  
    
    private void showUpdateDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_title));

        final String[] choices = new String[] {getString(R.string.update_now),getString(R.string.update_later)};

        // Position 0 is the update-now choice; picking the other item only closes the list dialog.
        builder.setItems(choices, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            	if(which == 0){
            		updateApk(url);
            	}
            }
        });
        mUpdateDialog = builder.create();
        mUpdateDialog.show();
    }

    private void updateApk(final String url){
        final Intent notificationIntent = new Intent(Intent.ACTION_VIEW);

        notificationIntent.setType("application/vnd.android.package-archive");

        // This first pending intent has a type but no file; it backs the download notices until
        // onPostExecute swaps in one pointing at the saved package.
        mContentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        mNotification = new Notification(R.drawable.icon, "浙江传媒", System.currentTimeMillis());

        new AsyncTaskUnit(this, null, R.string.check_updateing, 0, R.string.update_failed,false) {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    final String pathName = Environment.getExternalStorageDirectory()+"/zjicm/";
                    File dir = new File(pathName);
                    // mkdir creates only this one level, which sits directly under external
                    // storage.
                    if(!dir.exists())
                        dir.mkdir();
                    File file = new File(dir, "zjicm_.apk");
                    // Removing a leftover file means the later signature check sees only what this
                    // download wrote.
                    if(file.exists())
                        file.delete();
                    showNotificationInfo("下载中...");
                    HttpUtils.downloadFileFromURL(url,file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                showNotificationInfo("下载完成");
                String pathName = Environment.getExternalStorageDirectory() + "/zjicm/";
                File apkFile = new File(pathName + "zjicm_.apk");
                // Download errors are only logged, so this check on the saved file decides whether
                // to install; a missing, foreign or differently signed package is deleted and the
                // failure toast shown.
                if (!isSignedAsInstalledPackage(apkFile)) {
                    if (apkFile.exists())
                        apkFile.delete();
                    Toast.makeText(MainActivity.this, getString(R.string.update_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContentIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);

                showNotificationInfo("开始安装");
                startActivity(intent);
            }
        }.execute();
    }


    /**
     * Accepts the file only when it parses as a package with this app's name and a non-empty
     * signature array equal, element by element and in order, to the installed one; a failed
     * lookup yields false.
     */
    private boolean isSignedAsInstalledPackage(File apk) {
        if (apk == null || !apk.isFile())
            return false;
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0)
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Users with no stored name or with the not-logged-in placeholder go to LoginActivity; others
     * get the right-hand menu.
     */
    public void ShowMenu(View view) {
		String username = ((Zjicm) getApplication()).getmPrefAdapter().getUserName();
		if(username == null||"未登录".equals(username)){
			this.startActivity(new Intent(this, LoginActivity.class));
		}else{
			mSlidingMenu.showSecondaryMenu(true);
		}
	}

	@Override
	public void onBackPressed() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View backView = layoutInflater.inflate(
				R.layout.pop_exit, null);
		parentView = layoutInflater.inflate(R.layout.activity_main, null);

		TextView submit = (TextView) backView.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Stack<Activity> actStack = Zjicm.getActivityStack();
				// Every entry except the last is finished: with three stacked activities, indices
				// 0 and 1 are finished, then the whole stack is cleared.
				int len = actStack.size()-1;
				for(int i=0;i<len;i++){
					if(actStack.get(i)!=null){
						actStack.get(i).finish();
						continue;
					}
				}
				actStack.clear();
				// 清除缓存（在进程结束之前）
				if (MainActivity.this.getCacheDir() != null && MainActivity.this.getCacheDir().exists()
						&& MainActivity.this.getCacheDir().isDirectory()) {
					for (File item : MainActivity.this.getCacheDir().listFiles()) {
						item.delete();
					}
				}
				ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// The cache is emptied before this point because System.exit ends the process
				// right afterwards.
				mActivityManager.restartPackage(getPackageName()); 
				System.exit(0);
			}
		});
		TextView cancel = (TextView) backView
				.findViewById(R.id.cancel);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int height = dm.heightPixels;
		final PopupWindow pw = new PopupWindow(backView, screenWidth, height);
		pw.setBackgroundDrawable(new BitmapDrawable());
		// Repeated back presses do not stack popups while one is showing; cancel dismisses it and
		// resets the flag.
		if (!isShow) {
			isShow = true;
			pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		}
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
				isShow = false;
			}
		});
	}

	@Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
		setContentView(R.layout.activity_main);

		zjicm = (Zjicm) this.getApplication();

		// Order matters: initSlidingMenu must run before initView, which uses mSlidingMenu, and
		// init must find the tab widget before initEvents registers this activity on it. The
		// update check runs asynchronously and does not hold up this setup.
		checkUpdate();
		initSlidingMenu();
		initView(mSavedInstanceState);
		init();
		initEvents();
		
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").
		withLocationServiceEnabled(true).start(this.getApplicationContext());
		
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").start(this.getApplicationContext());
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs before onResume, so the restored index is the tab reselected there.
		mIndex = savedInstanceState.getInt("index");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reselecting on every resume also covers the return from LoginActivity: a refused tab
		// left mIndex at 0, so the news tab is shown.
		onTabSelected(mIndex);
		mTabWidget.setTabsDisplay(this, mIndex);
		mTabWidget.setIndicateDisplay(this, 3, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", mIndex);
	}

	@Override
	public void onTabSelected(int index) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		hideFragments(fragmentTransaction);
		String username = zjicm.getmPrefAdapter().getUserName();
		switch (index) {
		case 0:
			if (mNewsFragment == null) {
				mNewsFragment = new NewsFragment();
				fragmentTransaction.add(R.id.center_layout, mNewsFragment);
			} else {
				fragmentTransaction.show(mNewsFragment);
			}
			break;
		case 1:
			// An empty name or the not-logged-in placeholder sends the user to log in and records
			// index 0 instead of 1, so mIndex never points at a refused tab.
			if("".equals(username)||"未登录".equals(username)){
				CommonUtils.launchActivity(this, LoginActivity.class);
				index=0;
				break;
			}else{
				if (mMeetingFragment == null) {
					mMeetingFragment = new MeetingFragment();
					fragmentTransaction.add(R.id.center_layout, mMeetingFragment);
				} else {
					fragmentTransaction.show(mMeetingFragment);
				}
			}
			break;
		case 2:
			mContactsFragment=null;
			if("".equals(username)||"未登录".equals(username)){
				CommonUtils.launchActivity(this, LoginActivity.class);
				index=0;
				break;
			}else{
				if (mContactsFragment == null) {
					mContactsFragment = new ContactsFragment();
					fragmentTransaction.add(R.id.center_layout, mContactsFragment);
				} else {
					fragmentTransaction.show(mContactsFragment);
				}
			}
			break;
		case 3:
			if (mSettingFragment == null) {
				mSettingFragment = new SettingFragment();
				fragmentTransaction.add(R.id.center_layout, mSettingFragment);
			} else {
				fragmentTransaction.show(mSettingFragment);
			}
			break;
		}
		// Stores the index after any login redirect; onSaveInstanceState and onResume read it.
		mIndex = index;
		// commitAllowingStateLoss does not throw when state has already been saved, at the cost
		// that such a change may be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	
}
