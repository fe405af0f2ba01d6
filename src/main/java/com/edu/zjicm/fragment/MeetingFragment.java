/*
 * Shows one week of meetings as seven day pages in a ViewPager, each with its own ListView. An
 * AsyncTask loads either the current week or the week numbered currentWeeks from HttpApi into the
 * shared entityList. Its onPostExecute then sets the week number, date range and title, and
 * selects the tab for today. Tab radio buttons and pager pages drive each other: checking a button
 * moves the pager, and selecting a page checks its button and refills the one shared list behind
 * the single MeetingAdapter. The last-week and next-week buttons change currentWeeks and reload,
 * and the today button reloads the current week.
 */
package com.edu.zjicm.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.edu.zjicm.HttpApi;
import com.edu.zjicm.MeetingDetailActivity;
import com.edu.zjicm.R;
import com.edu.zjicm.adapter.MeetingAdapter;
import com.edu.zjicm.adapter.MeetingPagerAdapter;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Meeting;

import java.util.ArrayList;
import java.util.List;

public class MeetingFragment extends BaseFragment implements View.OnClickListener{
	
	/*定义七个日期对应的视图*/
	private View view;
	private View day1;
	private View day2;
	private View day3;
	private View day4;
	private View day5;
	private View day6;
	private View day7;
	
	/*定义七个用于显示的listview*/
	private ListView listView0;
	/**
	 * Points at whichever day's ListView is on screen; onPageSelected reassigns it before
	 * attaching the adapter.
	 */
	private ListView listView;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	private ListView listView4;
	private ListView listView5;
	private ListView listView6;
	
	private RadioGroup group;
	private ViewPager pager;
	
	private TextView weekTo;
	
	/**
	 * One adapter serves all seven day lists; it is moved onto the visible page's ListView each
	 * time a page is selected.
	 */
	private MeetingAdapter meetingAdapter;
	
	/*存视图的，用于返回给适配器 生成七个相对应的视图给pager*/
	private View[] views = new View[7];
	/*七个页面的内容的 适配器 */
	private MeetingPagerAdapter pagerAdapter;
	
	/*包含一周会议的数据的实体类*/
	private EntityList entityList;
	/*存储meeting项数据的列表*/
	private List<Meeting> list;
	/*加载时显示用*/
	private ProgressDialog dialog;
	
	/*当前周数、最大周数*/
	private int currentWeeks, maxWeeks;
	/*标题栏*/
	private TextView mTitleTv;
	
	@Override
	public String getFragmentName() {
		return "MeetingFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// The inflated tree is cached, so a later call returns the same views and data without
		// reloading.
		if (view==null) {
			/*获取布局*/
			view=inflater.inflate(R.layout.fragment_meeting, null);
			/*对应的星期内容的七个 listview等 */
			day1 = inflater.inflate(R.layout.meeting_monday,null);
			day2 = inflater.inflate(R.layout.meeting_tuesday,null);
			day3 = inflater.inflate(R.layout.meeting_wednesday,null);
			day4 = inflater.inflate(R.layout.meeting_thursday,null);
			day5 = inflater.inflate(R.layout.meeting_friday,null);
			day6 = inflater.inflate(R.layout.meeting_saturday,null);
			day7 = inflater.inflate(R.layout.meeting_sunday,null);
			listView0 = (ListView)day1.findViewById(R.id.mondayList);
			listView1 = (ListView)day2.findViewById(R.id.tuesdayList);
			listView2 = (ListView)day3.findViewById(R.id.wednesdayList);
			listView3 = (ListView)day4.findViewById(R.id.thursdayList);
			listView4 = (ListView)day5.findViewById(R.id.fridayList);
			listView5 = (ListView)day6.findViewById(R.id.saturdayList);
			listView6 = (ListView)day7.findViewById(R.id.sundayList);
			/*存放七个视图的集合*/
			views[0] = day1;
			views[1] = day2;
			views[2] = day3;
			views[3] = day4;
			views[4] = day5;
			views[5] = day6;
			views[6] = day7;
			/*初始化控件*/
			initView(view);
			
			entityList = new EntityList();
			list = new ArrayList<Meeting>();
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("加载中...");
			
			// The adapter is built over list, which onPageSelected clears and refills in place for
			// the selected day.
			meetingAdapter = new MeetingAdapter(getActivity(), list);
			/*执行异步任务,默认加载本周*/
			new GetFirstWeekTaskUnit(1).execute();
			
			/*标题栏*/
			mTitleTv = (TextView) view.findViewById(R.id.title_tv);
			// Placeholder title; onPostExecute replaces it with the loaded week number.
			mTitleTv.setText("一周会议");
		}
		return view;
	}

