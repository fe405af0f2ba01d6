/*
 * Walks the enrollment statistics screens three levels deep, from colleges to a college's majors
 * to a major's classes. It starts from the intent the home grid cell builds and checks each
 * screen's header texts, its rows and the intent a row tap starts. Lists load asynchronously, so
 * loaded() waits for an adapter before counting rows, and tap() returns the intent the click
 * started. Further tests cover the refresh button after coming back to a screen and after a
 * request that reaches no server, and how the parser handles the info block.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.zjicm.entity.Statictics;
import com.edu.zjicm.parser.StaticticsParser;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
	@Before
	public void setUp() {
		StandIn.server();
	}

	/** J16: colleges (the intent the 迎新统计 cell builds) → a college's majors → a major's classes */
	@Test
	public void collegesThenMajorsThenClassesWithTheirTotals() throws Exception {
		// The type and code extras select the top level. Each row tap starts the next level with
		// its own type, as the refresh test checks.
		Intent grid = new Intent().putExtra("type", "xytj").putExtra("code", "00000000");
		Activity colleges = Robolectric.buildActivity(StatisticsActivity.class, grid).setup().get();
		// There are four college rows. Row 1 is checked by name and then tapped, so the next
		// screen loads that college's majors and not the first college's.
		ListView lv = loaded(colleges, 4);
		assertEquals("2014", text(colleges, R.id.title_year_tv));
		assertEquals("416人", text(colleges, R.id.enroll_tv));
		assertEquals("17人", text(colleges, R.id.unreport_tv));
		assertEquals("新闻与文化传播学院", row(lv, 1).getName());

		Intent toMajors = tap(colleges, lv, 1);
		assertEquals(StatisticsMajorActivity.class.getName(), toMajors.getComponent().getClassName());
		Activity majors = Robolectric.buildActivity(StatisticsMajorActivity.class, toMajors).setup().get();
		lv = loaded(majors, 2);
		assertEquals("专业名称", text(majors, R.id.title_name_tv));
		assertEquals("129人", text(majors, R.id.enroll_tv));
		assertEquals("新闻学", row(lv, 0).getName());

		Intent toClasses = tap(majors, lv, 0);
		Activity classes = Robolectric.buildActivity(StatisticsClassActivity.class, toClasses).setup().get();
		lv = loaded(classes, 2);
		assertEquals("89人", text(classes, R.id.enroll_tv));
		assertEquals("新闻1402", row(lv, 1).getName());
		// The reported cell is read from a freshly built row view. It shows the count followed by
		// its share in brackets to one decimal place.
		TextView reported = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.reported_num_tv);
		assertEquals("42(95.5%)", reported.getText().toString());
	}

	/** the mend: after a tap and coming back, refresh still asks for this screen's own level */
	@Test
	public void refreshAfterComingBackShowsTheSameLevel() throws Exception {
		Intent grid = new Intent().putExtra("type", "xytj").putExtra("code", "00000000");
		ActivityController<StatisticsActivity> colleges = Robolectric.buildActivity(StatisticsActivity.class, grid).setup();
		// Tapping row 0 before the refresh shows that a tap leaves this screen's own type and code
		// in place. The intent the tap starts carries the next level's type.
		Intent toMajors = tap(colleges.get(), loaded(colleges.get(), 4), 0);
		assertEquals("zytj", toMajors.getStringExtra("type"));
		assertRefreshAsks(colleges, "xytj", "00000000", "电视艺术学院");

		ActivityController<StatisticsMajorActivity> majors = Robolectric.buildActivity(StatisticsMajorActivity.class, toMajors).setup();
		Intent toClasses = tap(majors.get(), loaded(majors.get(), 2), 1);
		assertEquals("bjtj", toClasses.getStringExtra("type"));
		// The majors screen must refresh with type zytj and the code it was opened with, even
		// after its own tap handed bjtj to the classes screen.
		assertRefreshAsks(majors, "zytj", "01000000", "广播电视编导");
	}

	/** the mend: a refresh the server does not answer keeps the rows, and a tap still opens its row */
	@Test
	public void aFailedRefreshKeepsTheRowsATapOpens() throws Exception {
		Intent grid = new Intent().putExtra("type", "xytj").putExtra("code", "00000000");
		Activity colleges = Robolectric.buildActivity(StatisticsActivity.class, grid).setup().get();
		Intent toMajors = tap(colleges, failedRefresh(colleges, 4), 1);
		assertEquals("zytj", toMajors.getStringExtra("type"));
		Activity majors = Robolectric.buildActivity(StatisticsMajorActivity.class, toMajors).setup().get();
		assertEquals("bjtj", tap(majors, failedRefresh(majors, 2), 0).getStringExtra("type"));
	}

	/** the screen's list once loaded, after a refresh that found no server */
	private static ListView failedRefresh(Activity a, int rows) throws Exception {
		// The rows are loaded first, so the failed refresh has something to keep.
		ListView lv = loaded(a, rows);
		ShadowToast.reset();
		// Proxy port 1 sends the refresh's request to a port where no server answers, so the
		// screen shows a toast. ShadowToast was reset just above, so only that toast ends the
		// wait.
		System.setProperty("http.proxyPort", "1");
		try {
			a.findViewById(R.id.right_img).performClick();
			StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			// Runs even when the wait throws, calling StandIn.server() again as setUp does before
			// the rows are counted and tapped.
			StandIn.server();
		}
		assertEquals(rows, lv.getAdapter().getCount());
		return lv;
	}

	private void assertRefreshAsks(ActivityController<? extends Activity> screen, String type, String code, String firstRow) throws Exception {
		// Takes the screen through stop and restart, as leaving for the next level and coming back
		// would, before the refresh.
		screen.pause().stop().restart().start().resume();
		ListView lv = (ListView) screen.get().findViewById(R.id.lv);
		// The old adapter is kept so that the wait ends only once the refresh installs a new one.
		ListAdapter before = lv.getAdapter();
		screen.get().findViewById(R.id.right_img).performClick();
		StandIn.until(() -> lv.getAdapter() != before);
		// Only the latest request to the statistics endpoint is read, which is the one the refresh
		// sent.
		List<Map<String, String>> asked = StandIn.server().received("jobs.campus.example/edu/getNewStudentStat");
		assertEquals(type, asked.get(asked.size() - 1).get("type"));
		assertEquals(code, asked.get(asked.size() - 1).get("code"));
		assertEquals(firstRow, row(lv, 0).getName());
	}

	private static ListView loaded(Activity a, int rows) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		StandIn.until(() -> lv.getAdapter() != null);
		assertEquals(rows, lv.getAdapter().getCount());
		return lv;
	}

	private static Intent tap(Activity a, ListView lv, int position) {
		// Passes the row's view, its position, and the position again as the id. The returned
		// intent is null if the tap started nothing.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	private static Statictics row(ListView lv, int position) {
		return (Statictics) lv.getAdapter().getItem(position);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** rules: the rows are read with an empty info, and without their own BD or CW beside the BD/CW totals */
	@Test
	public void rowsAreReadWithAnEmptyInfoAndWithoutTheirOwnBDOrCW() throws Exception {
		// Holds two rows under the same key that the grid intent uses. Each parse puts a different
		// info block in front of them: an empty one, or one holding only BDZRS or only CWJFZRS.
		// Both rows must come through every time.
		String rows = "\"xytj\":[{\"LQ\":\"40\",\"XY\":\"甲\"},{\"LQ\":\"30\",\"XY\":\"乙\"}]}";
		assertEquals("乙", ((Statictics) new StaticticsParser().parse("{\"info\":[]," + rows).items.get(1)).getName());
		assertEquals(2, new StaticticsParser().parse("{\"info\":[{\"BDZRS\":60}]," + rows).items.size());
		assertEquals(2, new StaticticsParser().parse("{\"info\":[{\"CWJFZRS\":50}]," + rows).items.size());
	}
}
