/*
 * Shows a three-page swipeable screen. onCreate sets the layout and title and takes the support
 * FragmentManager, then InitViewPager creates a RecruitmentFragment, a PracticeFragment and a
 * ReshipFragment in that order and hands them, with the manager, to a NoticePagerAdapter. The back
 * image closes the screen.
 */
package com.edu.zjicm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.adapter.NoticePagerAdapter;
import com.edu.zjicm.fragment.PracticeFragment;
import com.edu.zjicm.fragment.RecruitmentFragment;
import com.edu.zjicm.fragment.ReshipFragment;

import java.util.ArrayList;
import java.util.List;

public class EmploymentActivity extends FragmentActivity {
	private ViewPager viewpager;
	private List<Fragment> fragmentsList;
	private Fragment recruitmentFragment;
	private Fragment practiceFragment;
	private Fragment reshipFragment;

	private FragmentManager mFragmentManager;
 
	private void InitViewPager() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		fragmentsList = new ArrayList<Fragment>();
		recruitmentFragment = new RecruitmentFragment();
		practiceFragment = new PracticeFragment();
		reshipFragment = new ReshipFragment();
		// List order is page order: index 0 is recruitment, 1 is practice and 2 is reship, and
		// setCurrentItem(0) opens on the first.
		fragmentsList.add(recruitmentFragment);
		fragmentsList.add(practiceFragment);
		fragmentsList.add(reshipFragment);
		viewpager.setAdapter(new NoticePagerAdapter(mFragmentManager, fragmentsList));
		viewpager.setCurrentItem(0);
		// All three callbacks are empty, so a page change does no extra work.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employment);
		((TextView) findViewById(R.id.title_tv)).setText("就业服务");
		// This must be set before InitViewPager, which passes it to the adapter.
		mFragmentManager = getSupportFragmentManager();
		InitViewPager();
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	} 

}
