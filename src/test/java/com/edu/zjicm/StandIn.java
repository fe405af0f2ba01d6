package com.edu.zjicm;

import campus.CampusServer;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test host: starts the campus stand-in server once and points the JVM's HTTP proxy settings at
 * it; runs the main looper until the app's background work has delivered what a test waits for.
 */
public class StandIn {
	private static CampusServer server;

	public static synchronized CampusServer server() {
		if (server == null) {
			try {
				server = new CampusServer(0, new File("stubs/server/data"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** the screen as the system rebuilds it after its process was killed: its statics lost, its intent kept */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreated(T screen) throws Exception {
		for (Field f : screen.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
		return (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
	}

	/** lays the view out at once, as the next frame after a touch does */
	public static void layOut(View v) {
		v.requestLayout();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	/** lays the list out as the next frame does; true when its last child is its footer, not a row it no longer has */
	public static boolean endsWithFooter(ListView l) {
		layOut(l);
		return l.getChildAt(l.getChildCount() - 1).findViewById(R.id.xlistview_footer_content) != null;
	}

	/** makes the fragment's view again while the fragment stays, as a back stack return or a pager does */
	public static void remake(FragmentManager fm, Fragment f) {
		fm.beginTransaction().detach(f).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(f).commit();
		fm.executePendingTransactions();
	}

	/** idles the main looper until the condition holds (background tasks run on real threads) */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}
}
