/*
 * Robolectric tests for EmploymentServiceActivity, whose ViewPager holds four fragments, each with
 * an XListView filled from INFO requests. setUp builds the activity and checks until the four
 * wrapped adapters hold 8, 5, 8 and 5 rows. Pages are looked up by the pager's fragment tag, lists
 * by R.id.manList, and rows as item + 1 because the XListView header takes position 0. The tests
 * cover tab paging, load-more, pull-to-refresh, the detail screens before and after re-creation,
 * the older EmploymentActivity, and the detail adapter and both parsers used directly.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.edu.zjicm.adapter.EmploymentDetailListAdapter;
import com.edu.zjicm.entity.CareerTalk;
import com.edu.zjicm.parser.CareerTalkParser;
import com.edu.zjicm.parser.EmploymentDetailParser;
import com.edu.zjicm.view.XListView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test starts from setUp's activity with all four lists loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EmploymentServiceActivityTest {
	/**
	 * Each recruitment list request carries type and pageNo parameters, which the refresh check
	 * reads.
	 */
	private static final String INFO = "jobs.campus.example/edu/getEmploymentInfo.do";
	private ActivityController<EmploymentServiceActivity> controller;
	private FragmentActivity screen;

	/** the screen the 就业服务 cell opens, with its four lists loaded */
	@Before
	public void setUp() throws Exception {
		StandIn.server();
		controller = Robolectric.buildActivity(EmploymentServiceActivity.class, new Intent()).setup();
		screen = controller.get();
		// rows() returns -1 for a page not yet made, so this holds only once all four lists exist.
		// The counts come from the wrapped adapter, so the header and footer are excluded.
		StandIn.until(() -> rows(0) == 8 && rows(1) == 5 && rows(2) == 8 && rows(3) == 5);
	}

	/** J17: four tabs, each its own type's first page; load-more appends; refresh starts again; an empty page toasts */
	@Test
	public void fourTabsOfPagedLists() throws Exception {
		assertEquals("就业服务", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("华策影视股份有限公司", name(0, 0));
		assertEquals("浙江广播电视集团", name(1, 0));
		assertEquals("2015届毕业生春季双选会", name(2, 0));
		assertEquals("华策影视2015校园宣讲会", name(3, 0));
		// The third radio button selects pager item 2 and stays checked.
		screen.findViewById(R.id.btn3).performClick();
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
		assertTrue(((RadioButton) screen.findViewById(R.id.btn3)).isChecked());

		XListView zp = list(0);
		// A footer tap loads the next page and appends it, taking the first tab from 8 to 10 rows.
		tapFooter(zp);
		StandIn.until(() -> rows(0) == 10);
		assertEquals("杭州电视台", name(0, 9));
		// A further page comes back empty, which shows a toast and leaves the count at 10.
		tapFooter(zp);
		StandIn.until(() -> "暂无数据...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, rows(0));

		StandIn.layOut(zp);
		// The drag adds 105 and 166 px to the header, which is past its threshold, so onRefresh
		// reloads page 1 and the list drops back to 8 rows.
		pullDown(zp);
		assertTrue(StandIn.endsWithFooter(zp));
		StandIn.until(() -> rows(0) == 8);
		// The latest INFO request must be page 1 of type zp.
		List<Map<String, String>> asked = StandIn.server().received(INFO);
		Map<String, String> last = asked.get(asked.size() - 1);
		assertEquals("zp", last.get("type"));
		assertEquals("1", last.get("pageNo"));
		StandIn.layOut(list(2));
		pullDown(list(2));
		assertTrue(StandIn.endsWithFooter(list(2)));
		StandIn.until(() -> rows(2) == 8);

		// closed with the back image, the screen leaves the app's stack
		screen.findViewById(R.id.back_img).performClick();
		// After the back image and full teardown, the screen must be neither in Zjicm's activity
		// stack nor Zjicm.activity.
		controller.pause().stop().destroy();
		assertFalse(Zjicm.getActivityStack().contains(screen));
		assertNotSame(screen, Zjicm.activity);
	}

	/** a page whose view is made again (as the pager does) shows its rows again */
	@Test
	public void pagesMadeAgainShowTheirRows() throws Exception {
		// Tabs 0 and 2 each have their page remade, and each must reach 8 rows again.
		for (int tab : new int[] { 0, 2 }) {
			StandIn.remake(screen.getSupportFragmentManager(), page(tab));
			StandIn.until(() -> rows(tab) == 8);
		}
	}

	/** J18: a recruitment row opens the employer: facts, the description folds, one position group open at a time */
	@Test
	public void recruitmentRowOpensTheEmployer() throws Exception {
		// This opens the second row of the first tab, which must start EmploymentInfoActivity.
		Activity info = open(0, 1, EmploymentInfoActivity.class);
		ExpandableListView jobs = (ExpandableListView) info.findViewById(R.id.job_list);
		StandIn.until(() -> jobs.getExpandableListAdapter() != null);
		assertEquals("招聘信息", text(info, R.id.title_tv));
		assertEquals("浙江广播电视集团", text(info, R.id.company_name_tv));
		assertEquals("广播电视", text(info, R.id.compant_type_tv));
		assertEquals("0571-88002002", text(info, R.id.tel_tv));
		assertEquals(3, jobs.getExpandableListAdapter().getGroupCount());

		TextView description = (TextView) info.findViewById(R.id.complany_detail_tv);
		ImageView hint = (ImageView) info.findViewById(R.id.hint_img);
		// Each tap on the description area toggles between unlimited lines with the up arrow and a
		// 3-line limit.
		info.findViewById(R.id.complany_detail_ll).performClick();
		assertEquals(Integer.MAX_VALUE, description.getMaxLines());
		assertEquals(R.drawable.up, shadowOf(hint.getDrawable()).getCreatedFromResId());
		info.findViewById(R.id.complany_detail_ll).performClick();
		assertEquals(3, description.getMaxLines());

		// Opening group 2 after group 0 must collapse group 0, so only one group is open at a
		// time.
		tapGroup(jobs, 0);
		tapGroup(jobs, 2);
		assertTrue(jobs.isGroupExpanded(2));
		assertFalse(jobs.isGroupExpanded(0));
		// The single child row of group 2 shows that position's head count.
		TextView num = (TextView) jobs.getExpandableListAdapter().getChildView(2, 0, true, null, jobs).findViewById(R.id.num_tv);
		assertEquals("3", num.getText().toString());

		// After re-creation, the employer facts and the list adapter come back, and the title
		// stays the same.
		info = StandIn.recreated(info);
		assertEquals("浙江广播电视集团", text(info, R.id.company_name_tv));
		ExpandableListView again = (ExpandableListView) info.findViewById(R.id.job_list);
		StandIn.until(() -> again.getExpandableListAdapter() != null);
		assertEquals("招聘信息", text(info, R.id.title_tv));
		// The same activity, opened from the second tab, shows a different title.
		assertEquals("实习信息", text(open(1, 0, EmploymentInfoActivity.class), R.id.title_tv));
	}

	/** J19: a job fair row and a career talk row open the event */
	@Test
	public void jobFairRowOpensTheEvent() throws Exception {
		Activity fair = open(2, 0, EmploymentMeetingActivity.class);
		assertEquals("招聘会", text(fair, R.id.title_tv));
		assertEquals("2015届毕业生春季双选会", text(fair, R.id.employment_title_tv));
		assertEquals("大型综合招聘会", text(fair, R.id.type_tv));
		assertEquals("下沙校区体育馆", text(fair, R.id.address_tv));
		assertEquals("2015-03-14 09:00-16:00", text(fair, R.id.time_tv));
		assertEquals("0571-86832000", text(fair, R.id.tel_tv));
		fair = StandIn.recreated(fair);
		assertEquals("招聘会", text(fair, R.id.title_tv));
		assertEquals("2015-03-14 09:00-16:00", text(fair, R.id.time_tv));

		CareerTalk untimed = new CareerTalk();
		untimed.setAPRQ("2015-03-20");
		// A talk with only a date is started through the static helper. Its missing start and end
		// times are shown as the placeholder text.
		EmploymentMeetingActivity.startActivity(screen, 0, untimed, "宣讲会");
		Activity talk = Robolectric.buildActivity(EmploymentMeetingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("2015-03-20 不详-不详", text(talk, R.id.time_tv));
		assertEquals("宣讲会", text(open(3, 0, EmploymentMeetingActivity.class), R.id.title_tv));
	}

	/** EmploymentActivity, the older employment screen: its pager holds its three lists, the first one loaded */
	@Test
	public void olderEmploymentScreenShowsItsPages() throws Exception {
		// The older screen's pager must hold three pages, and the first list must get an adapter.
		FragmentActivity older = Robolectric.buildActivity(EmploymentActivity.class).setup().get();
		ViewPager pager = (ViewPager) older.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		StandIn.until(() -> older.findViewById(R.id.manList) != null && ((XListView) older.findViewById(R.id.manList)).getAdapter() != null);
	}

	/** taps row `item` of tab `tab` and starts the screen it asks for, with that intent */
	private Activity open(int tab, int item, Class<? extends Activity> next) {
		XListView lv = list(tab);
		// The row is addressed as item + 1 because the header is position 0, and that position is
		// also passed as the row id.
		lv.performItemClick(lv.getAdapter().getView(item + 1, null, lv), item + 1, item + 1);
		// The next started intent must name the expected class before that activity is built from
		// it.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	private static void tapGroup(ExpandableListView jobs, int group) {
		// The group's packed position is turned into a flat list position. The tap then passes a
		// null view and uses the group index as the id.
		int flat = jobs.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		jobs.performItemClick(null, flat, group);
	}

	private static void tapFooter(XListView lv) {
		// The footer is the adapter's last position. HeaderViewListAdapter returns the footer view
		// that was added, so the click reaches the listener XListView set on it.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, lv).findViewById(R.id.xlistview_footer_content).performClick();
	}

	static void pullDown(XListView lv) {
		// All events share the same down time: a down at y 10, moves to 200 and 500, and a release
		// at 500. That makes drags of 190 and 300 px.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 500, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 500, 0));
	}

	private Fragment page(int tab) {
		// The tag has the form "android:switcher:" + pager id + ":" + page index.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
	}

	private XListView list(int tab) {
		Fragment page = page(tab);
		// Returns null until the page and its view exist.
		return page == null || page.getView() == null ? null : (XListView) page.getView().findViewById(R.id.manList);
	}

	private int rows(int tab) {
		XListView lv = list(tab);
		// -1 means the list or its adapter is not there yet. Otherwise the result counts the
		// wrapped data rows only.
		return lv == null || lv.getAdapter() == null ? -1 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private String name(int tab, int item) {
		XListView lv = list(tab);
		// The row is addressed as item + 1 because of the XListView header.
		return ((TextView) lv.getAdapter().getView(item + 1, null, lv).findViewById(R.id.name_tv)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** rules: each position group opens its own single detail row; talks without a separate SJ are all kept */
	@Test
	public void positionGroupsShowTheirOwnRowAndTalksNeedNoSJ() throws Exception {
		// Each parsed position becomes a group with one child row. The child of group 1 shows that
		// position's XQRS value of 5.
		EmploymentDetailListAdapter jobs = new EmploymentDetailListAdapter(screen, new EmploymentDetailParser().parse(
				"{\"employDetailList\":[{\"ZWMC\":\"编导\",\"XQRS\":\"2\"},{\"ZWMC\":\"记者\",\"XQRS\":\"5\"}]}"));
		assertEquals(1, jobs.getChildrenCount(0));
		TextView num = (TextView) jobs.getChildView(1, 0, true, null, new FrameLayout(screen)).findViewById(R.id.num_tv);
		assertEquals("5", num.getText().toString());
		// Both talks have KSSJ and JSSJ but no SJ, and both must be kept.
		assertEquals(2, new CareerTalkParser().parse("{\"ListOrderedMap\":[{\"ZT\":\"甲\",\"KSSJ\":\"09:00\",\"JSSJ\":\"11:00\"},"
				+ "{\"ZT\":\"乙\",\"KSSJ\":\"14:00\",\"JSSJ\":\"16:00\"}]}").items.size());
	}
}
