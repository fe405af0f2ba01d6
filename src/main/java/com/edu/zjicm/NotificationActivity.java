/*
 * Shows five pages of ScheduleFragment in a ViewPager, each given a type string from "1" to "5",
 * with five radio buttons acting as tabs above them. A tap on a button moves the pager to its
 * page. Every page change, whether from a swipe or a tap, goes through onPageSelected, which
 * checks that page's button, gives it the red shape and white text, and resets the other four.
 * onCreate adds the activity to the application's static activityStack and stores it in
 * Zjicm.activity, and onDestroy undoes both. The back image closes the screen.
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

import com.edu.zjicm.fragment.ScheduleFragment;

public class NotificationActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView back_img;
    private TextView title_tv;
    private Intent intent;
    /**
     * Holds the "Conference" extra from the starting intent, or null when the intent carries none.
     */
    private String mConferenceId;
    private FragmentManager mFragmentManager;
    /**
     * btn1 to btn5 match pager positions 0 to 4 in that order, both in ButtonTextViewClickListener
     * and in onPageSelected.
     */
    private RadioButton btn1, btn2, btn3, btn4,btn5;
    private Zjicm mZjicm;
    private ViewPager m_vp;
    private MyViewPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mZjicm = (Zjicm)getApplication();
        // The application keeps static references to its open activities, and onDestroy must
        // remove this entry again.
        Zjicm.activityStack.add(this);
        Zjicm.activity = this;
        mFragmentManager = getSupportFragmentManager();
        intent = getIntent();
        mConferenceId = intent.getStringExtra("Conference");
        back_img = (ImageView)findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView)findViewById(R.id.title_tv);
        title_tv.setText("通知公告");
        m_vp = (ViewPager) findViewById(R.id.viewpager);
        btn1 = (RadioButton) findViewById(R.id.radio_button0);
        // ViewPager does not report page 0 as selected when it first appears, so onPageSelected
        // never styles the first tab at startup; it is given the red background here instead.
        btn1.setBackgroundResource(R.drawable.shape_red);
        btn2 = (RadioButton) findViewById(R.id.radio_button1);
        btn3 = (RadioButton) findViewById(R.id.radio_button2);
        btn4 = (RadioButton) findViewById(R.id.radio_button3);
        btn5 = (RadioButton) findViewById(R.id.radio_button4);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // With only five pages, a limit of 5 keeps every page alive. From page 0, pages 1 to 4 all
        // lie within 5 steps, so no fragment view is torn down while the user swipes between tabs.
        m_vp.setOffscreenPageLimit(5);
        m_vp.setAdapter(adapter);
        // All five buttons share one listener type, which picks the page from the clicked view's
        // id.
        btn1.setOnClickListener(new ButtonTextViewClickListener());
        btn2.setOnClickListener(new ButtonTextViewClickListener());
        btn3.setOnClickListener(new ButtonTextViewClickListener());
        btn4.setOnClickListener(new ButtonTextViewClickListener());
        btn5.setOnClickListener(new ButtonTextViewClickListener());
        // Tab styling is done only in this listener, because taps reach it too: setCurrentItem
        // reports a changed page here.
        m_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Highlights the tab button matching the selected page
            @Override
            public void onPageSelected(int position) {

                mFragmentManager.beginTransaction();
                // Each branch checks one button and unchecks the other four, then swaps
                // backgrounds and text colours to match. For example, position 2 gives btn3 the
                // red shape and white text, and btn1, btn2, btn4 and btn5 get the plain indicator
                // background and text colour. The order of calls inside a branch has no effect on
                // the result.
                if (position == 0) {
                    btn1.setChecked(true);
                    btn2.setChecked(false);
                    btn3.setChecked(false);
                    btn4.setChecked(false);
                    btn5.setChecked(false);
                    btn1.setBackgroundResource(R.drawable.shape_red);
                    btn2.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setBackgroundResource(R.color.top_indicator_bg);
                    btn4.setBackgroundResource(R.color.top_indicator_bg);
                    btn5.setBackgroundResource(R.color.top_indicator_bg);
                    btn1.setTextColor(getResources().getColorStateList(R.color.white));
                    btn2.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn3.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn4.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn5.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                } else if (position == 1) {
                    btn1.setChecked(false);
                    btn2.setChecked(true);
                    btn3.setChecked(false);
                    btn4.setChecked(false);
                    btn5.setChecked(false);
                    btn2.setBackgroundResource(R.drawable.shape_red);
                    btn1.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setBackgroundResource(R.color.top_indicator_bg);
                    btn4.setBackgroundResource(R.color.top_indicator_bg);
                    btn5.setBackgroundResource(R.color.top_indicator_bg);
                    btn2.setTextColor(getResources().getColorStateList(R.color.white));
                    btn1.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn3.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn4.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn5.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                } else if (position == 2) {
                    btn1.setChecked(false);
                    btn2.setChecked(false);
                    btn3.setChecked(true);
                    btn4.setChecked(false);
                    btn5.setChecked(false);
                    btn3.setBackgroundResource(R.drawable.shape_red);
                    btn2.setBackgroundResource(R.color.top_indicator_bg);
                    btn1.setBackgroundResource(R.color.top_indicator_bg);
                    btn4.setBackgroundResource(R.color.top_indicator_bg);
                    btn5.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setTextColor(getResources().getColorStateList(R.color.white));
                    btn2.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn1.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn4.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn5.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                } else if (position == 3) {
                    btn1.setChecked(false);
                    btn2.setChecked(false);
                    btn3.setChecked(false);
                    btn4.setChecked(true);
                    btn5.setChecked(false);
                    btn4.setBackgroundResource(R.drawable.shape_red);
                    btn2.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setBackgroundResource(R.color.top_indicator_bg);
                    btn1.setBackgroundResource(R.color.top_indicator_bg);
                    btn5.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn2.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn1.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn5.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn4.setTextColor(getResources().getColorStateList(R.color.white));
                }else if (position == 4) {
                    btn1.setChecked(false);
                    btn2.setChecked(false);
                    btn3.setChecked(false);
                    btn5.setChecked(true);
                    btn4.setChecked(false);
                    btn5.setBackgroundResource(R.drawable.shape_red);
                    btn2.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setBackgroundResource(R.color.top_indicator_bg);
                    btn1.setBackgroundResource(R.color.top_indicator_bg);
                    btn4.setBackgroundResource(R.color.top_indicator_bg);
                    btn3.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn2.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn1.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn4.setTextColor(getResources().getColorStateList(R.color.top_indicator_text));
                    btn5.setTextColor(getResources().getColorStateList(R.color.white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // 关闭后离开应用的栈，也不再是当前页面
        Zjicm.activityStack.remove(this);
        // The shared field is cleared only while it still refers to this instance, so a different
        // activity stored there in the meantime is left in place.
        if (Zjicm.activity == this) {
            Zjicm.activity = null;
        }
        super.onDestroy();
    }
    /**
     * Turns a tab tap into a page change. The tab styling then follows from onPageSelected, and
     * only when the page actually changes.
     */
    class ButtonTextViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids map to positions 0 to 4. A view with any other id falls to default and leaves
            // the pager as it is.
            switch (v.getId()) {
                case R.id.radio_button0:
                    m_vp.setCurrentItem(0);
                    break;
                case R.id.radio_button1:
                    m_vp.setCurrentItem(1);
                    break;
                case R.id.radio_button2:
                    m_vp.setCurrentItem(2);
                    break;
                case R.id.radio_button3:
                    m_vp.setCurrentItem(3);
                    break;
                case R.id.radio_button4:
                    m_vp.setCurrentItem(4);
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * Builds and caches one ScheduleFragment per position. FragmentPagerAdapter calls getItem only
     * when the FragmentManager does not already hold a fragment for that position.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * These fields are created lazily and then reused, so a repeated getItem for the same
         * position returns the same instance.
         */
        private ScheduleFragment fragment1, fragment2, fragment3, fragment4, fragment5;

        @Override
        public Fragment getItem(int position) {
            // f stays null for a position outside 0 to 4, but getCount keeps the pager within that
            // range.
            Fragment f = null;
            switch (position) {
                case 0:
                    // A fragment is created only on the first request for its position, so any
                    // state it already holds survives later calls.
                    if (fragment1 == null) {
                        fragment1 = new ScheduleFragment();
                    }
                    // The type is always the position plus one as a string, for example position 0
                    // gives "1". It is set again on every call, even for a cached fragment.
                    fragment1.setType("1");
                    f = fragment1;
                    break;
                case 1:
                    if (fragment2 == null) {
                        fragment2 = new ScheduleFragment();
                    }
                    fragment2.setType("2");
                    f = fragment2;
                    break;
                case 2:
                    if (fragment3 == null) {
                        fragment3 = new ScheduleFragment();
                    }
                    fragment3.setType("3");
                    f = fragment3;
                    break;
                case 3:
                    if (fragment4 == null) {
                        fragment4 = new ScheduleFragment();
                    }
                    fragment4.setType("4");
                    f = fragment4;
                    break;
                case 4:
                    if (fragment5 == null) {
                        fragment5 = new ScheduleFragment();
                    }
                    fragment5.setType("5");
                    f = fragment5;
                    break;
            }
            return f;
        }
        @Override
        public int getCount() {
            // The page count must stay equal to the number of cases in getItem and the number of
            // tab buttons.
            return 5;
        }
    }
}
