/*
 * Exercises LoginActivity against the login server that StandIn.server() prepares: a login from
 * the logged-out main screen, a wrong password, a rotation while the request is out, and empty
 * fields. Success is checked through what the app stores in preferences and MenuDAO, and through
 * the SETUSERNAME broadcast that updates the main screen. Failures are checked through toasts and
 * the request logs kept under the login and profile keys.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.db.MenuDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J6: login from the main screen, and its error paths */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Keys in the server's request log; the wrong-password test uses PROFILE to check that no
	 * profile request follows a rejected login.
	 */
	private static final String LOGIN = "api.campus.example/zjicms/services/api/user/login.do";
	private static final String PROFILE = "dorm.campus.example//manage/user/queryUserInfoForOldApp";

	@Before
	public void setUp() {
		StandIn.server();
	}

	private LoginActivity login(String account, String password) {
		// Starts a fresh login screen, fills both fields and submits without waiting for a reply;
		// callers wait, or check the toast, themselves.
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		((EditText) a.findViewById(R.id.username)).setText(account);
		((EditText) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.submit_login).performClick();
		return a;
	}

	@Test
	public void loginStoresTheProfileAndHandsBackOk() throws Exception {
		// The name 未登录 marks the user as logged out, so the main screen's tabs ask for a login.
		new PreferencesAdapter(RuntimeEnvironment.getApplication()).setUserName("未登录");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View pager = ((ViewGroup) main.findViewById(R.id.view_pager_content)).getChildAt(0);
		// the meetings tab asks for the login
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
		// Tab 1, the meetings tab, starts LoginActivity instead of its own screen.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.username)).setText("t1001");
		((EditText) a.findViewById(R.id.password)).setText("t1001pw");
		a.findViewById(R.id.submit_login).performClick();
		// The wait ends when the screen finishes after the login has been handled.
		StandIn.until(a::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		PreferencesAdapter prefs = new PreferencesAdapter(a);
		// Name, id, user type, department and phone come from the server's reply and are kept in
		// preferences.
		assertEquals("王老师", prefs.getUserName());
		assertEquals("t1001", prefs.getUserId());
		assertEquals("0", prefs.getUserType());
		assertEquals("新闻与传播学院", prefs.getDepartment());
		assertEquals("13800001001", prefs.getTelephone());
		// The user's menu is stored as ids 0 to 8 in order.
		assertEquals("0,1,2,3,4,5,6,7,8", new MenuDAO(a).getMenuByID(a, "t1001"));
		List<Map<String, String>> sent = StandIn.server().received(LOGIN);
		// The entered password goes out as the password parameter of the latest login request.
		assertEquals("t1001pw", sent.get(sent.size() - 1).get("password"));
		// SETUSERNAME: the right panel shows the name and the home grid is built again
		ShadowLooper.idleMainLooper();
		// Idling delivers the login broadcast to the main screen, which then shows the name and
		// builds a new pager.
		assertEquals("王老师", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
		assertNotSame(pager, ((ViewGroup) main.findViewById(R.id.view_pager_content)).getChildAt(0));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
		int before = StandIn.server().received(PROFILE).size();
		LoginActivity a = login("t1001", "nope");
		StandIn.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// An empty stored name shows that no profile was written; the unchanged profile count
		// shows that none was requested.
		assertEquals("", new PreferencesAdapter(a).getUserName());
		assertEquals(before, StandIn.server().received(PROFILE).size());
		assertFalse(a.isFinishing());
	}

	@Test
	public void theScreenTurnedWhileTheLoginRunsLeavesNoDialogBehind() throws Exception {
		List<Runnable> held = new ArrayList<Runnable>();
		// AsyncTask work is held in this list instead of running, so the login request stays
		// pending until the test runs it.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		((EditText) c.get().findViewById(R.id.username)).setText("t1001");
		((EditText) c.get().findViewById(R.id.password)).setText("nope");
		c.get().findViewById(R.id.submit_login).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		// the screen turns while the request is out; then the answer comes
		c.recreate();
		// Recreating the activity must dismiss the old instance's waiting dialog.
		assertFalse(waiting.isShowing());
		// Running the held task delivers the reply after the rotation, and the server's message
		// must still appear as a toast.
		held.get(0).run();
		StandIn.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anEmptyFieldShowsItsToastAndSendsNothing() {
		int before = StandIn.server().received(LOGIN).size();
		login("", "x");
		// Each empty field is caught before any request is sent, each with its own message.
		assertEquals("用户帐号不能为空！", ShadowToast.getTextOfLatestToast());
		login("t1001", "");
		assertEquals("用户密码不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StandIn.server().received(LOGIN).size());
	}
}
