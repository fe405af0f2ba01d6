package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import campus.CampusServer;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.entity.Meeting;
import com.edu.zjicm.fragment.MeetingFragment;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J24: the meetings tab (tab 1) of MainActivity, against the stand-in's term of meetings. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {
	/**
	 * Week endpoint; its "weeks" parameter carries the requested week number.
	 */
	private static final String WEEK = "api.campus.example/zjicms/services/api/meeting/getMeetingWeek.do";
	/** the meeting every week has on each weekday (data/meetings.json) */
	private static final String[] WEEKLY = { "校长办公会", "教学工作例会", "学生工作例会", "科研工作例会", "周工作总结会",
			"周末值班交接会", "下周工作安排会" };
	/**
	 * Indexed from Monday = 0, like getDayOfWeek() - 1, and in the same order as the radio buttons
	 * and LISTS.
	 */
	private static final String[] DAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	/**
	 * One ListView per weekday page, in the same Monday-first order.
	 */
	private static final int[] LISTS = { R.id.mondayList, R.id.tuesdayList, R.id.wednesdayList, R.id.thursdayList,
			R.id.fridayList, R.id.saturdayList, R.id.sundayList };

	private CampusServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		server = StandIn.server();
		// The user is stored before any activity is built, so the tab does not redirect to login.
		PreferencesAdapter prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
		prefs.setUserName("张明");
		prefs.setUserId("10023");
		prefs.setUserType("0");
	}

	@Test
	public void theTabShowsTodayAndWalksTheWeeks() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
		LocalDate today = LocalDate.now();
		// java.time numbers Monday 1 to Sunday 7, so day runs 0 to 6; on a Wednesday it is 2, and
		// monday is today minus 2 days.
		int day = today.getDayOfWeek().getValue() - 1;
		LocalDate monday = today.minusDays(day);
		// Waits until the fragment exists and its first load shows this week's scope.
		StandIn.until(() -> view() != null && scope(monday).equals(text(R.id.text_weekto)));
		// Strips every non-digit from the title, so "第7周" yields 7.
		int week = Integer.parseInt(text(R.id.title_tv).replaceAll("\\D", ""));
		assertEquals(day, checkedDay());
		assertDay(day, today);

		// previous, week by week down to week 1
		for (int w = week - 1; w >= 1; w--) {
			view().findViewById(R.id.imag_lastWeek).performClick();
			// The expected Monday lies week - w weeks back; with week 7 and w = 6 that is one
			// week.
			LocalDate m = monday.minusWeeks(week - w);
			StandIn.until(() -> scope(m).equals(text(R.id.text_weekto)));
			assertEquals("第" + w + "周", text(R.id.title_tv));
		}
		LocalDate first = monday.minusWeeks(week - 1);
		assertDay(0, first);
		assertEquals("新学期工作部署会", meeting(0, 1).getSubject());
		// previous on week 1 asks for nothing and keeps the week: the other days still have theirs
		int asked = server.received(WEEK).size();
		view().findViewById(R.id.imag_lastWeek).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(asked, server.received(WEEK).size());
		assertEquals("第1周", text(R.id.title_tv));
		((RadioButton) group().getChildAt(1)).performClick();
		assertDay(1, first.plusDays(1));

		// next: week 2
		view().findViewById(R.id.imag_nextWeek).performClick();
		StandIn.until(() -> scope(first.plusWeeks(1)).equals(text(R.id.text_weekto)));
		assertEquals("第2周", text(R.id.title_tv));
		// The latest request asked for week "2".
		assertEquals("2", server.received(WEEK).get(server.received(WEEK).size() - 1).get("weeks"));

		// this week again, on today's page: today's weekday already checked on week 2
		((RadioButton) group().getChildAt(day)).performClick();
		// right_img returns to the current week, whatever week is shown.
		view().findViewById(R.id.right_img).performClick();
		StandIn.until(() -> scope(monday).equals(text(R.id.text_weekto)));
		assertEquals("第" + week + "周", text(R.id.title_tv));
		assertEquals(day, checkedDay());
		assertDay(day, today);

		// a row opens that meeting
		shadowOf(main).clearNextStartedActivities();
		// Passes a null view, position 0 and id 0, so only the position picks the meeting.
		list(day).performItemClick(null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The detail screen is built from the intent the row started, as the system would build
		// it.
		MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
		assertEquals(WEEKLY[day], ((TextView) detail.findViewById(R.id.meeting_title)).getText().toString());
		assertEquals(today + " " + DAYS[day], ((TextView) detail.findViewById(R.id.meeting_date)).getText().toString());
		// The address field shows the meeting's room id.
		assertEquals(meeting(day, 0).getRoomId(), ((TextView) detail.findViewById(R.id.meeting_address)).getText().toString());
	}

	/** a first week that fails to load (no server) leaves 'this week' working once the server is back */
	@Test
	public void thisWeekLoadsAfterAFailedFirstWeek() throws Exception {
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
		// Waits for the fragment and for its loading dialog to close after the failed request.
		StandIn.until(() -> view() != null && !ShadowDialog.getLatestDialog().isShowing());
		StandIn.server();
		view().findViewById(R.id.right_img).performClick();
		LocalDate today = LocalDate.now();
		int day = today.getDayOfWeek().getValue() - 1;
		StandIn.until(() -> scope(today.minusDays(day)).equals(text(R.id.text_weekto)));
		assertDay(day, today);
	}

	/** the page of that weekday lists that day's meetings, the weekly one first */
	private void assertDay(int day, LocalDate date) {
		// Each row on that weekday's page must carry that date and weekday name, the page must be
		// non-empty, and the weekly meeting must come first.
		Adapter adapter = list(day).getAdapter();
		assertTrue(adapter.getCount() > 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			assertEquals(date.toString(), meeting(day, i).getStartDate());
			assertEquals(DAYS[day], meeting(day, i).getWeek());
		}
		assertEquals(WEEKLY[day], meeting(day, 0).getSubject());
	}

	private Meeting meeting(int day, int row) {
		return (Meeting) list(day).getAdapter().getItem(row);
	}

	private ListView list(int day) {
		return (ListView) view().findViewById(LISTS[day]);
	}

	/**
	 * Index of the checked radio button within the group, which matches the DAYS index.
	 */
	private int checkedDay() {
		return group().indexOfChild(group().findViewById(group().getCheckedRadioButtonId()));
	}

	private RadioGroup group() {
		return (RadioGroup) view().findViewById(R.id.group_tab);
	}

	private String text(int id) {
		return ((TextView) view().findViewById(id)).getText().toString();
	}

	private static String scope(LocalDate monday) {
		// Formats the week as (Monday~Sunday) in LocalDate's ISO form, with Sunday as Monday plus
		// 6 days.
		return "(" + monday + "~" + monday.plusDays(6) + ")";
	}

	private View view() {
		// Returns null until a MeetingFragment is in the manager; until relies on that as a
		// readiness check.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MeetingFragment) {
				return f.getView();
			}
		}
		return null;
	}
}
