/*
 * Tests the web page screen opened from the home grid's pay and attendance cells. It covers the
 * address it loads, how it routes links, its back button, the JavaScript bridge registered as
 * demo, file downloads and the page's file chooser. Each test opens the screen by tapping a grid
 * cell on a real MainActivity. It then plays the page's part by calling bridge methods through
 * reflection and reads the answer from the last javascript:callback URL the screen loaded. Shadows
 * replace the device's input method and geocoder, and a content provider under the media store
 * authority records the path the camera flow asks to have scanned.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** J20-J23: the campus pay and attendance pages, their bridge "demo", downloads and file upload */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WebViewOpenAppActivityTest.ServingIme.class, WebViewOpenAppActivityTest.Places.class })
public class WebViewOpenAppActivityTest {
	/** the device's input method: it serves the page (isActive) while the keyboard is up */
	@Implements(InputMethodManager.class)
	public static class ServingIme extends ShadowInputMethodManager {
		/**
		 * isActive follows keyboard visibility: it is true only after showSoftInput and false once
		 * the keyboard is hidden, which lets the endEditing check observe the hide.
		 */
		@Implementation
		protected boolean isActive() {
			return isSoftInputVisible();
		}
	}

	/** the device's geocoder: the address of every place is the one a test set */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Every getFromLocation call returns this list whatever the coordinates. It is empty
		 * unless a test assigns one, as the location test does, whose locality is the city the
		 * page receives.
		 */
		static List<Address> address = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return address;
		}
	}

	/** the device's media store: the platform has a camera's output file scanned */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Holds the arg of the last call(...). The file chooser and takePhoto tests use it as the
		 * path of the photo file.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// Always answers with this content URI under EXTRA_STREAM. The tests locate the photo
			// by the recorded path, not by this URI.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true leaves the provider usable once setupContentProvider registers it.
			// The query, insert, delete and update methods below do nothing.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	private Context app;
	// Holds the controller of the screen open() last built, so a test can take that screen through
	// pause, stop and destroy.
	private ActivityController<WebViewOpenAppActivity> opened;

	@Before
	public void setUp() {
		StandIn.server();
		app = RuntimeEnvironment.getApplication();
		PreferencesAdapter prefs = new PreferencesAdapter(app);
		// The id t1001 shows up as custno in the pay URL and in getUserInfo's answer. Setting the
		// name and type here restores the user before each test.
		prefs.setUserId("t1001");
		prefs.setUserName("王老师");
		prefs.setUserType("0");
	}

	/** starts MainActivity and taps the home grid's cell of that name; opens what it starts */
	private WebViewOpenAppActivity open(String cell) {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		View v = find(main.getWindow().getDecorView(), cell);
		// Climbs from the matching label to the nearest ancestor with a click listener, since the
		// label itself need not be clickable.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		// The screen is built from exactly the intent the cell started, so its title and address
		// are the ones the grid chose.
		opened = Robolectric.buildActivity(WebViewOpenAppActivity.class, started).setup();
		return opened.get();
	}

	private static View find(View v, String text) {
		// Searches depth first with children in order and returns the first exact text match, or
		// null when no TextView in the tree has this text.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static ShadowWebView web(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.web));
	}

	/** the page calls demo.method(args) */
	private static void js(Activity a, String method, Object... args) throws Exception {
		Object demo = web(a).getJavascriptInterface("demo");
		for (Method m : demo.getClass().getMethods()) {
			// Only public methods with this name, this number of parameters and
			// @JavascriptInterface qualify. This separates overloads such as fetchUserInfo() and
			// fetchUserInfo(String) by argument count.
			if (m.getName().equals(method) && m.getParameterCount() == args.length
					&& m.isAnnotationPresent(JavascriptInterface.class)) {
				m.setAccessible(true);
				m.invoke(demo, args);
				// Runs what the bridge posted to the main thread before the test reads a callback
				// or a started intent.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no bridge method " + method);
	}

	/** the argument of the last javascript:callback(...) the activity loaded */
	private static String callback(Activity a) {
		String url = web(a).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:callback("));
		// Drops the prefix and the closing bracket, so javascript:callback({"message":"x"}) yields
		// {"message":"x"}.
		return url.substring("javascript:callback(".length(), url.length() - 1);
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// A positive BigInteger drops leading zero bytes, and %032x pads back to 32 hex digits. A
		// digest whose first byte is 0x0a therefore prints starting 0a rather than a.
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void payAndAttendancePagesLoadDialAndGoBack() throws Exception {
		WebViewOpenAppActivity pay = open("校园支付");
		assertEquals("校园支付", ((TextView) pay.findViewById(R.id.titleText)).getText().toString());
		// The pay URL carries this JSON unencoded, with the stored user as custno. Its signature
		// is the MD5 of the JSON followed by the key string.
		String json = "{\"custno\":\"t1001\",\"accounttype\":\"custno\",\"front_skip_url\":null}";
		String payUrl = "http://pay.school.example:8082/school/interface/toPay?json=" + json
				+ "&signature=" + md5(json + "YOUR_SIGN_KEY");
		ShadowWebView page = web(pay);
		assertEquals(payUrl, page.getLastLoadedUrl());
		WebView view = (WebView) pay.findViewById(R.id.web);
		// Putting the start page in the shadow's history lets back navigate inside the WebView.
		page.pushEntryToHistory(payUrl);
		// A tel: link starts the dialer with the same number instead of loading.
		page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:057186830000");
		Intent dial = shadowOf(pay).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:057186830000"), dial.getData());
		String records = "http://pay.school.example:8082/school/main/records";
		// A link on the pay host loads in the WebView itself.
		page.getWebViewClient().shouldOverrideUrlLoading(view, records);
		assertEquals(records, page.getLastLoadedUrl());
		// a link to a page elsewhere opens in the browser, away from the bridge
		page.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.org/");
		Intent browse = shadowOf(pay).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse("http://www.example.org/"), browse.getData());
		// The outside link started the browser and left the WebView's last loaded address
		// unchanged.
		assertEquals(records, page.getLastLoadedUrl());
		page.pushEntryToHistory(records);
		// The first back returns to the pay page and keeps the screen open. The second, with no
		// history left, finishes it.
		pay.findViewById(R.id.back).performClick();
		assertEquals(payUrl, view.getUrl());
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.back).performClick();
		assertTrue(pay.isFinishing());

		WebViewOpenAppActivity attendance = open("移动考勤");
		assertEquals("移动考勤", ((TextView) attendance.findViewById(R.id.titleText)).getText().toString());
		// The attendance cell loads its address as is, with no user JSON or signature.
		assertEquals("http://attendance.school.example/mobile/index", web(attendance).getLastLoadedUrl());
	}

	@Test
	public void scanQRCodeAnswersTheTextOfTheCodeTheCameraSees() throws Exception {
		WebViewOpenAppActivity a = open("移动考勤");
		// Plain text comes back as the message character for character.
		scan(a, "kq-2024-301");
		assertEquals("{\"message\":\"kq-2024-301\"}", callback(a));
		// a link with an escaped space: the page runs the address decoded, and gets the text as scanned
		String link = "http://kq.school.example/sign?room=302%20A";
		scan(a, link);
		assertEquals(link, new JSONObject(Uri.decode(callback(a))).getString("message"));
	}

	/** the page asks for a scan and the camera sees a code of that text */
	private static void scan(WebViewOpenAppActivity a, String text) throws Exception {
		js(a, "scanQRCode");
		// The scan is started for a result on CaptureActivity with type 1 and the scan title. The
		// same intent is passed back with the result, so the screen can match it to its request.
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(1, scan.intent.getIntExtra("type", 0));
		assertEquals("扫码", scan.intent.getStringExtra("title"));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Calls surfaceCreated on each registered holder callback, as the platform would once the
		// preview surface exists. The capture screen's private camera field is read afterwards.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		// The frame is sized to the camera's preview size, because a preview frame holds exactly
		// that many pixels.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(nv21(text, size.width, size.height));
		assertTrue(capture.isFinishing());
		// Hands the capture screen's result code and intent to the web screen, which answers the
		// page through callback.
		shadowOf(a).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	/** a preview frame (NV21) showing a QR code of that text */
	private static byte[] nv21(String text, int w, int h) throws Exception {
		// The writer scales the code to fill w by h, so each matrix cell is one preview pixel.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
		// NV21 is a full size luma plane followed by interleaved chroma at half width and half
		// height. For 640 by 480 that is 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Dark modules become luma 0 and light ones 255, giving black on white.
				frame[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		// Every chroma byte set to 128, the neutral value, leaves the frame grayscale.
		java.util.Arrays.fill(frame, w * h, frame.length, (byte) 128);
		return frame;
	}

	@Test
	public void bridgeStoresAnswersDeviceFactsAndStartsContactsAndSms() throws Exception {
		WebViewOpenAppActivity a = open("移动考勤");
		// setStorage takes a JSON object. getStorage reads one key back and wraps its value as
		// message.
		js(a, "setStorage", "{\"token\":\"abc123\"}");
		js(a, "getStorage", "token");
		assertEquals("{\"message\":\"abc123\"}", callback(a));
		js(a, "networkType");
		// Only the key is checked, because the reported type depends on the shadow's network
		// state.
		assertTrue(new JSONObject(callback(a)).has("NetworkType"));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The page's localId is whatever device id the telephony shadow reports.
		shadowOf(tm).setDeviceId("860000000000001");
		js(a, "getDeviceId");
		assertEquals("{\"localId\":\"860000000000001\"}", callback(a));
		js(a, "addContact", "李四", "13800000000");
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		// The contact leaves as an ACTION_INSERT intent, with the number under secondary_phone.
		assertEquals("李四", add.getStringExtra("name"));
		assertEquals("13800000000", add.getStringExtra("secondary_phone"));
		js(a, "sendSMS", "请于三点到302签到", "13900000000");
		// The message is sent through SmsManager rather than an intent, so the shadow's last sent
		// message is checked.
		assertEquals("13900000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("请于三点到302签到", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		View bar = a.findViewById(R.id.layout2);
		js(a, "navigationBarHidden");
		// navigationBarHidden makes layout2 GONE, not merely invisible.
		assertEquals(View.GONE, bar.getVisibility());
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Showing the keyboard first makes ServingIme report the input method active, so
		// endEditing has something to hide.
		imm.showSoftInput(a.findViewById(R.id.web), 0);
		js(a, "endEditing");
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// The bridge's back finishes the screen directly.
		js(a, "back");
		assertTrue(a.isFinishing());
	}

	@Test
	public void userInfoForTheStoredUserAndAfterALoginThePageAskedFor() throws Exception {
		WebViewOpenAppActivity a = open("校园支付");
		// With the stored name set to 未登录, fetchUserInfo with an argument answers an empty object.
		new PreferencesAdapter(app).setUserName("未登录");
		js(a, "fetchUserInfo", "0");
		assertEquals("{}", callback(a));
		js(a, "login");
		// login starts LoginActivity for a result.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Restoring the name makes getUserInfo answer from the stored user with nine keys,
		// including the id and name set in setUp.
		new PreferencesAdapter(app).setUserName("王老师");
		js(a, "getUserInfo");
		JSONObject user = new JSONObject(callback(a));
		assertEquals(9, user.length());
		assertEquals("t1001", user.getString("userId"));
		assertEquals("王老师", user.getString("userName"));
		js(a, "fetchUserInfo");
		// fetchUserInfo without an argument opens the login screen, and the page's answer comes
		// only after that screen's result is passed back.
		ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((TextView) l.findViewById(R.id.username)).setText("s2024001");
		((TextView) l.findViewById(R.id.password)).setText("s2024001pw");
		// After a login with the typed credentials, the answer carries this id along with the
		// name, organization and type the server returned, not the user stored in setUp.
		l.findViewById(R.id.submit_login).performClick();
		StandIn.until(() -> l.isFinishing());
		shadowOf(a).receiveResult(login.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		user = new JSONObject(callback(a));
		assertEquals("s2024001", user.getString("userId"));
		assertEquals("李同学", user.getString("userName"));
		assertEquals("影视艺术学院", user.getString("orgName"));
		assertEquals("学生", user.getString("typeStr"));
	}

	@Test
	public void locationAnswersLatitudeLongitudeAndCity() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.5);
		// A current time matters wherever the newest last known location is picked by comparing
		// times.
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("杭州市");
		Places.address = Collections.singletonList(address);
		WebViewOpenAppActivity a = open("移动考勤");
		js(a, "location");
		// The answer arrives asynchronously, so the test waits until a callback with a city has
		// been loaded.
		StandIn.until(() -> web(a).getLastLoadedUrl().contains("city"));
		JSONObject place = new JSONObject(callback(a));
		// Numbers come back as text: getString turns 30.25 into "30.25".
		assertEquals("30.25", place.getString("latitude"));
		assertEquals("120.5", place.getString("longitude"));
		assertEquals("杭州市", place.getString("city"));
		// the map's fixes keep coming until the page is closed
		js(a, "openLocation");
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		// Destroying the screen must remove every location listener it registered and take it off
		// Zjicm's activity stack.
		opened.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertFalse(Zjicm.getActivityStack().contains(a));
	}

	@Test
	public void aLinkedFileIsDownloadedWithProgressAndOpenedAndLaterOpenedAtOnce() throws Exception {
		WebViewOpenAppActivity a = open("移动考勤");
		String link = "http://files.school.example/docs/guide.txt";
		// The download is saved under external storage in zjicm/file, keeping the link's file
		// name.
		File file = new File(Environment.getExternalStorageDirectory(), "zjicm/file/guide.txt");
		// Calls the screen's download listener as the WebView would for an attachment link.
		web(a).getDownloadListener().onDownloadStart(link, "", "attachment", "text/plain", 0);
		// Waits for the viewer intent, which appears only after the file is saved.
		StandIn.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
		// The saved bytes must equal the file the test server serves at that path.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/docs/guide.txt").toPath()),
				Files.readAllBytes(file.toPath()));
		// Inflates the notification layout the screen last built, which must show the finished
		// state at 100%.
		View shown = a.contentView.apply(a, null);
		assertEquals("下载完成", ((TextView) shown.findViewById(R.id.notificationTitle)).getText().toString());
		assertEquals("100%", ((TextView) shown.findViewById(R.id.notificationPercent)).getText().toString());
		// Counting requests before the second download shows that a file already on disk opens at
		// once without asking the server again.
		int asked = StandIn.server().received("files.school.example/docs/guide.txt").size();
		web(a).getDownloadListener().onDownloadStart(link, "", "attachment", "text/plain", 0);
		assertEquals(Uri.fromFile(file), shadowOf(a).getNextStartedActivity().getData());
		assertEquals(asked, StandIn.server().received("files.school.example/docs/guide.txt").size());
	}

	@Test
	public void fileChooserHandsBackAPhotoAnAlbumPickOrNothing() throws Exception {
		WebViewOpenAppActivity a = open("移动考勤");
		WebViewOpenAppActivity.WebChromeClientImpl chrome = (WebViewOpenAppActivity.WebChromeClientImpl) web(a)
				.getWebChromeClient();
		// Collects every value the page's callback receives, in order, one per chooser round.
		final List<Uri> handed = new ArrayList<Uri>();
		ValueCallback<Uri> page = new ValueCallback<Uri>() {
			public void onReceiveValue(Uri value) {
				handed.add(value);
			}
		};
		// album
		chrome.openFileChooser(page, "image/*");
		ShadowLooper.idleMainLooper();
		// The popup found here is reused for the camera and cancel cases, so all three
		// openFileChooser forms must show this same window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout2).getVisibility());
		// The item with id home_set_delete_tv opens the album: a chooser wrapping an
		// ACTION_GET_CONTENT intent for images.
		popup.getContentView().findViewById(R.id.home_set_delete_tv).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked URI reaches the page's callback unchanged.
		shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Collections.singletonList(picked), handed);
		// camera, with a card mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		chrome.openFileChooser(page);
		ShadowLooper.idleMainLooper();
		popup.getContentView().findViewById(R.id.home_set_to_top_tv).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Writes a 400 by 300 JPEG at the recorded path, as the camera would.
		File photo = new File(MediaStoreProvider.scanned);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The page is handed a file URI for upload.png beside the photo rather than the photo's
		// own path.
		assertEquals(Uri.fromFile(new File(photo.getParentFile(), "upload.png")), handed.get(1));
		// cancel
		chrome.openFileChooser(page, "image/*", "");
		ShadowLooper.idleMainLooper();
		// Cancel hands the callback null and dismisses the popup, so the third value is that null.
		popup.getContentView().findViewById(R.id.home_set_cancel_tv).performClick();
		assertEquals(3, handed.size());
		assertNull(handed.get(2));
		assertFalse(popup.isShowing());
	}

	@Test
	public void takePhotoHandsThePhotoToThePage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		WebViewOpenAppActivity a = open("移动考勤");
		// takePhoto starts the camera for a result. With a null result intent, the page's localIds
		// is the file URI of the path the provider recorded, not upload.png as in the chooser.
		js(a, "takePhoto");
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("{\"localIds\":\"" + Uri.fromFile(new File(MediaStoreProvider.scanned)) + "\"}", callback(a));
	}
}
