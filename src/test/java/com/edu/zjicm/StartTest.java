/*
 * Drives the app's first screens under Robolectric and checks what they send to the campus server,
 * whose record of received parameters is read by request path. splash() runs the welcome screen to
 * its end and returns the class of the screen it started. The guide test jumps to the last of
 * three pages and taps through. Each test counts the requests already recorded for its path before
 * acting, so only the new ones are checked.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.edu.zjicm.adapter.PreferencesAdapter;

import campus.CampusServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Request paths are this prefix plus an endpoint, and received(...) is looked up by that full
	 * path.
	 */
	private static final String API = "api.campus.example/zjicms/services/api";
	private CampusServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
	}

	private static String splash() {
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		Activity welcome = c.get();
		// Advancing the main looper two seconds runs whatever the welcome screen posted within
		// that time, before it is checked for finishing and for the screen it started.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		c.pause().stop().destroy();
		// Destroying the welcome screen must also take it off Zjicm's activity stack.
		assertFalse(Zjicm.getActivityStack().contains(welcome));
		return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theSplashOpensTheGuideOnTheFirstRunAndTheMainScreenLater() throws Exception {
		String ping = API + "/app/sendVistInfo.do";
		int before = server.received(ping).size();
		// The same test runs the splash twice: the first run starts the guide and the second
		// starts the main screen.
		assertEquals(FirstGuidActivity.class.getName(), splash());
		assertEquals(MainActivity.class.getName(), splash());
		// Each run sends one visit request and may send it after the screen is gone, so the test
		// waits for both. The entry at index before is the first run's, and its key is Version
		// with a capital V, unlike the register request.
		StandIn.until(() -> server.received(ping).size() == before + 2);
		Map<String, String> sent = server.received(ping).get(before);
		assertEquals("android", sent.get("deviceType"));
		assertEquals("1", sent.get("Version"));
	}

	@Test
	public void theGuideShowsThreePagesRegistersTheDeviceAndItsThirdPageOpensTheMainScreen() throws Exception {
		String register = API + "/device/registerDevice.do";
		int before = server.received(register).size();
		Activity guide = Robolectric.buildActivity(FirstGuidActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_guide);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps to the third page without smooth scrolling. Idling lets the pager lay out its
		// children before they are searched.
		pager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View image = pager.getChildAt(i).findViewById(R.id.show_image);
			// Only a page image that has a click listener is tapped, and the checks below expect
			// that tap to open the main screen.
			if (image.hasOnClickListeners()) {
				image.performClick();
			}
		}
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// Reads what the guide left in preferences: the menu as the indices 0 to 8 and the user
		// name 未登录.
		PreferencesAdapter prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
		assertEquals("0,1,2,3,4,5,6,7,8", prefs.getMenu());
		assertEquals("未登录", prefs.getUserName());
		StandIn.until(() -> server.received(register).size() == before + 1);
		List<Map<String, String>> sent = server.received(register);
		assertEquals("android", sent.get(before).get("deviceType"));
		assertEquals("1", sent.get(before).get("version"));
	}
}
