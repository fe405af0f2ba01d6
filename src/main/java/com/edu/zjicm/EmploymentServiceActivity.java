/*
 * Shows four employment-service lists as swipeable pages, with four radio buttons across the top
 * acting as tabs. The pager adapter supplies two EmploymentServiceFragment1 and two
 * EmploymentServiceFragment2 instances, and each is told by setType which list it shows. Tapping a
 * tab only moves the pager; the page-change listener then restyles all four tabs, so the look of
 * the tabs always follows the pager's current page. The activity registers itself in the
 * application's activity stack and as its current activity on create, and undoes both on destroy.
 */
package com.edu.zjicm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.edu.zjicm.fragment.EmploymentServiceFragment1;
import com.edu.zjicm.fragment.EmploymentServiceFragment2;

/**
 * 就业服务页面
 */

public class EmploymentServiceActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Tabs for pages 0 to 3 in order: the selected tab gets the shape_red background and white
	 * text, and the others get top_indicator_bg and top_indicator_text.
	 */
	private RadioButton btn1, btn2, btn3,btn4;
	private ViewPager m_vp;
	private MyViewPagerAdapter adapter;
	private FragmentManager mFragmentManager;
	private TextView title_tv;
	private ImageView back_img;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_manage);
		// Must run before anything else can finish the activity, because onDestroy dereferences
		// mZjicm to undo this registration.
		mZjicm=((Zjicm) getApplication());
		mZjicm.activityStack.add(this);
		mZjicm.activity=EmploymentServiceActivity.this;
		mFragmentManager = getSupportFragmentManager();
		intent = getIntent();
		// Read from the launching intent under the key "Conference"; it is null when the extra is
		// absent.
		mConferenceId = intent.getStringExtra("Conference");
		back_img=(ImageView)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv=(TextView)findViewById(R.id.title_tv);
		title_tv.setText("就业服务");
		// 初始化 控件
		m_vp = (ViewPager) findViewById(R.id.viewpager);
		btn1 = (RadioButton) findViewById(R.id.btn1);
		// The pager opens on page 0, so the first tab is given the selected look here; the
		// listener below handles every later page change.
		btn1.setBackgroundResource(R.drawable.shape_red);
		btn2 = (RadioButton) findViewById(R.id.btn2);
		btn3 = (RadioButton) findViewById(R.id.btn3);
		btn4 = (RadioButton) findViewById(R.id.btn4);
		// 初始化ViewPager适配器
		adapter = new MyViewPagerAdapter(getSupportFragmentManager());
		// With four pages, a limit of four keeps every other page within range of the current one,
		// so no page's view is torn down while swiping.
		m_vp.setOffscreenPageLimit(4);
		m_vp.setAdapter(adapter);// 为viewpager设置adapter
		// Each button gets its own listener instance, and the listener tells the buttons apart by
		// view id.
		btn1.setOnClickListener(new ButtonTextViewClickListener());
		btn2.setOnClickListener(new ButtonTextViewClickListener());
		btn3.setOnClickListener(new ButtonTextViewClickListener());
		btn4.setOnClickListener(new ButtonTextViewClickListener());
		// 设置viewpager页面滑动监听事件
		m_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Each branch sets the checked state, background and text colour of all four tabs, so
			// no tab keeps a stale look. For example, swiping from page 0 to page 2 runs the
			// position == 2 branch: btn3 turns red with white text and btn1, btn2 and btn4 go back
			// to the indicator colours. A position outside 0 to 3 matches no branch and changes
			// nothing.
			public void onPageSelected(int position) {
				mFragmentManager.beginTransaction();
				if (position == 0) {
					btn1.setChecked(true);
					btn2.setChecked(false);
					btn3.setChecked(false);
					btn4.setChecked(false);
					btn1.setBackgroundResource(R.drawable.shape_red);
					btn2.setBackgroundResource(R.color.top_indicator_bg);
					btn3.setBackgroundResource(R.color.top_indicator_bg);
					btn4.setBackgroundResource(R.color.top_indicator_bg);
					btn1.setTextColor(getResources().getColorStateList(
							R.color.white));
					btn2.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn3.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn4.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
				} else if (position == 1) {
					btn1.setChecked(false);
					btn2.setChecked(true);
					btn3.setChecked(false);
					btn4.setChecked(false);
					btn2.setBackgroundResource(R.drawable.shape_red);
					btn1.setBackgroundResource(R.color.top_indicator_bg);
					btn3.setBackgroundResource(R.color.top_indicator_bg);
					btn4.setBackgroundResource(R.color.top_indicator_bg);
					btn2.setTextColor(getResources().getColorStateList(
							R.color.white));
					btn1.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn3.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn4.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
				}else if(position==2){
					btn1.setChecked(false);
					btn2.setChecked(false);
					btn3.setChecked(true);
					btn4.setChecked(false);
					btn3.setBackgroundResource(R.drawable.shape_red);
					btn2.setBackgroundResource(R.color.top_indicator_bg);
					btn1.setBackgroundResource(R.color.top_indicator_bg);
					btn4.setBackgroundResource(R.color.top_indicator_bg);
					btn3.setTextColor(getResources().getColorStateList(
							R.color.white));
					btn2.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn1.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn4.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
				}
				else if(position==3){
					btn1.setChecked(false);
					btn2.setChecked(false);
					btn3.setChecked(false);
					btn4.setChecked(true);
					btn4.setBackgroundResource(R.drawable.shape_red);
					btn2.setBackgroundResource(R.color.top_indicator_bg);
					btn3.setBackgroundResource(R.color.top_indicator_bg);
					btn1.setBackgroundResource(R.color.top_indicator_bg);
					btn3.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn2.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn1.setTextColor(getResources().getColorStateList(
							R.color.top_indicator_text));
					btn4.setTextColor(getResources().getColorStateList(
							R.color.white));
				}
			}
		});

	}

	/**
	 * ViewPager适配器
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Cached so repeated getItem calls for a position return the same instance;
		 * FragmentPagerAdapter itself calls getItem only when it holds no fragment for that
		 * position yet.
		 */
		private EmploymentServiceFragment1 fragment1;
		private EmploymentServiceFragment1 fragment2;
		private EmploymentServiceFragment2	fragment3;
		private EmploymentServiceFragment2	fragment4;

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for a position outside 0 to 3; getCount keeps the pager within that
			// range.
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (fragment1 == null) {
					fragment1 = new EmploymentServiceFragment1();
				}
				// The type is set on every call, before the fragment is handed to the pager, so a
				// cached instance still carries its page's type.
				fragment1.setType("zp");
				fragment = fragment1;
				break;
			case 1:
				if (fragment2 == null) {
					fragment2 = new EmploymentServiceFragment1();
				}
				fragment2.setType("sx");
				fragment = fragment2;
				break;
			case 2:
				if (fragment3 == null) {
					fragment3 = new EmploymentServiceFragment2();

				}
				fragment3.setType("zph");
				fragment = fragment3;
				break;
			case 3:
				if (fragment4 == null) {
					fragment4 = new EmploymentServiceFragment2();
				}
				fragment4.setType("xjh");
				fragment = fragment4;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the four switch cases in getItem and the four tabs.
			return 4;
		}

	}

	/**
	 * ViewPager标题点击事件
	 */
	class ButtonTextViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Maps a tab's id to its page index; setCurrentItem fires onPageSelected when the page
			// actually changes, and that is what restyles the tabs.
			switch (v.getId()) {
			case R.id.btn1:
				m_vp.setCurrentItem(0);
				break;
			case R.id.btn2:
				m_vp.setCurrentItem(1);
				break;
			case R.id.btn3:
				m_vp.setCurrentItem(2);
				break;
			case R.id.btn4:
				m_vp.setCurrentItem(3);
				break;
			default:
				break;
			}

		}

	}
	private Zjicm mZjicm;
	private Intent intent;
	private String mConferenceId;

	@Override
	public void onClick(View view) {
		// Only back_img is given this listener, so any click here closes the screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		// 关闭后离开应用的栈，也不再是当前页面
		mZjicm.activityStack.remove(this);
		// Cleared only if it still points at this activity, so a newer activity that has already
		// made itself current keeps its place.
		if (mZjicm.activity == this) {
			mZjicm.activity = null;
		}
		super.onDestroy();
	}
}
