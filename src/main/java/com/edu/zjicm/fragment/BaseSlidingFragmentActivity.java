/*
 * Makes a SlidingMenu the activity's real content view and sends every setContentView variant into
 * its content slot, while setBehindContentView fills its menu slot. Subclasses must call
 * super.onCreate before either of these, because mSlidingMenu is created there.
 */
package com.edu.zjicm.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.edu.zjicm.view.SlidingMenu;

/**
 * 内容放在 SlidingMenu 上层的 FragmentActivity，菜单放在内容下面。
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// Calling super skips the override below, which would try to put the SlidingMenu inside
		// itself.
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated against mSlidingMenu without attaching, so the layout root's params are kept.
		setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		mSlidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
