/*
 * Serves a fixed array of prebuilt views as ViewPager pages, with the array length as the page
 * count. instantiateItem adds a view to the container and returns that same view as the page key.
 * destroyItem removes it again, and isViewFromObject matches by identity because each key is its
 * own view.
 */
package com.edu.zjicm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 学术讲座ViewPager的adapter
 * 
 */
public class MeetingPagerAdapter extends PagerAdapter {

	private View[] views;

	public MeetingPagerAdapter(View[] views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views[position]);

	}

	@Override
	public int getCount() {
		return views.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each view is added only while its page is live; adding one that still has a parent would
		// throw, so destroyItem must remove it first.
		container.addView(views[position]);
		return views[position];

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
