package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.zjicm.adapter.PreferencesAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RightFragmentTest {
	/**
	 * Built on the application context, so it reads and writes the same stored values as
	 * MainActivity.
	 */
	private PreferencesAdapter prefs;

	@Before
	public void setUp() {
		StandIn.server();
		prefs = new PreferencesAdapter(RuntimeEnvironment.getApplication());
	}

	private static String opened(MainActivity main) {
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void thePanelShowsUserAndWeatherAndItsRowsOpenTheirScreens() throws Exception {
		prefs.setUserName("张老师");
		prefs.setUserId("T001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView name = (TextView) main.findViewById(R.id.text_username);
		TextView weather = (TextView) main.findViewById(R.id.weatherinfor);
		assertEquals("张老师", name.getText().toString());
		// The weather arrives from background work, so the test polls until the text is non-empty.
		StandIn.until(() -> weather.getText().length() > 0);
		assertEquals("18℃  东北风3级", weather.getText().toString());
		ImageView icon = (ImageView) main.findViewById(R.id.weatherImage);
		// The icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());

		prefs.setUserName("李老师");
		// The broadcast makes the panel reread the stored name; idling delivers it.
		main.sendBroadcast(new Intent(Zjicm.INTENT_ACTION_SETUSER_NAME));
		ShadowLooper.idleMainLooper();
		assertEquals("李老师", name.getText().toString());

		main.findViewById(R.id.layout_email).performClick();
		assertEquals(EmailWebViewActivity.class.getName(), opened(main));
		main.findViewById(R.id.layout_Column).performClick();
		assertEquals(ColumnActivity.class.getName(), opened(main));
		main.findViewById(R.id.clear_ll).performClick();
		assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());

		// With the placeholder name stored, each row shows a toast and starts nothing.
		prefs.setUserName("未登录");
		for (int row : new int[] { R.id.layout_email, R.id.layout_Column }) {
			// Resetting ensures the toast checked comes from this click alone.
			ShadowToast.reset();
			main.findViewById(row).performClick();
			assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
			assertNull(opened(main));
		}

		// the panel's view made again shows the name, and its receiver is not doubled
		Intent setName = new Intent(Zjicm.INTENT_ACTION_SETUSER_NAME);
		// Receiver count before the remake; an equal count afterwards shows that no extra receiver
		// was registered.
		int receivers = shadowOf(main.getApplication()).getReceiversForIntent(setName).size();
		prefs.setUserName("王老师");
		Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.main_right_fragment);
		// Detach and attach destroy and then recreate the panel's view while the fragment object
		// stays.
		StandIn.remake(main.getSupportFragmentManager(), panel);
		assertEquals("王老师", ((TextView) panel.getView().findViewById(R.id.text_username)).getText().toString());
		assertEquals(receivers, shadowOf(main.getApplication()).getReceiversForIntent(setName).size());
	}
}
