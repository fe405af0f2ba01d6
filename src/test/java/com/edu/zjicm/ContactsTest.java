/*
 * Robolectric tests that drive MainActivity's third tab, the contacts directories, through real
 * clicks. They cover the staff directory, the student directory, both searches, the user type that
 * sees no directory, and loads that end after the screen is destroyed. setUp takes a CampusServer
 * from StandIn.server() and stores a user name, id and type "0" through PreferencesAdapter. Tests
 * then compare server.received(route), a list of parameter maps, before and after an action to see
 * which requests were made. The helpers find a directory page among ContactsFragment's child
 * fragments, check list row counts, tap rows or views, and build whichever activity the next
 * started intent names.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import campus.CampusServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.entity.SortModel;
import com.edu.zjicm.entity.StuContact;
import com.edu.zjicm.fragment.ContactsFragment;
import com.edu.zjicm.fragment.StuContactsFragment;
import com.edu.zjicm.fragment.TeaContactsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J25-J28: the contacts tab (tab 2) of MainActivity, against the stand-in's directory. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Route prefix that is joined with endpoint names for server.received lookups.
	 */
	private static final String ORG = "api.campus.example/zjicms/services/api/org/";

	private CampusServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		// The user type stored here is "0". The test for type "1" overwrites it before building
		// MainActivity.
		server = StandIn.server();
		PreferencesAdapter prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
		prefs.setUserName("张明");
		prefs.setUserId("10023");
		prefs.setUserType("0");
	}

	@Test
	public void staffDirectoryOpensAMembersCard() throws Exception {
		View tea = directory(TeaContactsFragment.class);
		// The check given to StandIn.until holds only once the organisation list shows exactly
		// three rows.
		ListView orgs = list(tea, R.id.listview_organization, 3);
		assertEquals("党政办公室", row(orgs, 0));
		// Tapping the first organisation starts the members screen, and the latest
		// getMembersByOrgId request must carry that organisation's id.
		Activity members = open(main, orgs, 0);
		assertEquals("01010000", last(ORG + "getMembersByOrgId.do").get("orgId"));
		ListView memberList = list(members.getWindow().getDecorView(), R.id.country_lvcountry, 2);
		// The person is located by name rather than index, so the order of the sorted member list
		// does not matter.
		Activity card = open(members, memberList, position(memberList, "张明"));

		assertEquals("张明", text(card, R.id.text_contacts_name));
		assertEquals("党政办公室", text(card, R.id.text_contacts_zzmc));
		assertEquals("10023@zjicm.edu.cn", text(card, R.id.text_contacts_email));
		assertEquals("13905710001", text(card, R.id.text_contacts_cmcc));
		// A missing unicom number shows a placeholder text while its row is hidden. The family row
		// stays visible.
		assertEquals("不详", text(card, R.id.text_contacts_unicom));
		assertEquals(View.GONE, card.findViewById(R.id.layout_unicom).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_family).getVisibility());
		// The call icon starts ACTION_DIAL with a tel: URI built from the mobile number.
		card.findViewById(R.id.imag_call_cmcc).performClick();
		Intent dial = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13905710001", dial.getDataString());
		card.findViewById(R.id.imag_note_office2).performClick();
		Intent sms = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:0571-86830002", sms.getDataString());
		// The add button starts ACTION_INSERT. The contact name is the person's name with the
		// number kind appended after a dash.
		card.findViewById(R.id.add_bt).performClick();
		Intent insert = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("张明-移动号码", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("13905710001", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// A long click on the telecom number text also starts an insert, this time for that
		// number.
		card.findViewById(R.id.text_contacts_chinaNet).performLongClick();
		insert = shadowOf(card).getNextStartedActivity();
		assertEquals("张明-电信号码", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("18905710001", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		// The card returned by StandIn.recreated must still show the same person and dial the same
		// number.
		card = StandIn.recreated(card);
		assertEquals("张明", text(card, R.id.text_contacts_name));
		card.findViewById(R.id.imag_call_cmcc).performClick();
		assertEquals("tel:13905710001", shadowOf(card).getNextStartedActivity().getDataString());
	}

	@Test
	public void aUserOfType1SeesNoDirectory() throws Exception {
		// The type is changed before directory() builds MainActivity, so the pages see type "1"
		// from the start.
		new PreferencesAdapter(RuntimeEnvironment.getApplication()).setUserType("1");
		// The request count is recorded first, so the final assertion shows that no organisation
		// request was made for this user.
		int asked = server.received(ORG + "getOrgCategory.do").size();
		View tea = directory(TeaContactsFragment.class);
		assertEquals(View.VISIBLE, tea.findViewById(R.id.no_permission_ll).getVisibility());
		assertEquals(View.GONE, tea.findViewById(R.id.content_ll).getVisibility());
		// The student page is looked up without the btn2 click, and it must already show the
		// no-permission layout.
		View stu = page(StuContactsFragment.class);
		assertEquals(View.VISIBLE, stu.findViewById(R.id.no_permission_ll).getVisibility());
		assertEquals(View.GONE, stu.findViewById(R.id.content_ll).getVisibility());
		assertEquals(asked, server.received(ORG + "getOrgCategory.do").size());
	}

	@Test
	public void staffSearchFindsByNameOrNumber() throws Exception {
		View tea = directory(TeaContactsFragment.class);
		// The search area opens the staff search screen. The query count is taken before any
		// search.
		Activity search = open(main, tea.findViewById(R.id.search_ll));
		int asked = server.received(ORG + "queryMembersInfo.do").size();
		// An empty search shows a prompt toast and sends no query.
		search.findViewById(R.id.img_seacher).performClick();
		assertEquals("请输入姓名或学号", ShadowToast.getTextOfLatestToast());
		assertEquals(asked, server.received(ORG + "queryMembersInfo.do").size());

		((EditText) search.findViewById(R.id.edit_search)).setText("张");
		// A one-character name query gives two rows, each shown as name, a dash and organisation.
		search.findViewById(R.id.img_seacher).performClick();
		ListView found = list(search.getWindow().getDecorView(), R.id.listview_examplcontacts, 2);
		assertEquals("张明-党政办公室", row(found, 0));
		assertEquals("张静-教务处", row(found, 1));
		Activity card = open(search, found, 1);
		assertEquals("10118", text(card, R.id.text_contacts_bh));

		((EditText) search.findViewById(R.id.edit_search)).setText("无名氏");
		// A query with no match shows a toast and empties the same result list that was filled
		// before.
		search.findViewById(R.id.img_seacher).performClick();
		StandIn.until(() -> "查无此人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, found.getCount());
	}

	@Test
	public void studentDirectoryGoesDownToAStudentsCard() throws Exception {
		// Each tap goes one level down, from college to year to class to students, and each
		// screen's title shows the level chosen above it.
		View stu = directory(StuContactsFragment.class);
		ListView colleges = list(stu, R.id.listview_organization, 2);
		assertEquals("新闻传播学院", row(colleges, 1));
		Activity years = open(main, colleges, 0);
		assertEquals("信息工程学院", text(years, R.id.title_tv));
		Activity classes = open(years, list(years.getWindow().getDecorView(), R.id.listview_organization, 2), 0);
		assertEquals("信息工程学院2023级", text(classes, R.id.title_tv));
		Activity students = open(classes, list(classes.getWindow().getDecorView(), R.id.listview_organization, 2), 0);
		assertEquals("软件技术2301", text(students, R.id.title_tv));
		ListView studentList = list(students.getWindow().getDecorView(), R.id.country_lvcountry, 2);
		Activity card = open(students, studentList, position(studentList, "王晓"));

		assertEquals("2023030101", text(card, R.id.text_contacts_id));
		assertEquals("信息工程学院", text(card, R.id.text_contacts_coll));
		// For a student, both the office call icon and the message icon use the same mobile
		// number.
		card.findViewById(R.id.imag_call_office2).performClick();
		assertEquals("tel:15857100101", shadowOf(card).getNextStartedActivity().getDataString());
		card.findViewById(R.id.imag_note_office2).performClick();
		assertEquals("smsto:15857100101", shadowOf(card).getNextStartedActivity().getDataString());

		card = StandIn.recreated(card);
		card.findViewById(R.id.imag_call_office2).performClick();
		assertEquals("tel:15857100101", shadowOf(card).getNextStartedActivity().getDataString());
	}

	@Test
	public void studentSearchFindsByNameOrNumber() throws Exception {
		View stu = directory(StuContactsFragment.class);
		Activity search = open(main, stu.findViewById(R.id.search_ll));
		int asked = server.received(ORG + "getStuBasicInfoByParam.do").size();
		// An empty student search shows the format prompt and sends no query.
		search.findViewById(R.id.img_seacher).performClick();
		assertEquals("格式不正确(任意4位电话号码 或一个汉字)", ShadowToast.getTextOfLatestToast());
		assertEquals(asked, server.received(ORG + "getStuBasicInfoByParam.do").size());

		((EditText) search.findViewById(R.id.edit_search)).setText("2024");
		// Four digits fit the accepted format, so this search runs and lists matching students.
		search.findViewById(R.id.img_seacher).performClick();
		ListView found = list(search.getWindow().getDecorView(), R.id.listview_examplcontacts, 2);
		Activity card = open(search, found, position(found, "王芳"));
		assertEquals("新闻采编2401", text(card, R.id.text_contacts_class));

		((EditText) search.findViewById(R.id.edit_search)).setText("无名氏");
		search.findViewById(R.id.img_seacher).performClick();
		StandIn.until(() -> "查无此人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, found.getCount());
	}

	/** J25, J27: the screen is left while both directories are still loading; their fetches then end quietly */
	@Test
	public void directoriesLoadedAfterTheScreenIsLeftDoNothing() throws Exception {
		// Tasks the executor override captures while holding is on. They are run by hand after the
		// screen is gone.
		List<Runnable> held = new ArrayList<Runnable>();
		// A one-element array, so the executor lambda can see the switch change later.
		boolean[] holding = { false };
		// With holding off, each AsyncTask runs on the normal thread pool. With holding on, it is
		// stored instead.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			if (holding[0]) {
				held.add(r);
			} else {
				AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
			}
		});
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		// The first tab's list must have its adapter before holding starts, so its load is not
		// captured.
		StandIn.until(() -> ((ListView) main.findViewById(R.id.manList)).getAdapter() != null);
		// Holding starts just before the contacts tab is opened, so only the two directory loads
		// are held.
		holding[0] = true;
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(2).performClick();
		StandIn.until(() -> page(TeaContactsFragment.class) != null && page(StuContactsFragment.class) != null);
		// The activity is fully torn down while both loads are still pending.
		screen.pause().stop().destroy();
		// Exactly one task per directory must have been held.
		assertEquals(2, held.size());
		// Requests already received for both directory routes are counted, so the final assertion
		// can check that the held tasks add one each.
		int asked = server.received(ORG + "getOrgCategory.do").size() + server.received(ORG + "getCollCategory.do").size();
		for (Runnable r : held) {
			r.run();
		}
		// Idling the main looper delivers the late results to the destroyed screen. The test fails
		// if running the tasks or delivering their results throws.
		ShadowLooper.idleMainLooper();
		assertEquals(asked + 2, server.received(ORG + "getOrgCategory.do").size() + server.received(ORG + "getCollCategory.do").size());
	}

	/** MainActivity on tab 2, and the view of that directory page once it is there */
	private View directory(Class<? extends Fragment> page) throws Exception {
		// A new MainActivity is built on every call and stored in main, which page() searches.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(2).performClick();
		// The student page appears only after a click on btn2, and btn2 is clicked only once it
		// exists.
		if (page == StuContactsFragment.class) {
			StandIn.until(() -> main.findViewById(R.id.btn2) != null);
			main.findViewById(R.id.btn2).performClick();
		}
		View[] view = new View[1];
		// The single-element array lets the lambda hand back the view it found.
		StandIn.until(() -> (view[0] = page(page)) != null);
		return view[0];
	}

	private View page(Class<? extends Fragment> page) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Pages are searched only inside ContactsFragment's child fragment manager. A null
			// fragment list is skipped.
			if (f instanceof ContactsFragment && f.getChildFragmentManager().getFragments() != null) {
				for (Fragment c : f.getChildFragmentManager().getFragments()) {
					if (page.isInstance(c) && c.getView() != null) {
						return c.getView();
					}
				}
			}
		}
		return null;
	}

	/** the list once it shows that many rows */
	private static ListView list(View root, int id, int rows) throws Exception {
		ListView list = (ListView) root.findViewById(id);
		// The row count must equal rows exactly, so a list still loading or showing extra rows
		// does not pass.
		StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** the text of a row as the list shows it */
	private static String row(ListView list, int position) {
		// A fresh row view is built from the adapter. Organisation rows use org_name, and other
		// rows use title.
		View row = list.getAdapter().getView(position, null, list);
		TextView text = (TextView) (row.findViewById(R.id.org_name) != null ? row.findViewById(R.id.org_name)
				: row.findViewById(R.id.title));
		return text.getText().toString();
	}

	/** the row of that person (staff or student) */
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// Staff items are SortModel, read through getXm. Any other item is cast to StuContact
			// and read through getUsername.
			if (name.equals(o instanceof SortModel ? ((SortModel) o).getXm() : ((StuContact) o).getUsername())) {
				return i;
			}
		}
		// A missing name fails the test instead of returning an index.
		throw new AssertionError(name + " is not listed");
	}

	/** taps a row and starts the activity it opens */
	private static Activity open(Activity from, ListView list, int position) {
		// The view passed is freshly built for that position, and the row id passed is the
		// position itself.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return start(from);
	}

	/** taps a view and starts the activity it opens */
	private static Activity open(Activity from, View view) {
		view.performClick();
		return start(from);
	}

	private static Activity start(Activity from) {
		// The intent comes from the shadow of the activity that started it, and assertTrue fails
		// the test if nothing was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent != null);
		try {
			// The target class is loaded from the intent's component name, then built and set up
			// with that same intent.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the parameters of the latest request for that route */
	private Map<String, String> last(String route) {
		// The latest request for the route is the last one in the list. The list throws if the
		// route was never requested.
		List<Map<String, String>> all = server.received(route);
		return all.get(all.size() - 1);
	}
}
