/*
 * Application subclass that holds app-wide state. This covers the login flag and current user, the
 * check-in result, the category list, the home-menu entries, a BitmapLoader sized from the memory
 * class, the PreferencesAdapter, a shared HttpApi and a static activity stack. onCreate builds the
 * loader, check-in result, preferences adapter, stack and menu before any activity runs, so
 * activities can fetch them with getApplication(). mUser, mCategory and mHttpApi stay null until
 * their setters or login supply them. login and loginOut update the in-memory flag and persist the
 * change through PreferencesAdapter.
 */
package com.edu.zjicm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.entity.CheckResult;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.MenuList;
import com.edu.zjicm.entity.User;
import com.edu.zjicm.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用全局数据处理
 * 
 * @see Application
 */
public class Zjicm extends Application {
	@SuppressWarnings("unused")
	private static final String TAG = "Campus";
	private boolean isFirstVisit = true;
	private boolean mCheckIn = false;
	// 数据和图片获取
	private static HttpApi mHttpApi;
	private BitmapLoader mBitmapLoader;
	// Entity
	private EntityList mCategory;
	private List<MenuList> allMenu ;
	private CheckResult mChinkinResult;
	private User mUser;
	public static int FALSE = 0;
	public static int TRUE = 0;
	/**
	 * Activities add themselves here when created and remove themselves when destroyed.
	 */
	public static Stack<Activity> activityStack;
	public static Activity activity;
	public static boolean isFisrtGetPower = true;

	private PreferencesAdapter mPrefAdapter;

	/**
	 * This array and menuName are parallel: entry i of each describes the same menu item. initMenu
	 * loops over this array's length and indexes menuName with the same i.
	 */
	private int[] menuImage = { R.drawable.tzgg, R.drawable.xsjz,
			R.drawable.kyfw, R.drawable.wjdc, R.drawable.yxtj,
			R.drawable.jyfw, R.drawable.email_icon, R.drawable.app_icon,
			R.drawable.pay_icon, R.drawable.tj };
	private String[] menuName = { "通知公告", "学术讲座", "科研服务", "问卷调查", "迎新统计",
			"就业服务", "电子邮箱", "移动考勤", "校园支付", "添加更多" };

	static {
		FALSE = 1;
	}

	public boolean isFirstVisit() {
		return isFirstVisit;
	}
	public static Stack<Activity> getActivityStack() {
		return activityStack;
	}

	public static boolean isFisrtGetPower() {
		return isFisrtGetPower;
	}

	public static void setActivityStack(Stack<Activity> activityStack) {
		Zjicm.activityStack = activityStack;
	}

	public static void setFisrtGetPower(boolean isFisrtGetPower) {
		Zjicm.isFisrtGetPower = isFisrtGetPower;
	}
	

	public List<MenuList> getAllMenu() {
		return allMenu;
	}

	public CheckResult getChinkinResult() {
		return mChinkinResult;
	}

	public BitmapLoader getmBitmapLoader() {
		return mBitmapLoader;
	}


	public EntityList getmCategory() {
		return mCategory;
	}

	public CheckResult getmChinkinResult() {
		return mChinkinResult;
	}

	public HttpApi getmHttpApi() {
		return mHttpApi;
	}

	public PreferencesAdapter getmPrefAdapter() {
		return mPrefAdapter;
	}

	public User getmUser() {
		return mUser;
	}

	/**
	 * Replaces the list with a new one, numbering items from 1. For example, i = 0 yields id 1
	 * with name "通知公告" and image tzgg, and i = 9 yields id 10.
	 */
	public void initMenu() {
		allMenu = new ArrayList<MenuList>();
		for (int i = 0; i < menuImage.length; i++) {
			allMenu.add(new MenuList(i + 1, menuName[i], menuImage[i]));
		}
	}

	public boolean ismCheckIn() {

		return mCheckIn;
	}

	/**
	 * Marks the session as checked in, keeps the user in memory and persists it through
	 * PreferencesAdapter.
	 */
	public void login(User user) {
		mCheckIn = true;
		mUser = user;
		mPrefAdapter.loginUser(user);
	}

	/**
	 * mUser is not cleared here, so getmUser still returns the last user after logout.
	 */
	public void loginOut() {
		mCheckIn = false;
		mPrefAdapter.logoutUser();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 获得当前最大可用内存
		int memClass = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getMemoryClass();
		// The value is one eighth of the memory class, converted to bytes. For example, a memory
		// class of 64 gives 1024*1024*64/8 = 8,388,608 bytes (8 MB) for the bitmap loader.
		int size = 1024 * 1024 * memClass / 8;
		mBitmapLoader = new BitmapLoader(this, size);
		mChinkinResult = new CheckResult();
		mPrefAdapter = new PreferencesAdapter(this);
		activityStack = new Stack<Activity>();

		allMenu = new ArrayList<MenuList>();
		this.initMenu();
	}

	public void setAllMenu(List<MenuList> allMenu) {
		this.allMenu = allMenu;
	}

	/**
	 * Sets the same field as setmChinkinResult. Likewise, getChinkinResult and getmChinkinResult
	 * return the same field.
	 */
	public void setCheckinResult(CheckResult mChinkinResult) {
		this.mChinkinResult = mChinkinResult;
	}

	public void setFirstVisit(boolean isFirstVisit) {
		this.isFirstVisit = isFirstVisit;
	}
	public void setmCategory(Object object) {
		// Accepts null. Any other object that is not an EntityList throws ClassCastException.
		this.mCategory = (EntityList) object;
	}

	public void setmCheckIn(boolean mCheckIn) {
		this.mCheckIn = mCheckIn;
	}

	public void setmChinkinResult(CheckResult mChinkinResult) {
		this.mChinkinResult = mChinkinResult;
	}

	public void setmHttpApi(HttpApi mHttpApi) {
		Zjicm.mHttpApi = mHttpApi;
	}

	public void setmPrefAdapter(PreferencesAdapter mPrefAdapter) {
		this.mPrefAdapter = mPrefAdapter;
	}

	public void setmUser(User mUser) {
		this.mUser = mUser;
	}
	/** 用户登出 **/
	public static final String INTENT_ACTION_LOGGED_OUT = "org.edu.ishafc.intent.action.LOGGED_OUT";

	/** 用户登录名发生变更 **/
	public static final String INTENT_ACTION_SETUSER_NAME = "com.medev.hznu.intent.action.SETUSERNAME";

}