	/**  
	 * 方法描述：初始化控件
	 * 参数：view
	 */
	private void initView(View rootView){
		// Shows the week's date range, wrapped in brackets, once a load returns a scope.
		weekTo = (TextView) rootView.findViewById(R.id.text_weekto);
		/*上一周按钮*/
		ImageView lastWeek = (ImageView) rootView.findViewById(R.id.imag_lastWeek);
		lastWeek.setOnClickListener(this);
		/*下一周按钮*/
		ImageView nextWeek = (ImageView) rootView.findViewById(R.id.imag_nextWeek);
		nextWeek.setOnClickListener(this); 
		/*返回本周*/
		ImageView right_img = (ImageView) rootView.findViewById(R.id.right_img);
		// The title bar's right image is turned into the back-to-this-week button.
		right_img.setVisibility(View.VISIBLE);
		right_img.setImageResource(R.drawable.today);
		right_img.setOnClickListener(this);
		
		group = (RadioGroup) rootView.findViewById(R.id.group_tab);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button id N moves the pager to page N, and the pager's own listener then fills
				// that page's list.
				switch (checkedId) {
				case R.id.radio_button0:
					pager.setCurrentItem(0);
					break;
				case R.id.radio_button1:
					pager.setCurrentItem(1);
					break;
				case R.id.radio_button2:
					pager.setCurrentItem(2);
					break;
				case R.id.radio_button3:
					pager.setCurrentItem(3);
					break;
				case R.id.radio_button4:
					pager.setCurrentItem(4);
					break;
				case R.id.radio_button5:
					pager.setCurrentItem(5);
					break;
				case R.id.radio_button6:
					pager.setCurrentItem(6);
					break;
				default:
					break;
				}
			}
		});
		
		// Assigned after the radio listener is registered, which uses pager only when a button is
		// checked later.
		pager = (ViewPager) rootView.findViewById(R.id.viewpager);
		pagerAdapter = new MeetingPagerAdapter(views);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				((RadioButton)group.getChildAt(position)).setChecked(true);
				
				// Cleared first so meetings from the previous day never remain; with no entityList
				// or items the page shows nothing.
				list.clear();
				if (entityList != null && entityList.items != null){
					/*按星期筛选出当天的会议*/
					switch (position) {
					case 0:
						// Keeps each meeting whose getWeek() contains this page's character, in
						// server order; e.g. 10 items with 3 matches leave list holding those 3.
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u4e00")) {
								list.add(meeting);
							}
						}
						listView = listView0;
						
						break;
					case 1:
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u4e8c")) {
								list.add(meeting);
							}
						}
						listView = listView1;
						
						break;
					case 2:
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u4e09")) {
								list.add(meeting);
							}
						}
						listView = listView2;
						
						break;
					case 3:
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u56db")) {
								list.add(meeting);
							}
						}
						listView = listView3;
						
						break;
					case 4:
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u4E94")) {
								list.add(meeting);
							}
						}
						listView = listView4;
						
						break;
					case 5:
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u516d")) {
								list.add(meeting);
							}
						}
						listView = listView5;
						
						break;
					case 6:
						for (int i = 0; i < entityList.items.size(); i++) {
							Meeting meeting = (Meeting) entityList.items.get(i);
							if (meeting.getWeek().contains("\u65e5")) {
								list.add(meeting);
							}
						}
						listView = listView6;
						
						break;
					default:
						break;
					}
					// Rebinding the shared adapter here makes the visible page show the list just
					// built.
					listView.setAdapter(meetingAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position indexes list, which holds only the selected day's meetings,
							// so it matches the row tapped.
							Meeting meeting = list.get(position);
							MeetingDetailActivity.startActivity(getActivity(),1,
									meeting);

						}
					});
					
					// Only for page 0 is the filtered list also handed to the adapter through
					// setEntityList.
					if (position == 0) {
						meetingAdapter.setEntityList(list);
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*返回本周*/
		case R.id.right_img:
			new GetFirstWeekTaskUnit(1).execute();
			break;
		/*上一周 */
		case R.id.imag_lastWeek:
			// Steps back only when currentWeeks is 2 or more: 3 becomes 2, while 1 or the unloaded
			// value 0 stays.
			if (currentWeeks != 0 ) {
				if(currentWeeks-1 > 0){
					currentWeeks --;
					
					mTitleTv.setText("第"+currentWeeks+"周");
					
					// Items are cleared before the reload starts; doInBackground clears them
					// again.
					entityList.items.clear();
					new GetFirstWeekTaskUnit(2).execute();
				}
			}
			break;
			/*下一周 */
		case R.id.imag_nextWeek:
			// Needs a loaded week (above 0) and stays below maxWeeks: with maxWeeks 8 from week 6,
			// one step to 7 is allowed, and a further tap does nothing.
			if (currentWeeks > 0) {
				if (currentWeeks + 1 < maxWeeks) {
					currentWeeks ++;
					
					// Provisional title; onPostExecute overwrites it with the week the server
					// returns.
					mTitleTv.setText("第"+currentWeeks+"周");
					
					entityList.items.clear();
					new  GetFirstWeekTaskUnit(2).execute();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/*mode为1时加载本周会议，否则加载currentWeeks对应周的会议*/
	public class GetFirstWeekTaskUnit extends AsyncTask<String, String, Object> {
		/**
		 * 1 loads the current week; any other value loads the week in currentWeeks.
		 */
		int mode;
		public GetFirstWeekTaskUnit(int mode) {
			super();
			this.mode = mode;
			// The dialog appears as soon as the task is created and is dismissed at the end of
			// onPostExecute.
			dialog.show();
		}

		@Override
		protected Object doInBackground(String... params) {

			HttpApi httpApi = new HttpApi();
			entityList.items.clear();
			try {
				if (mode == 1) {
					// The current week replaces the whole entityList object; a failed fetch (null)
					// keeps the old one, so later taps still have a list to clear.
					EntityList week = httpApi.GetWeekMeeting();
					if (week != null)
						entityList = week;
				} else if (mode != 1) {
					// The week number is sent as decimal text, e.g. currentWeeks 7 becomes "7".
					EntityList weekList = httpApi.GetMeetingOneWeek(currentWeeks+"");
					if (weekList != null) {
						// The fetched week is copied into the existing entityList instead of
						// replacing it; maxWeek is not copied, so the value from the earlier load
						// stays.
						entityList.setCurrentDate(weekList.getCurrentDate());
						entityList.setCurrentWeek(weekList.getCurrentWeek());
						for (int i = 0; i < weekList.items.size(); i++) {
							entityList.items.add(weekList.items.get(i));
						}
						entityList.setScope(weekList.getScope());
						return null;
					}
				}
			} catch (Exception e) {
				// Failures are only logged, and onPostExecute still runs with whatever entityList
				// holds.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			/*更新当前周数、最大周数和标题*/
			if(entityList!=null&&entityList.getCurrentWeek()!=null&&!"".equals(entityList.getCurrentWeek())){
				// The week arrives as text and is parsed as a whole number.
				currentWeeks = Integer.parseInt(entityList.getCurrentWeek());
				// A missing maxWeek, or the literal text "null", falls back to three weeks past
				// the current one: week 5 gives maxWeeks 8.
				if(entityList!=null&&entityList.getMaxWeek()!=null&&!"null".equals(entityList.getMaxWeek())){
					maxWeeks = Integer.parseInt(entityList.getMaxWeek());
				}else{
					maxWeeks = currentWeeks + 3;
				}
				mTitleTv.setText("第" + entityList.getCurrentWeek() + "周");
			}
			/* 显示本周的日期范围 */
			if (entityList!=null&&entityList.getScope()!=null&&!"".equals(entityList.getScope())) {
				weekTo.setText("(" + entityList.getScope() + ")");
			}
			/*定位到今天   */
			if(entityList!=null&&entityList.getCurrentDate()!=null&&!"".equals(entityList.getCurrentDate())){
				// Checking a button switches the pager through onCheckedChanged, and
				// onPageSelected then fills that day's list.
				// 今天那页已显示时选中它不会再回调onPageSelected，先离开这一页
				pager.setCurrentItem(pager.getCurrentItem() == 0 ? 1 : 0);
				// Today's tab is picked from the first day character found in getCurrentDate,
				// tested in page order 0 to 6; text with none of them leaves the tabs unchanged.
				if (entityList.getCurrentDate().contains("\u4e00")) {
					((RadioButton)group.getChildAt(0)).setChecked(true);
				} else if (entityList.getCurrentDate().contains("\u4e8c")) {
					((RadioButton)group.getChildAt(1)).setChecked(true);
				} else if (entityList.getCurrentDate().contains("\u4e09")) {
					((RadioButton)group.getChildAt(2)).setChecked(true);
				} else if (entityList.getCurrentDate().contains("\u56db")) {
					((RadioButton)group.getChildAt(3)).setChecked(true);
				} else if (entityList.getCurrentDate().contains("\u4e94")) {
					((RadioButton)group.getChildAt(4)).setChecked(true);
				} else if (entityList.getCurrentDate().contains("\u516d")) {
					((RadioButton)group.getChildAt(5)).setChecked(true);
				} else if (entityList.getCurrentDate().contains("\u65e5")) {
					((RadioButton)group.getChildAt(6)).setChecked(true);
				}
			} else {
				// Without a current date, the pager goes to page 5 and then back to 0, so page 0
				// is reselected and its list refilled before both adapters are notified.
				pager.setCurrentItem(5);
				meetingAdapter.notifyDataSetChanged();
				pager.setCurrentItem(0);
				pagerAdapter.notifyDataSetChanged();
			}
			// Runs on every path, whether or not the fetch succeeded.
			dialog.dismiss();
		}
	}
}
