package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.entity.AppVersion;
import com.edu.zjicm.fragment.NewsFragment;
import com.edu.zjicm.fragment.SettingFragment;
import com.edu.zjicm.parser.AppVersionListParser;
import com.edu.zjicm.view.SlidingMenu;

import campus.CampusServer;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The update-check endpoint as the server logs it; received(UPDATE) is the list of parameter
	 * maps, one per request to it.
	 */
	private static final String UPDATE = "api.campus.example/zjicms/services/api/update/clientUpdate.do";
	private CampusServer server;

	@Before
	public void setUp() {
		// Calling server() in every test also rewrites the proxy port property, which undoes the
		// bogus port that MeetingsTest sets.
		server = StandIn.server();
	}

	/** the fragment shown in the centre */
	private static Class<?> centre(MainActivity main) {
		// Idling first commits any transaction a tab click queued, so the fragment list is
		// current; returns null when no visible fragment sits in center_layout.
		ShadowLooper.idleMainLooper();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Entries of the support manager's list may be null, hence the check.
			if (f != null && f.getId() == R.id.center_layout && f.isVisible()) {
				return f.getClass();
			}
		}
		return null;
	}

	private static String opened(Activity a) {
		// getNextStartedActivity consumes the intent, so each call reports only activities started
		// since the previous call, or null when there are none.
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void theTabsSwitchTheCentreAndTheRightPanelOpensForAStoredUser() {
		// logged out, as the first run leaves it
		new PreferencesAdapter(RuntimeEnvironment.getApplication()).setUserName("未登录");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_widget);
		assertEquals(NewsFragment.class, centre(main));
		// With the placeholder name stored, tabs 1 and 2 start LoginActivity instead of switching
		// the centre.
		for (int tab : new int[] { 1, 2 }) {
			tabs.getChildAt(tab).performClick();
			assertEquals(LoginActivity.class.getName(), opened(main));
			// back from the login screen, the home tab shows again
			screen.pause().stop().restart().start().resume();
			assertEquals(NewsFragment.class, centre(main));
		}
		// Tab 3 switches the centre even without a login.
		tabs.getChildAt(3).performClick();
		assertEquals(SettingFragment.class, centre(main));
		tabs.getChildAt(0).performClick();
		assertEquals(NewsFragment.class, centre(main));

		// With the placeholder name this button opens login; once a name is stored it opens the
		// secondary menu instead.
		View more = main.findViewById(R.id.ivTitleBtnRigh);
		more.performClick();
		assertEquals(LoginActivity.class.getName(), opened(main));
		// The name goes straight to preferences, and the next click reads it from there.
		new PreferencesAdapter(main).setUserName("张老师");
		more.performClick();
		SlidingMenu menu = main.getSlidingMenu();
		// One second of looper time lets the menu finish opening before its state is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(menu.isSecondaryMenuShowing());
		// a tap on the edge of the content that stays in view at the left
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events use downTime and eventTime 0 at x=5, y=300; as a down/up pair they form
			// a tap, after which the menu must close.
			menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 300, 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(menu.isSecondaryMenuShowing());
	}

	/** the update dialog, when one is up */
	private static AlertDialog updateDialog() {
		// ProgressDialog is itself an AlertDialog, so it is excluded; otherwise the loading
		// spinner would be taken for the update dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/**
	 * True while any progress dialog is showing; the version check's spinner closing marks its
	 * reply as handled.
	 */
	private static boolean loading() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aNewerVersionIsOfferedAndItsDownloadIsRefusedBySignature() throws Exception {
		String apk = "files.campus.example/update/zjicm_2.apk";
		int before = server.received(apk).size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The version check runs off the main thread, so until polls the looper for the dialog.
		StandIn.until(() -> updateDialog() != null);
		ShadowAlertDialog dialog = shadowOf(updateDialog());
		assertEquals("发现新版本", dialog.getTitle().toString());
		assertEquals("立即更新", dialog.getItems()[0].toString());
		// Item 0 starts the download.
		dialog.clickOnItem(0);
		StandIn.until(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, server.received(apk).size());
		// After the refusal the downloaded file is not left at that path on external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "zjicm/zjicm_.apk").exists());
		// No installer or other activity is started for the refused file.
		assertNull(shadowOf(main).getNextStartedActivity());
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification still reports the download as complete: the fetch finished and the
		// refusal came after it.
		assertEquals("下载完成", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
	}

	@Test
	public void aServerVersionNotAboveTheInstalledOneOffersNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Raising the installed versionCode to 2 makes the server's offer not newer than the
		// installed build.
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		info.versionCode = 2;
		shadowOf(app.getPackageManager()).installPackage(info);
		int before = server.received(UPDATE).size();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Waits for a new update request and for its spinner to close, so the reply has been fully
		// handled before checking for a dialog.
		StandIn.until(() -> server.received(UPDATE).size() > before && !loading());
		assertEquals("android", server.received(UPDATE).get(before).get("type"));
		assertNull(updateDialog());
	}

	/** turns System.exit into an exception, so that the JVM lives on */
	static class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	@Test
	public void backAsksBeforeItFinishesTheStackedActivitiesAndExits() {
		// Building the welcome and guide screens first puts them on the app's activity stack
		// beneath the main screen.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Robolectric.buildActivity(FirstGuidActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Cancel closes the popup and leaves every screen open.
		popup.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(popup.isShowing());
		main.onBackPressed();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// checkPermission is overridden empty, so this manager allows everything except exit,
		// including the reset in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			// Submit finishes the stacked screens and then calls System.exit, which the manager
			// turns into Exit.
			popup.getContentView().findViewById(R.id.submit).performClick();
			// Reached only when submit returns without trying to exit.
			fail("no exit");
		} catch (Exit e) {
			assertEquals(0, e.status);
		} finally {
			// Removing the manager in finally restores normal exit for later tests, even when an
			// assertion above fails.
			System.setSecurityManager(null);
		}
		assertTrue(welcome.isFinishing());
		assertTrue(Zjicm.getActivityStack().isEmpty());
	}

	/** rule: a point release as the server's version is read as its number */
	@Test
	public void aPointReleaseIsReadAsItsNumber() throws Exception {
		// In this reply bbh carries the version and wjlj carries the file URL, as the assertions
		// below read them.
		AppVersion v = (AppVersion) new AppVersionListParser().parse(
				"{\"res\":true,\"version\":[{\"bbh\":\"2.1\",\"wjlj\":\"http://files.campus.example/update/zjicm_2.apk\"}]}").items.get(0);
		// A delta of 0 demands exactly the double parsed from "2.1".
		assertEquals(2.1, v.getClientVersion(), 0);
		assertEquals("http://files.campus.example/update/zjicm_2.apk", v.getFileUrl());
	}
}
