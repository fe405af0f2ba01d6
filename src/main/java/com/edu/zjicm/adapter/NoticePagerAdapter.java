/*
 * Feeds a ViewPager from a caller-supplied list of Fragments, returning the entry at each
 * position; the superclass handles saving and dropping their state.
 */
package com.edu.zjicm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class NoticePagerAdapter extends FragmentStatePagerAdapter {
 
	private List<Fragment> fList;  
	/**
	 * Leaves fList null, so getItem and getCount throw until a list is supplied; only the
	 * two-argument constructor yields a usable adapter.
	 */
	public NoticePagerAdapter(FragmentManager fm) {  
      super(fm);  
    }
	 
  
    public NoticePagerAdapter(FragmentManager fm, List<Fragment> fList) {  
      super(fm);  
      this.fList = fList;  
    }  
 
	@Override
	public Fragment getItem(int position) {
		return fList.get(position);
	}

	@Override
	public int getCount() {
		return fList.size();
	}
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
      // Delegates to FragmentStatePagerAdapter, which removes the fragment and keeps its saved
      // state.
      super.destroyItem (container, position, object);  
    } 

}
