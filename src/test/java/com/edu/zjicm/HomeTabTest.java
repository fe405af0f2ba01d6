/*
 * Tests the home tab of MainActivity on a phone-sized screen: the paged news list under the menu
 * grid, its refresh by a pull gesture and the article it opens, the grid built from the menu saved
 * per user, the column editor that rewrites that menu, and BitmapLoader's cancel handling. News
 * and images come from the server StandIn.server() prepares, which logs each request with its
 * parameters; the tests read that log to see which page was asked for. Cells are taken straight
 * from the grid adapters and clicked, and the next started intent is turned into a short text so
 * each cell's target can be compared with a table.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.db.MenuDAO;
import com.edu.zjicm.entity.MenuList;
import com.edu.zjicm.utils.BitmapLoader;
import com.edu.zjicm.utils.MD5Encode;
import com.edu.zjicm.view.XListView;

import campus.CampusServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** the home tab on a phone-sized screen, so that the news rows below the menu grid are laid out */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeTabTest {
	/**
	 * Key of the news request in the server's log; each logged entry maps parameter names such as
	 * pageNo to their values.
	 */
	private static final String NEWS = "api.campus.example/zjicms/services/api/news/getNews.do";
	/**
	 * Set afresh before every test; prefs writes the user that the menu tests log in as.
	 */
	private CampusServer server;
	private Context app;
	private PreferencesAdapter prefs;

	@Before
	public void setUp() {
		server = StandIn.server();
		app = RuntimeEnvironment.getApplication();
		prefs = new PreferencesAdapter(app);
	}

	/**
	 * Counts news rows only: the wrapped adapter leaves out the XListView header and footer, and a
	 * list with no adapter yet counts 0 so a wait can start before the first reply.
	 */
	private static int news(XListView list) {
		ListAdapter a = list.getAdapter();
		return a == null ? 0 : ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
	}

	/**
	 * pageNo of the latest news request; throws an index error if none has been sent yet.
	 */
	private String lastPage() {
		List<Map<String, String>> sent = server.received(NEWS);
		return sent.get(sent.size() - 1).get("pageNo");
	}

	@Test
	public void theNewsListPagesRefreshesAndOpensTheArticle() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		XListView list = (XListView) main.findViewById(R.id.manList);
		// Page 1 holds eight articles; the wait on 1.png makes sure the row thumbnails were
		// requested before the list is paged.
		StandIn.until(() -> news(list) == 8);
		StandIn.until(() -> !server.received("www.school.example/upload/news/1.png").isEmpty());
		// at the end of the list, a tap on the footer loads the next page
		list.setSelection(list.getCount() - 1);
		// Idling after setSelection lets the list lay out its last rows, so the footer is a child
		// that findViewById can reach.
		ShadowLooper.idleMainLooper();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Page 2 holds six articles: 8 + 6 = 14.
		StandIn.until(() -> news(list) == 14);
		assertEquals("2", lastPage());
		// at the top, pulling the header down and letting go starts again at page 1
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		StandIn.layOut(list);
		// The gesture presses at y 0, moves in ten steps of 100 px to y 1000 and lifts there,
		// pulling the header down 1000 px before release.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int y = 100; y <= 1000; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
		assertTrue(StandIn.endsWithFooter(list));
		// The refresh replaces the rows with page 1 again: eight articles, and the last request
		// carries pageNo 1.
		StandIn.until(() -> news(list) == 8 && "1".equals(lastPage()));

		// Position 3 is the third article, position 0 being the header; the detail screen writes
		// its title, date with source, and body into the HTML it loads.
		list.performItemClick(null, 3, 3);
		Intent open = shadowOf(main).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(DetailWebViewActivity.class, open).setup().get();
		String html = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>图书馆开展读书月活动</h1>"));
		assertTrue(html.contains("2026-11-03 图书馆"));
		assertTrue(html.contains("<div><p>图书馆开展读书月活动。详细内容第3篇。</p></div>"));
		// the process was killed in the background: the screen comes back from its intent alone
		detail = StandIn.recreated(detail);
		// The recreated screen rebuilds the same HTML from the intent it was started with.
		html = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>图书馆开展读书月活动</h1>"));
	}

	/** the home tab's view made again lists the news again, and its receiver is not doubled */
	@Test
	public void theHomeViewMadeAgainListsTheNewsAgain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.until(() -> news((XListView) main.findViewById(R.id.manList)) == 8);
		Intent setName = new Intent(Zjicm.INTENT_ACTION_SETUSER_NAME);
		// Counted before the fragment is remade, so a second registration of the receiver would
		// show as one more.
		int receivers = shadowOf(main.getApplication()).getReceiversForIntent(setName).size();
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
		StandIn.remake(main.getSupportFragmentManager(), home);
		XListView list = (XListView) home.getView().findViewById(R.id.manList);
		StandIn.until(() -> news(list) == 8);
		assertEquals(receivers, shadowOf(main.getApplication()).getReceiversForIntent(setName).size());
	}

	/** the cells of the home grid, page after page */
	private static List<View> cells(Activity main) {
		ShadowLooper.idleMainLooper();
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.view_pager_content)).getChildAt(0);
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages.add(pager.getChildAt(i));
		}
		// A ViewPager's child order need not follow its page order, so pages are ordered by their
		// left edge.
		pages.sort(Comparator.comparingInt(View::getLeft));
		List<View> cells = new ArrayList<View>();
		for (View page : pages) {
			GridView grid = (GridView) page;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Fresh views from the adapter, so every cell of every page is included whether or
				// not it is on screen.
				cells.add(grid.getAdapter().getView(i, null, grid));
			}
		}
		return cells;
	}

	private static String name(View cell) {
		return ((TextView) cell.findViewById(R.id.item)).getText().toString();
	}

	private static String opened(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// null when the click started nothing, which the table below marks with null.
		if (next == null) {
			return null;
		}
		// The result is the short class name, e.g. .SurveyActivity, then the title, url, type and
		// code extras in that fixed order when present, so a whole target compares as one string.
		String opened = next.getComponent().getShortClassName();
		for (String key : new String[] { "title", "url", "type", "code" }) {
			if (next.hasExtra(key)) {
				opened += " " + key + "=" + next.getStringExtra(key);
			}
		}
		return opened;
	}

	@Test
	public void theGridShowsTheUsersSavedMenuInPagesAndEachCellOpensItsScreen() {
		prefs.setUserName("张老师");
		prefs.setUserId("T001");
		// The saved ids run from 8 down to 0, so the grid shows id 8 first and id 0 last, then the
		// 添加更多 cell: ten cells, for which R.id.viewGroup must hold two children.
		new MenuDAO(app).save("T001", "8,7,6,5,4,3,2,1,0");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<View> cells = cells(main);
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		// The payment URL carries this JSON and a signature, the MD5 of the JSON followed by the
		// fixed key string, computed here with the app's own MD5Encode.
		String pay = "{\"custno\":\"T001\",\"accounttype\":\"custno\",\"front_skip_url\":null}";
		String[][] expected = {
				{ "校园支付", ".WebViewOpenAppActivity title=校园支付 url=http://pay.school.example:8082/school/interface/toPay?json="
						+ pay + "&signature=" + MD5Encode.getMd5Value(pay + "YOUR_SIGN_KEY") },
				{ "移动考勤", ".WebViewOpenAppActivity title=移动考勤 url=http://attendance.school.example/mobile/index" },
				{ "电子邮箱", ".EmailWebViewActivity" },
				{ "就业服务", ".EmploymentServiceActivity" },
				{ "迎新统计", ".StatisticsActivity type=xytj code=00000000" },
				{ "问卷调查", ".SurveyActivity" },
				{ "科研服务", null },
				{ "学术讲座", ".AcademicActivity" },
				{ "通知公告", ".NotificationActivity" },
				{ "添加更多", ".ColumnActivity" } };
		assertEquals(expected.length, cells.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], name(cells.get(i)));
			cells.get(i).performClick();
			assertEquals(expected[i][0], expected[i][1], opened(main));
		}
		// Only the 科研服务 cell starts no screen; its toast is the latest one when the loop ends.
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());

		// after a logout the default menu shows, and its cells ask for the login
		prefs.setUserName("未登录");
		// Broadcasting SETUSER_NAME makes the home grid rebuild from the stored name, which now
		// marks the user as logged out.
		main.sendBroadcast(new Intent(Zjicm.INTENT_ACTION_SETUSER_NAME));
		ShadowLooper.idleMainLooper();
		cells = cells(main);
		assertEquals("通知公告", name(cells.get(0)));
		// Cells of the default menu ask for a login first: a toast and LoginActivity instead of
		// the cell's own screen.
		cells.get(0).performClick();
		assertEquals("您还未登录...", ShadowToast.getTextOfLatestToast());
		assertEquals(".LoginActivity", opened(main));
	}

	private static List<String> names(AdapterView<?> grid) {
		List<String> names = new ArrayList<String>();
		Adapter a = grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// The column grids hold MenuList items, so names are read from the items, not from
			// views.
			names.add(((MenuList) a.getItem(i)).getMenuName());
		}
		return names;
	}

	@Test
	public void theColumnEditorSavesTheMovedEntriesAndTheHomeGridShowsThem() {
		prefs.setUserName("张老师");
		prefs.setUserId("T001");
		prefs.setUserType("0");
		// With saved ids 0,1,2 the home grid shows 通知公告, 学术讲座 and 科研服务, then the add cell, which
		// is the last cell clicked below.
		new MenuDAO(app).save("T001", "0,1,2");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		List<View> cells = cells(main);
		cells.get(cells.size() - 1).performClick();
		Activity column = Robolectric.buildActivity(ColumnActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		GridView chosen = (GridView) column.findViewById(R.id.menuGird);
		GridView offered = (GridView) column.findViewById(R.id.notMenuGird);
		// Entries not chosen are offered from id 3 up: 问卷调查 is id 3 and 校园支付 is id 8.
		assertEquals(Arrays.asList("问卷调查", "迎新统计", "就业服务", "电子邮箱", "移动考勤", "校园支付"), names(offered));
		// Clicking the first offered entry adds id 3 to the chosen grid; clicking the first chosen
		// entry removes id 0, which leaves ids 1, 2 and 3.
		offered.performItemClick(null, 0, 0);
		chosen.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("学术讲座", "科研服务", "问卷调查"), names(chosen));
		// right_text stores the chosen ids as 1,2,3 under the user and closes the editor.
		column.findViewById(R.id.right_text).performClick();
		assertTrue(column.isFinishing());
		assertEquals("1,2,3", new MenuDAO(app).getMenuByID(app, "T001"));

		// Returning to the main screen through stop and restart rebuilds the grid from the saved
		// menu.
		screen.pause().stop().restart().start().resume();
		List<String> home = new ArrayList<String>();
		for (View cell : cells(main)) {
			home.add(name(cell));
		}
		assertEquals(Arrays.asList("学术讲座", "科研服务", "问卷调查", "添加更多"), home);
	}

	/** rule: an image asked for again after its only request was cancelled still arrives */
	@Test
	public void anImageAskedForAgainAfterACancelStillArrives() throws Exception {
		BitmapLoader loader = new BitmapLoader(app, 1 << 20);
		String url = "http://www.school.example/upload/news/2.png";
		boolean[] loaded = new boolean[2];
		BitmapLoader.BitmapLoaderHandler first = thumbnail(loaded, 0);
		// The first request is cancelled right after it is made; a second request for the same URL
		// must still reach its own handler, and the cancelled handler must never be called.
		loader.loadImageFromURL(url, first);
		loader.cancelImageLoadingForURL(url, first);
		BitmapLoader.BitmapLoaderHandler second = thumbnail(loaded, 1);
		loader.loadImageFromURL(url, second);
		StandIn.until(() -> second != null && loaded[1]);
		assertTrue(!loaded[0]);
	}

	private static BitmapLoader.BitmapLoaderHandler thumbnail(boolean[] loaded, int i) {
		// Handler that sets loaded[i] when its bitmap arrives and ignores onLoading.
		return new BitmapLoader.BitmapLoaderHandler() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onLoaded(Bitmap bitmap) {
				loaded[i] = true;
			}
		};
	}
}
