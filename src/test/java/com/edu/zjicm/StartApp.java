package com.edu.zjicm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, `mvn -B test -Dtest=StartApp` (not part of the test suite): runs the
 * launcher activity in Robolectric against the stand-in server, lets the splash timer run and
 * prints which activity is in front and the text on its screen. On a first run that is the guide,
 * so it taps the guide's third page and prints the main screen too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		StandIn.server();
		Activity front = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print(front);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		front = next(front);
		print(front);
		if (front instanceof FirstGuidActivity) {
			ViewPager pager = (ViewPager) front.findViewById(R.id.view_guide);
			pager.setCurrentItem(2, false);
			ShadowLooper.idleMainLooper();
			for (int i = 0; i < pager.getChildCount(); i++) {
				View image = pager.getChildAt(i).findViewById(R.id.show_image);
				if (image.hasOnClickListeners()) {
					image.performClick();
				}
			}
			front = next(front);
			print(front);
		}
	}

	private static Activity next(Activity a) throws Exception {
		Intent intent = shadowOf(a).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void print(Activity a) throws Exception {
		// wait until no "loading" dialog is up
		StandIn.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
		System.out.println("In front: " + a.getClass().getName());
		texts(a.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				System.out.println("  dialog:");
				texts(d.getWindow().getDecorView());
			}
		}
	}

	private static void texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("    " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
