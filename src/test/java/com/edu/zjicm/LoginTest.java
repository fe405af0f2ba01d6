package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.db.MenuDAO;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6: login from the main screen, and its error paths */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static final String LOGIN = "api.campus.example/zjicms/services/api/user/login.do";
	private static final String PROFILE = "dorm.campus.example//manage/user/queryUserInfoForOldApp";

	@Before
	public void setUp() {
		StandIn.server();
	}

	private LoginActivity login(String account, String password) {
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		((EditText) a.findViewById(R.id.username)).setText(account);
		((EditText) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.submit_login).performClick();
		return a;
	}

	@Test
	public void loginStoresTheProfileAndHandsBackOk() throws Exception {
		// the intent the home grid builds for a user not logged in
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.username)).setText("t1001");
		((EditText) a.findViewById(R.id.password)).setText("t1001pw");
		a.findViewById(R.id.submit_login).performClick();
		StandIn.until(a::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		PreferencesAdapter prefs = new PreferencesAdapter(a);
		assertEquals("王老师", prefs.getUserName());
		assertEquals("t1001", prefs.getUserId());
		assertEquals("0", prefs.getUserType());
		assertEquals("新闻与传播学院", prefs.getDepartment());
		assertEquals("13800001001", prefs.getTelephone());
		assertEquals("0,1,2,3,4,5,6,7,8", new MenuDAO(a).getMenuByID(a, "t1001"));
		List<Map<String, String>> sent = StandIn.server().received(LOGIN);
		assertEquals("t1001pw", sent.get(sent.size() - 1).get("password"));
		assertEquals("com.medev.hznu.intent.action.SETUSERNAME", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
		int before = StandIn.server().received(PROFILE).size();
		LoginActivity a = login("t1001", "nope");
		StandIn.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", new PreferencesAdapter(a).getUserName());
		assertEquals(before, StandIn.server().received(PROFILE).size());
		assertFalse(a.isFinishing());
	}

	@Test
	public void anEmptyFieldShowsItsToastAndSendsNothing() {
		int before = StandIn.server().received(LOGIN).size();
		login("", "x");
		assertEquals("用户帐号不能为空！", ShadowToast.getTextOfLatestToast());
		login("t1001", "");
		assertEquals("用户密码不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StandIn.server().received(LOGIN).size());
	}
}
