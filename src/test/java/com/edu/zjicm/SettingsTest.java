package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.zjicm.adapter.PreferencesAdapter;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J8: the settings tab: feedback, about, clear cache, logout */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Feedback endpoint; requests carry "contents" and "userId".
	 */
	private static final String FEEDBACK = "api.campus.example/zjicms/services/api/edu/sendLeaveword.do";
	private MainActivity main;

	@Before
	public void setUp() {
		StandIn.server();
		PreferencesAdapter prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
		prefs.setUserId("t1001");
		prefs.setUserName("王老师");
		// The activity is built after the preferences are set, so it starts logged in.
		main = Robolectric.setupActivity(MainActivity.class);
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
		// Idling commits the tab switch, so the settings rows can be found.
		ShadowLooper.idleMainLooper();
	}

	private Intent next() {
		// Consumes one started intent per call, so each call returns the next screen opened.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void settingsRowsOpenFeedbackAndAboutAndClearTheCache() throws Exception {
		main.findViewById(R.id.feedback_layout).performClick();
		// FeedBackActivity is built from the intent the row started, as the system would build it.
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next()).setup().get();
		((EditText) feedback.findViewById(R.id.content_edit)).setText("食堂菜价能否公示");
		feedback.findViewById(R.id.submitback).performClick();
		// Sending happens off the main thread, so the test polls for the success toast.
		StandIn.until(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		// server() returns the same instance, and its last feedback request carries the typed text
		// and the stored user id.
		List<Map<String, String>> sent = StandIn.server().received(FEEDBACK);
		assertEquals("食堂菜价能否公示", sent.get(sent.size() - 1).get("contents"));
		assertEquals("t1001", sent.get(sent.size() - 1).get("userId"));

		main.findViewById(R.id.about_us_layout).performClick();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next()).setup().get();
		assertEquals("版本：V1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

		// A file in the cache directory, which the clear-cache row must delete.
		File cached = new File(main.getCacheDir(), "img.tmp");
		assertTrue(cached.createNewFile());
		main.findViewById(R.id.clear_cache_layout).performClick();
		assertFalse(cached.exists());
	}

	@Test
	public void logoutStoresThePlaceholderAndASecondLogoutIsRefused() {
		View logout = main.findViewById(R.id.user_loginOut);
		assertEquals(View.VISIBLE, logout.getVisibility());
		// Logout stores the placeholder name, hides the button and broadcasts the set-user-name
		// action.
		logout.performClick();
		assertEquals("未登录", new PreferencesAdapter(main).getUserName());
		assertEquals(View.GONE, logout.getVisibility());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(Zjicm.INTENT_ACTION_SETUSER_NAME, sent.get(sent.size() - 1).getAction());
		// performClick still runs the listener on the hidden button; with no login the second
		// logout is refused with a toast and a shake animation.
		logout.performClick();
		assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
		assertNotNull(logout.getAnimation());
	}

	@Test
	public void emptyFeedbackIsRefusedWithAShake() {
		main.findViewById(R.id.feedback_layout).performClick();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next()).setup().get();
		// Counting first lets the test show that the refused submit sent nothing.
		int before = StandIn.server().received(FEEDBACK).size();
		View submit = feedback.findViewById(R.id.submitback);
		submit.performClick();
		assertEquals("反馈内容不能为空...", ShadowToast.getTextOfLatestToast());
		assertNotNull(submit.getAnimation());
		assertEquals(before, StandIn.server().received(FEEDBACK).size());
	}

	/** rules: favourites stored earlier are kept by a new adapter, and ids match whole (1 is not 11 or 21) */
	@Test
	public void favouritesAreKeptAndMatchWholeIds() {
		// A comma-terminated id list stored before the adapter under test is created.
		new PreferencesAdapter(RuntimeEnvironment.getApplication()).setFavoriteIcon("11,21,");
		PreferencesAdapter prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
		// 1 must not match inside 11 or 21.
		assertFalse(prefs.isFavorited(1));
		// Adding appends "1," at the end of the list.
		prefs.addFavoriteIcon(1);
		assertEquals("11,21,1,", prefs.getFavoriteIcon());
		// Removal drops only the whole "1," entry, leaving 11 and 21 in place.
		prefs.remvoeFavoriteId(1);
		assertEquals("11,21,", prefs.getFavoriteIcon());
		assertTrue(prefs.isFavorited(21));
	}
}
