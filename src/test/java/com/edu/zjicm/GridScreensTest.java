/*
 * Drives the screens behind the home grid through Robolectric. Most tests reach their screen by
 * clicking a grid cell on a fresh MainActivity, then build the target activity from the intent
 * that click started. Lists are read through their adapters, whose counts include one header and
 * one footer row, so "8 + 2" means eight data rows. Replies come from the server that
 * StandIn.server() sets up before each test, and StandIn.until waits for background loads before
 * anything is asserted.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.zjicm.adapter.AfficheAdapter;
import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.entity.Affiche;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.view.XListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J12-J15: the screens the home grid opens (notices, lectures, survey, e-mail) */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {
	/**
	 * Key of the lecture request in the server's log; the number of logged entries under it counts
	 * how many lecture pages were asked for.
	 */
	private static final String LECTURES = "api.campus.example/zjicms/services/api/activity/getLectureList.do";

	@Before
	public void setUp() {
		// Runs before every test, so each starts with the server in place and a stored user whose
		// id t1001 ends the survey URLs checked below.
		StandIn.server();
		PreferencesAdapter prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
		prefs.setUserId("t1001");
		prefs.setUserName("王老师");
	}

	/** clicks the home grid's cell of that name and gives the intent it starts */
	private static Intent cell(String name) {
		// Each call builds a new MainActivity; idling the main looper lets the pager build its
		// pages before they are searched.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowLooper.idleMainLooper();
		// The pager is the first child of view_pager_content, and each of its children is cast to
		// the GridView of one page.
		ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager_content)).getChildAt(0);
		for (int p = 0; p < pager.getChildCount(); p++) {
			GridView grid = (GridView) pager.getChildAt(p);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// getView with no convertView makes a fresh cell for every position, so cells on
				// pages not yet laid out are found too; performClick runs that view's own
				// listener.
				View cell = grid.getAdapter().getView(i, null, grid);
				if (name.equals(((TextView) cell.findViewById(R.id.item)).getText().toString())) {
					cell.performClick();
					return shadowOf(main).getNextStartedActivity();
				}
			}
		}
		// No page held a cell with that text, so the test fails here rather than later on a null
		// intent.
		throw new AssertionError("no cell " + name);
	}

	private static ListView list(NotificationActivity a, int tab) {
		// FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
		// id>:<position>, so this finds the fragment of the given tab.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
		return (ListView) f.getView().findViewById(R.id.scheduleList);
	}

	/** clicks the list's footer, as the user does for the next page */
	private static void loadMore(ListView l) {
		// The last adapter position is the XListView footer; clicking its content asks for the
		// next page.
		int last = l.getAdapter().getCount() - 1;
		l.getAdapter().getView(last, null, l).findViewById(R.id.xlistview_footer_content).performClick();
	}

	@Test
	public void noticesShowEachCategoryPageByPageAndOpenInTheTemplate() throws Exception {
		ActivityController<NotificationActivity> c = Robolectric.buildActivity(NotificationActivity.class, cell("通知公告")).setup();
		NotificationActivity a = c.get();
		// Expected category of each tab in tab order; item 1 is the first notice because position
		// 0 is the header.
		String[] kinds = { "学校", "教务", "学工", "科研", "后勤" };
		for (int tab = 0; tab < 5; tab++) {
			final ListView l = list(a, tab);
			StandIn.until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 8 + 2);
			assertEquals(kinds[tab], ((Affiche) l.getAdapter().getItem(1)).getXwlb());
		}
		final ListView first = list(a, 0);
		// Page 2 adds two notices to the first tab, giving 10 rows plus header and footer.
		loadMore(first);
		StandIn.until(() -> first.getAdapter().getCount() == 10 + 2);
		StandIn.layOut(first);
		// The pull refreshes from page 1, so the count falls back to eight notices, and the footer
		// must still end the list.
		EmploymentServiceActivityTest.pullDown((XListView) first);
		assertTrue(StandIn.endsWithFooter(first));
		StandIn.until(() -> first.getAdapter().getCount() == 8 + 2);
		// Position 2 is the second notice; AfficheDetailActivity built from its intent writes the
		// notice into its WebView as HTML with a base URL.
		first.performItemClick(null, 2, 2);
		Intent detail = shadowOf(a).getNextStartedActivity();
		AfficheDetailActivity d = Robolectric.buildActivity(AfficheDetailActivity.class, detail).setup().get();
		String html = shadowOf((WebView) d.findViewById(R.id.affiche_web)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("关于2月校园开放日安排的通知"));
		assertTrue(html.contains("校长办公室"));
		// closed with the back image, the screen leaves the app's stack
		a.findViewById(R.id.back_img).performClick();
		// Running the rest of the lifecycle after the back click makes the app drop the activity
		// from Zjicm's stack and from Zjicm.activity.
		c.pause().stop().destroy();
		assertFalse(Zjicm.getActivityStack().contains(a));
		assertNotSame(a, Zjicm.activity);
	}

	/**
	 * The 2000dp-tall screen lays out the whole first page of lectures at once, the case the pull
	 * below relies on.
	 */
	@Test
	@Config(qualifiers = "h2000dp")
	public void lecturesPageAndOpenTheirDetail() throws Exception {
		AcademicActivity a = Robolectric.buildActivity(AcademicActivity.class, cell("学术讲座")).setup().get();
		final ListView l = (ListView) a.findViewById(R.id.academicList);
		StandIn.until(() -> l.getAdapter() != null && l.getAdapter().getCount() == 8 + 2);
		// a pull on the header of this short list refreshes page 1 and loads no more
		int asked = StandIn.server().received(LECTURES).size();
		EmploymentServiceActivityTest.pullDown((XListView) l);
		// the list hears at once that the old rows are gone (header and footer stay)
		assertEquals(2, l.getCount());
		// Waits for at least one new lecture request and eight rows again; idling afterwards
		// flushes queued work, so the exact asked + 1 shows no second page was fetched.
		StandIn.until(() -> StandIn.server().received(LECTURES).size() > asked
				&& l.getAdapter().getCount() == 8 + 2);
		ShadowLooper.idleMainLooper();
		assertEquals(asked + 1, StandIn.server().received(LECTURES).size());
		// Page 2 adds four lectures, 12 rows in all.
		loadMore(l);
		StandIn.until(() -> l.getAdapter().getCount() == 12 + 2);
		// Position 12 is the twelfth lecture, the last row of page 2, since position 0 is the
		// header.
		l.performItemClick(null, 12, 12);
		AcademicDetailActivity d = Robolectric.buildActivity(AcademicDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("摄影构图讲习", ((TextView) d.findViewById(R.id.academicdetail_title)).getText().toString());
		assertEquals("2026-11-12", ((TextView) d.findViewById(R.id.academicdetail_time)).getText().toString());
		assertEquals("3号报告厅", ((TextView) d.findViewById(R.id.academicdetail_address)).getText().toString());
		assertEquals("吴设计师", ((TextView) d.findViewById(R.id.academicdetail_name)).getText().toString());
	}

	@Test
	public void surveyLoadsTheQuestionnaireWithTheUserIdAndGoesBackInItsHistory() {
		SurveyActivity a = Robolectric.buildActivity(SurveyActivity.class, cell("问卷调查")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.web);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&userAccount=t1001"));
		// the page history the engine would keep: the questionnaire, then one page further
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://portal.example/function/interaction/next.jsp");
		// With two history entries pushed, the first back click steps back in the WebView instead
		// of closing; the second finishes the screen.
		a.findViewById(R.id.back_img).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.back_img).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aConferencesQuestionnaireAsksForThatConference() {
		// An id extra makes both this activity and SurveyActivity end their URL with that
		// conference id followed by the stored user id.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewQuestionActivity.class).putExtra("id", "1024");
		WebViewQuestionActivity a = Robolectric.buildActivity(WebViewQuestionActivity.class, i).setup().get();
		String url = shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("?confferenceId=1024&userAccount=t1001"));
		SurveyActivity s = Robolectric.buildActivity(SurveyActivity.class, cell("问卷调查").putExtra("id", "1024")).setup().get();
		url = shadowOf((WebView) s.findViewById(R.id.web)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("?confferenceId=1024&userAccount=t1001"));
	}

	@Test
	public void surveyLoadsNothingWithoutANetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the survey loads no URL at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		SurveyActivity a = Robolectric.buildActivity(SurveyActivity.class, cell("问卷调查")).setup().get();
		assertNull(shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void mailLoadsTheMailboxAndBackGoesBackInItsHistoryFirst() {
		// Here back is the system key: onBackPressed goes back in the WebView while it has history
		// and finishes only after that.
		EmailWebViewActivity a = Robolectric.buildActivity(EmailWebViewActivity.class, cell("电子邮箱")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("http://mail.campus.example/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://mail.campus.example/");
		shadowOf(web).pushEntryToHistory("http://mail.campus.example/inbox");
		a.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	/** rules: a notice without imgUrl keeps its later fields; a reused row shows no earlier source or date */
	@Test
	public void noticeRowsShowOnlyTheirOwnFields() throws Exception {
		// Notice 1 has no imgUrl key, yet its source must still show; notice 2 has an empty source
		// and an empty date.
		EntityList notices = new EntityList();
		notices.items.add(new Affiche(new JSONObject("{\"id\":\"1\",\"xwzz\":\"\",\"xwlb\":\"学校\",\"xwly\":\"校长办公室\","
				+ "\"xwnr\":\"\",\"xszt\":\"\",\"xwbt\":\"开放日\",\"fbsj\":\"2015-03-01\"}")));
		notices.items.add(new Affiche(new JSONObject("{\"id\":\"2\",\"imgUrl\":\"\",\"xwzz\":\"\",\"xwlb\":\"学校\",\"xwly\":\"\","
				+ "\"xwnr\":\"\",\"xszt\":\"\",\"xwbt\":\"停电\",\"fbsj\":\"\"}")));
		AfficheAdapter adapter = new AfficheAdapter(RuntimeEnvironment.getApplication(), notices);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, parent);
		assertEquals("校长办公室", ((TextView) row.findViewById(R.id.jz_department)).getText().toString());
		// Row 0's view is passed back as convertView for row 1, so text left from row 0 would show
		// unless the adapter writes row 1's empty fields over it.
		row = adapter.getView(1, row, parent);
		assertEquals("", ((TextView) row.findViewById(R.id.jz_department)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.jz_time)).getText().toString());
	}
}
