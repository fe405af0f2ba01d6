/*
 * Builds the contacts tab: a ViewPager holding the staff and student directory fragments through
 * NoticePagerAdapter, with a RadioGroup in the title that switches pages. Two listeners keep them
 * in step: checking a button moves the pager, and swiping a page checks the matching button. Page
 * 0 is staff and page 1 is students, paired with btn1 and btn2.
 */
package com.edu.zjicm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.edu.zjicm.R;
import com.edu.zjicm.adapter.NoticePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 tab: the staff (TeaContactsFragment) and student (StuContactsFragment) directories in a
 * pager, switched by the two buttons of the title.
 */
public class ContactsFragment extends BaseFragment {

	private static final String TAG = "ContactsFragment";
	private ViewPager viewPager;
	private RadioGroup radioGroup;

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts_title, container, false);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(TeaContactsFragment.newInstance());
		fragments.add(StuContactsFragment.newInstance());
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		// getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
		// to the activity's.
		viewPager.setAdapter(new NoticePagerAdapter(getChildFragmentManager(), fragments));
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than btn2 maps to page 0.
				viewPager.setCurrentItem(checkedId == R.id.btn2 ? 1 : 0);
			}
		});
		// 滑动页面时同步按钮
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// check fires onCheckedChanged above, which asks the pager for the page it already
				// shows.
				radioGroup.check(position == 1 ? R.id.btn2 : R.id.btn1);
			}
		});
		return view;
	}
}
