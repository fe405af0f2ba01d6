/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named "demo" through which the
 * page asks the app for scans, photos, device and network data, user details, location and simple
 * key-value storage. Bridge methods run off the UI thread, so most of them post a message to
 * handler or start an activity for a result. The reply reaches the page by loading a
 * javascript:callback(...) URL carrying a JSON object built as text. Scan, login and camera
 * results come back through onActivityResult, and page file inputs go through WebChromeClientImpl
 * and a popup. Downloads are saved to external storage with progress in a notification, and back
 * navigation depends on the page title and the last finished URL.
 */
package com.edu.zjicm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.edu.zjicm.adapter.PreferencesAdapter;
import com.edu.zjicm.entity.AddressInfo;
import com.edu.zjicm.utils.AsyncTaskUnit;
import com.edu.zjicm.utils.InternateUtil;
import com.edu.zjicm.utils.KeyboardListenRelativeLayout;
import com.edu.zjicm.utils.StringUtil;
import com.edu.zjicm.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw Map and ValueCallback types are used for jsonMap, jsonToObject and mUploadMessage, hence the
 * suppressed warning.
 */
@SuppressWarnings("rawtypes")
public class WebViewOpenAppActivity extends Activity implements View.OnClickListener {
    private KeyboardListenRelativeLayout keyboardRelativeLayout;
    private TextView titleText;
    private String address;
    private View parentView;
    private LinearLayout loading_ll;
    private Timer timer;
    private ImageButton back;
    private RelativeLayout layout2;
    private ImageView iv;
    private Intent intent;
    private String url, title;
    private WebView web;
    private Handler handler;
    private PreferencesAdapter mPreferencesAdapter;
    /**
     * The Application object, which supplies the activity stack and the preference adapter that
     * user details are read from.
     */
    private Zjicm mZjicm;

    private String mConnectedDeviceName = null;
    private Thread blueThread;
    private BluetoothDevice device;
    private StringBuffer mOutStringBuffer;
    private LocationClient mLocClient;
    private ImageView img_nodate;
    public Thread thread;
    private ProgressDialog mProgressDialog;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    RemoteViews contentView;
    private boolean isFirst = true;
    private String currentUrl;
    /**
     * The message codes are offsets from SELECT_IMG: NATWORK_INFO is base-3, LOCATION_INFO base-2,
     * STOP_RECORD base-1, DEVICE_ID base+1, TOKEN base+2, USER_INFO base+3, NOLOGIN_USER_INFO
     * base+4 and LOGIN base+5. This keeps the codes in the run distinct from one another.
     */
    private static final int SELECT_IMG = 0x0bd4;
    private static final int NATWORK_INFO = SELECT_IMG - 3;
    private static final int LOCATION_INFO = NATWORK_INFO + 1;
    private static final int STOP_RECORD = LOCATION_INFO + 1;
    private static final int DEVICE_ID = SELECT_IMG + 1;
    private static final int TOKEN = DEVICE_ID + 1;
    private static final int USER_INFO = TOKEN + 1;
    private static final int NOLOGIN_USER_INFO = USER_INFO + 1;
    /**
     * These request codes let onActivityResult tell a single scan (SCAN_QRCODE1) from a batch scan
     * (SCAN_QRCODE_BATCH).
     */
    public static final int CAMERA_SCAN_QRCODE = 0x0003;
    public static final int SCAN_QRCODE1 = 0x0001;
    public static final int SCAN_QRCODE_BATCH = 0x0002;
    public static final String TOAST = "toast";
    public static final int LOGIN = NOLOGIN_USER_INFO + 1;
    public static final String DEVICE_NAME = "device_name";
    public static Handler mHandler;
    /**
     * Text of the last JSON reply, shared by handler, myhandler and the location listener. The
     * listener writes it before posting LOCATION_INFO, so the handler sends that text.
     */
    private String jsonObj;
    /**
     * Request code for takePhotoOption; its result is handed to myhandler rather than to a file
     * input.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    // 用来标识请求照相功能的activity
    public static final int FILECHOOSER_TAKE_PICTURE = 3034;
    /**
     * Used both as a handler message code, posted by openFileChooser to show the picker popup, and
     * as the request code for the gallery chooser.
     */
    public static final int FILECHOOSER_RESULTCODE = 4;
    // 用来保存照片的文件夹
    private static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory() + "/DCIM/Camera");
    private File mCurrentPhotoFile;
    private String photoSaveName;
    /**
     * Path of the photo the camera is asked to write. It is set just before the camera starts and
     * read again in onActivityResult. Being static, it keeps its value across a new instance of
     * this activity in the same process.
     */
    private static String fileFullName;
    private PopupWindow pw;
    /**
     * These handlers are static so that code elsewhere can post to them. Each onCreate replaces
     * them with handlers bound to the newest instance.
     */
    public static Handler myhandler;
    public static Handler FinishHanlder = null;
    // 上传文件
    private ValueCallback mUploadMessage;
    private Bitmap photo;
    /**
     * Created on first use in showHintWindow and reused afterwards.
     */
    private PopupWindow pwIcon;

    /**
     * Sets or clears only the translucent-status bit. OR adds the bit, AND with its complement
     * removes it, and every other window flag keeps its value.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize the layout when the keyboard opens, and keep the keyboard hidden when the page
        // first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_web);
        intent = getIntent();
        title = intent.getStringExtra("title");
        mZjicm = (Zjicm) getApplication();
        // Registers this instance in the app's activity stack; onDestroy removes it.
        mZjicm.activityStack.add(WebViewOpenAppActivity.this);
        mPreferencesAdapter = mZjicm.getmPrefAdapter();
        // A separate inflation of the same layout, used only as the anchor passed to
        // showAtLocation for the picker popup.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        url = intent.getStringExtra("url");
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        titleText = (TextView) findViewById(R.id.titleText);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        // For this one title the header bar is hidden; any other title is shown in the header.
        if ("商品查询".equals(title)) {
            layout2.setVisibility(View.GONE);
        } else {
            layout2.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        // Turns a "pics" string array into {"localIds":"a,b"} by joining the entries with commas,
        // then calls the page's callback. For example, the two URIs u1 and u2 give
        // {"localIds":"u1,u2"}. The message must carry the array in its data bundle.
        myhandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String[] str = null;
                if (bundle != null) {
                    str = bundle.getStringArray("pics");
                }
                jsonObj = "{\"localIds\":" + "\"" + TextUtils.join(",", str) + "\"" + "}";
                web.loadUrl("javascript:callback(" + jsonObj + ")");
                super.handleMessage(msg);
            }
        };

        // Any message posted here closes the page, unless it is already finishing.
        FinishHanlder = new Handler() {
            public void handleMessage(Message msg) {
                if (!isFinishing()) {
                    finish();
                }
            }
        };

        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        img_nodate = (ImageView) findViewById(R.id.img_nodate);
        web = (WebView) findViewById(R.id.web);
        // Starts at 30 percent scale. Wide viewport plus overview mode fit wide pages to the
        // screen width, and page-side zoom is turned off.
        web.setInitialScale(30);
        web.getSettings().setSupportZoom(false);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.setDownloadListener(new MyWebViewDownLoadListener());
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDomStorageEnabled(true);
        // The application cache is capped at 8 MB (8 * 1024 * 1024 bytes) and kept in the app's
        // private cache directory.
        web.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        //设置缓存路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        web.getSettings().setAppCachePath(appCachePath);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAppCacheEnabled(true);
        WebChromeClient chromeClient = new WebChromeClientImpl();
        web.setWebChromeClient(chromeClient);
        // A tel: start URL opens the dialer instead of loading; for the named title the page is
        // loaded here already.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(url));
            startActivity(intent);
        } else if (title.equals("一卡通")) {
            web.loadUrl(url);
        }

        // Methods the page calls as window.demo.name(...). The WebView invokes them on its own
        // background thread rather than the UI thread, which is why most of them post to handler
        // instead of touching web or views directly.
        class JsInterface {
            @JavascriptInterface
            public void navigationBarHidden() {
                // 900 equals 0x384, the handler case that hides the header bar layout2.
                Message msg = handler.obtainMessage();
                msg.what = 900;
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void back() {
                finish();
            }

            @JavascriptInterface
            public void scanQRCode1(String lang) {
                intent = new Intent();
                intent.setClass(WebViewOpenAppActivity.this, CaptureActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "扫码");
                intent.putExtra("hint", "将条形码放入框内，即可自动扫描");
                startActivityForResult(intent, SCAN_QRCODE1);
            }

            @JavascriptInterface
            public void scanQRCode(String lang) {
                intent = new Intent();
                intent.setClass(WebViewOpenAppActivity.this, CaptureActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "扫码");
                intent.putExtra("hint", "将条形码放入框内，即可自动扫描");
                startActivityForResult(intent, SCAN_QRCODE1);
            }

            @JavascriptInterface
            public void scanQRCode() {
                intent = new Intent();
                intent.setClass(WebViewOpenAppActivity.this, CaptureActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "扫码");
                intent.putExtra("hint", "将条形码放入框内，即可自动扫描");
                startActivityForResult(intent, SCAN_QRCODE1);
            }

            @JavascriptInterface
            public void scanQRCodeBatch(String lang) {
                intent = new Intent();
                intent.setClass(WebViewOpenAppActivity.this, CaptureActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "扫码");
                intent.putExtra("hint", "将条形码放入框内，即可自动扫描");
                startActivityForResult(intent, SCAN_QRCODE_BATCH);
            }

            @JavascriptInterface
            public void scanQRCode1() {
                intent = new Intent();
                intent.setClass(WebViewOpenAppActivity.this, CaptureActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "扫描二维码");
                startActivityForResult(intent, SCAN_QRCODE1);
            }

            @JavascriptInterface
            public void endEditing() {
                // Hides the soft keyboard only when the input method reports it is active.
                InputMethodManager imm = (InputMethodManager) web.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(web.getApplicationWindowToken(), 0);
                }
            }

            /**
             * * 保存数据（key-value形式） @method：setStorage @param：Object
             */
            @JavascriptInterface
            public void setStorage(String jsonStr) {
                // Merges every top-level key of the JSON object into jsonMap, storing each value
                // in its string form. A later key replaces an earlier entry of the same name.
                // Malformed JSON is only logged, and jsonMap stays unchanged.
                try {
                    JSONObject o = new JSONObject(jsonStr);
                    jsonMap.putAll(jsonToObject(o));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * * 获取数据（根据key获取value） @method：getStorage @param：key
             */
            @JavascriptInterface
            public void getStorage(String key) {
                // The lookup runs on the UI thread in handler's TOKEN case. For example, after
                // setStorage('{"t":"abc"}'), getStorage("t") calls back with {"message":"abc"},
                // and an unknown key gives {"message":""}.
                Message msg = new Message();
                msg.obj = key;
                msg.what = TOKEN;
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void takePhoto() {
                // The name is built by text concatenation: Math.random() giving 0.5 yields
                // "testimg500.01.jpg". The photo URI later returns to the page as localIds via
                // myhandler.
                takePhotoOption("testimg" + Math.random() * 1000 + "1.jpg");
            }

            @JavascriptInterface
            public void chooseImage() {

            }

            @JavascriptInterface
            public void networkType() {
                // 取得当前网络类型
                Message msg = new Message();
                // The network type is read on the UI thread and returned as {"NetworkType":"..."}.
                msg.what = NATWORK_INFO;
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void getDeviceId(String content, String mobileNos) {
                // Both getDeviceId overloads ignore their arguments and post the TelephonyManager
                // device id. The handler wraps it as {"localId":"..."}.
                TelephonyManager manage = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);// 取得设备的IMEI
                Message msg = new Message();
                msg.what = DEVICE_ID;
                msg.obj = manage.getDeviceId();
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void getDeviceId() {
                TelephonyManager manage = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);// 取得设备的IMEI
                Message msg = new Message();
                msg.what = DEVICE_ID;
                msg.obj = manage.getDeviceId();
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void addContact(String userName, String mobileNo) {
                // Opens the system contacts insert screen prefilled with the name and number; the
                // user completes the save there.
                Intent it = new Intent(Intent.ACTION_INSERT, (Uri.withAppendedPath(
                        Uri.parse("content://com.android.contacts"), "contacts")));
                it.setType("vnd.android.cursor.dir/person");
                it.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, userName);
                it.putExtra("secondary_phone", mobileNo);
                startActivity(it);
            }

            @JavascriptInterface
            public void sendSMS(String content, String mobileNos) {
                // Sends one text message directly through SmsManager without opening any screen.
                // The null intents mean no sent or delivery callbacks, and mobileNos is passed as
                // a single destination string.
                SmsManager sms = SmsManager.getDefault();
                sms.sendTextMessage(mobileNos, null, content, null, null);
            }

            @JavascriptInterface
            public void getUserInfo() {
                Log.e("devuser", "===============getUserInfo-------------");
                // A user counts as logged out when the stored name is empty or equals the fixed
                // placeholder literal. In that case the login screen opens and its result returns
                // under LOGIN; otherwise the details are sent at once through USER_INFO.
                if ("".equals(mZjicm.getmPrefAdapter().getUserName())
                        || "未登录".equals(mZjicm.getmPrefAdapter().getUserName())) {
                    intent = new Intent(WebViewOpenAppActivity.this, LoginActivity.class);
                    intent.putExtra("tag", "webview");
                    startActivityForResult(intent, LOGIN);
                } else {
                    Message msg = new Message();
                    msg.what = USER_INFO;
                    handler.sendMessage(msg);
                }
            }

            @JavascriptInterface
            public void fetchUserInfo() {
                // Always opens the login screen, even when a user is stored; the reply is sent
                // from onActivityResult's LOGIN case.
                intent = new Intent(WebViewOpenAppActivity.this, LoginActivity.class);
                intent.putExtra("tag", "webview");
                startActivityForResult(intent, LOGIN);
            }

            @JavascriptInterface
            public void login() {
                // Does nothing when a user is already stored, so the page gets no callback in that
                // case.
                if ("".equals(mZjicm.getmPrefAdapter().getUserName())
                        || "未登录".equals(mZjicm.getmPrefAdapter().getUserName())) {
                    intent = new Intent(WebViewOpenAppActivity.this, LoginActivity.class);
                    intent.putExtra("tag", "webview");
                    startActivityForResult(intent, LOGIN);
                }
            }

            @JavascriptInterface
            public void fetchUserInfo(String loginFlag) {
                // Flag "0" means never prompt: a logged-out user gets {} via NOLOGIN_USER_INFO and
                // a logged-in user gets their details. Any other flag returns details when logged
                // in and opens the login screen when not. equals is called on loginFlag, so it
                // must not be null.
                if (loginFlag.equals("0")&&!"".equals(loginFlag)) {
                    if ("".equals(mZjicm.getmPrefAdapter().getUserName())
                            || "未登录".equals(mZjicm.getmPrefAdapter().getUserName())) {
                        Message msg = new Message();
                        msg.what = NOLOGIN_USER_INFO;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = USER_INFO;
                        handler.sendMessage(msg);
                    }
                } else if (!"".equals(mZjicm.getmPrefAdapter().getUserName())
                        && !"未登录".equals(mZjicm.getmPrefAdapter().getUserName())) {
                    Message msg = new Message();
                    msg.what = USER_INFO;
                    handler.sendMessage(msg);
                } else {
                    intent = new Intent(WebViewOpenAppActivity.this, LoginActivity.class);
                    intent.putExtra("tag", "webview");
                    startActivityForResult(intent, LOGIN);
                }
            }

            @JavascriptInterface
            public void getUserInfo(String loginFlag) {
                Log.e("devuser", "===============getUserInfo");
                // Same rules as fetchUserInfo(String), except the flag is parsed as a number. "00"
                // therefore also counts as 0, and non-numeric text makes parseInt throw.
                int flag = Integer.parseInt(loginFlag);
                if (flag == 0) {
                    if ("".equals(mZjicm.getmPrefAdapter().getUserName())
                            || "未登录".equals(mZjicm.getmPrefAdapter().getUserName())) {
                        Message msg = new Message();
                        msg.what = NOLOGIN_USER_INFO;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = USER_INFO;
                        handler.sendMessage(msg);
                    }
                } else if (!"".equals(mZjicm.getmPrefAdapter().getUserName())
                        && !"未登录".equals(mZjicm.getmPrefAdapter().getUserName())) {
                    Message msg = new Message();
                    msg.what = USER_INFO;
                    handler.sendMessage(msg);
                } else {
                    intent = new Intent(WebViewOpenAppActivity.this, LoginActivity.class);
                    intent.putExtra("tag", "webview");
                    startActivityForResult(intent, LOGIN);
                }
            }

            @JavascriptInterface
            public void location() {
                // aboutDaiDuMap tells the location listener what to do with a fix; only "location"
                // produces a callback to the page.
                aboutDaiDuMap = "location";
                baiDuLocation();
            }

            @JavascriptInterface
            public void openLocation() {
                // In "showMap" mode the listener receives fixes but takes no action on them.
                aboutDaiDuMap = "showMap";
                toBaiDu = true;
                baiDuLocation();
            }

            @JavascriptInterface
            public void sendBluetooth(String values) {

            }

            @JavascriptInterface
            public void selectBluetoothDefault() {

            }

            ;
        }

        // 面向web页面的JavaScript调用的APP方法；
        web.addJavascriptInterface(new JsInterface(), "demo");
        // Loads the start URL unless it is a tel: link, which goes to the dialer. The bridge is
        // registered by this point, so the first page can use it.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(url));
            startActivity(intent);
        } else {
            web.loadUrl(url);
        }
        img_nodate.setVisibility(View.GONE);
        // Handles links the page navigates to, and returning true means the WebView does not load
        // the URL itself. tel: goes to the dialer, and a URL whose host differs from the start
        // URL's host opens in an outside app. Only a same-host URL loads here through loadUrl,
        // keeping the demo bridge to the site this activity was opened with.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (!Uri.parse(WebViewOpenAppActivity.this.url).getHost().equals(Uri.parse(url).getHost())) {
                    // 别处的页面交给浏览器，桥 demo 只给本应用打开的站点
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // currentUrl feeds the back rules in onClick and onKeyDown; it stays null until
                // the first page finishes.
                currentUrl = url;
            }
        });

        // Runs on the UI thread and turns bridge requests into callback(...) calls on the page.
        handler = new Handler() {
            private String token;

            @Override
            public void dispatchMessage(Message msg) {
                // The default handling runs first and does nothing here; the switch below does the
                // work.
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case NATWORK_INFO:// 网络信息
                        String type = InternateUtil.getNetworkType(WebViewOpenAppActivity.this);
                        jsonObj = "{";
                        jsonObj += "\"NetworkType\":" + "\"" + type + "\"";
                        jsonObj += "}";
                        web.loadUrl("javascript:callback(" + jsonObj + ")");
                        break;
                    case FILECHOOSER_RESULTCODE:
                    case FILECHOOSER_TAKE_PICTURE:
                        // Both file-chooser codes open the camera, gallery and cancel popup.
                        showHintWindow(WebViewOpenAppActivity.this);
                        break;
                    case 0x384:
                        layout2.setVisibility(View.GONE);
                        break;
                    case DEVICE_ID:// 设备ID
                        String id = (String) msg.obj;
                        jsonObj = "{";
                        jsonObj += "\"localId\":" + "\"" + id + "\"";
                        jsonObj += "}";
                        web.loadUrl("javascript:callback(" + jsonObj + ")");
                        break;
                    case LOCATION_INFO:// 定位
                        // jsonObj was filled by the location listener just before this message was
                        // posted.
                        if (!locationSuccess) {
                            web.loadUrl("javascript:callback(" + jsonObj + ")");
                            locationSuccess = false;
                        }
                        break;
                    case TOKEN:
                        String key = (String) msg.obj;
                        // Values come from jsonMap, which setStorage fills; a missing key gives an
                        // empty string.
                        if (jsonMap.get(key) != null) {
                            token = (String) jsonMap.get(key);
                        } else {
                            token = "";
                        }
                        jsonObj = "{";
                        jsonObj += "\"message\"" + ":" + "\"" + token + "\"";
                        jsonObj += "}";
                        web.loadUrl("javascript:callback(" + jsonObj + ")");
                        break;
                    case NOLOGIN_USER_INFO:
                        jsonObj = "{}";
                        web.loadUrl("javascript:callback(" + jsonObj + ")");
                        break;

                    case USER_INFO:// 用户信息
                        // Each field is read fresh from the preference adapter and passed through
                        // StringUtil.isSp before it goes into the quoted JSON text.
                        mPreferencesAdapter = mZjicm.getmPrefAdapter();
                        jsonObj = "{";
                        jsonObj += "\"userId\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getUserId()) + "\"" + ",";
                        jsonObj += "\"userName\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getUserName()) + "\"" + ",";
                        jsonObj += "\"orgCode\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getOrgCode()) + "\"" + ",";
                        jsonObj += "\"orgName\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getDepartment()) + "\"" + ",";
                        jsonObj += "\"mobile\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getTelephone()) + "\"" + ",";
                        jsonObj += "\"gender\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getGender()) + "\"" + ",";
                        jsonObj += "\"typeStr\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getUserTypeStr()) + "\"" + ",";
                        jsonObj += "\"type\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getUserType()) + "\"" + ",";
                        jsonObj += "\"genderStr\":" + "\"" + StringUtil.isSp(mPreferencesAdapter.getGenderStr()) + "\"";
                        jsonObj += "}";
                        Log.e("appdev", jsonObj);
                        web.loadUrl("javascript:callback(" + jsonObj + ")");
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    /**
     * Copies each key of the JSON object into a new HashMap using getString, so numbers and nested
     * objects become their string form. For example, {"a":1,"b":{"c":2}} gives a -> "1" and b ->
     * the text {"c":2}.
     */
    Map jsonToObject(JSONObject jsonObj) throws Exception {
        Iterator nameItr = jsonObj.keys();
        Map outMap = new HashMap();
        while (nameItr.hasNext()) {
            String name = (String) nameItr.next();
            outMap.put(name, jsonObj.getString(name));
        }
        return outMap;
    }

    /**
     * Handles links the WebView treats as downloads. A file already saved under zjicm/file on
     * external storage is reused; otherwise the file is downloaded there.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/zjicm/file/");
            if (!file.exists()) {
                file.mkdir();
            }
            String fileName = "";
            if (url.length() > 0) {
                try {
                    // The name keeps the URL's last "/", so a URL ending in "/docs/report.pdf"
                    // gives "/report.pdf", and new File(dir, "/report.pdf") still names report.pdf
                    // inside dir. A URL with no "/" makes substring throw, and the catch leaves
                    // the name empty, so file1 then names the folder itself.
                    fileName = url.substring(url.lastIndexOf("/"), url.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            File file1 = new File(file, fileName);
            // An existing file of that name is opened for viewing with any matching app and is not
            // downloaded again.
            if (file1.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file1), "*/*");
                startActivity(intent);
            } else {
                updateApk(url, file1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the switch below. Cancelled or failed requests fall to the else
        // branch, where only the file-chooser requests are answered.
        if (resultCode == RESULT_OK) {
            String scanResult = "";
            // Both scan request codes carry their text under "result"; data must be non-null here.
            if (requestCode == SCAN_QRCODE1 || requestCode == SCAN_QRCODE_BATCH) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    scanResult = bundle.getString("result");
                }
            }
            String jsonObj = "";
            switch (requestCode) {
                case SCAN_QRCODE_BATCH:
                    // Empty or absent scan text gives {"message":""}.
                    if ("".equals(scanResult) || scanResult == null) {
                        jsonObj = "{";
                        jsonObj += "\"message\"" + ":" + "\"" + "" + "\"";
                        jsonObj += "}";
                    } else {
                        jsonObj = "{";
                        // JSONObject.quote yields a quoted, escaped script string. "%" becomes
                        // "%25" because a javascript: URL is percent-decoded before it runs. For
                        // example, scan text a%20b is sent as a%2520b, and the page receives a%20b
                        // rather than "a b".
                        jsonObj += "\"message\"" + ":" + JSONObject.quote(scanResult).replace("%", "%25");// 转义成脚本字符串，% 不被地址解码
                        jsonObj += "}";
                    }
                    web.loadUrl("javascript:callback(" + jsonObj + ")");
                    break;

                case LOGIN:
                    // Sends the same user fields as handler's USER_INFO case, in a different key
                    // order, once the login screen returns RESULT_OK.
                    mPreferencesAdapter = mZjicm.getmPrefAdapter();
                    jsonObj = "{";
                    jsonObj += "\"userId\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getUserId())
                            + "\"" + ",";
                    jsonObj += "\"userName\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getUserName())
                            + "\"" + ",";
                    jsonObj += "\"orgCode\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getOrgCode()) + "\""
                            + ",";
                    jsonObj += "\"orgName\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getDepartment())
                            + "\"" + ",";
                    jsonObj += "\"mobile\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getTelephone())
                            + "\"" + ",";
                    jsonObj += "\"gender\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getGender())
                            + "\"" + ",";
                    jsonObj += "\"typeStr\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getUserTypeStr())
                            + "\"" + ",";
                    jsonObj += "\"genderStr\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getGenderStr())
                            + "\"" + ",";
                    jsonObj += "\"type\":" + "\""
                            + StringUtil.isSp(mPreferencesAdapter.getUserType()) + "\"";
                    jsonObj += "}";
                    Log.e("appdev", jsonObj);
                    web.loadUrl("javascript:callback(" + jsonObj + ")");
                    break;
                case SCAN_QRCODE1:
                    if ("".equals(scanResult) || scanResult == null) {
                        jsonObj = "{";
                        jsonObj += "\"message\"" + ":" + "\"" + "" + "\"";
                        jsonObj += "}";
                    } else {
                        jsonObj = "{";
                        jsonObj += "\"message\"" + ":" + JSONObject.quote(scanResult).replace("%", "%25");// 转义成脚本字符串，% 不被地址解码
                        jsonObj += "}";
                    }

                    Log.e("appdev", jsonObj);
                    web.loadUrl("javascript:callback(" + jsonObj + ")");
                    break;
                case FILECHOOSER_RESULTCODE:
                    if (mUploadMessage != null) {
                        // resultCode is RESULT_OK in this branch, so result is the picked content
                        // Uri, or null when no data came back. The callback is answered and
                        // cleared so the page's file input can be used again.
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                    break;
                case CAMERA_WITH_DATA:// takePhoto 拍的照片交给页面
                    // The path set by takePhotoOption becomes a file URI and goes to myhandler,
                    // which calls back with {"localIds":"<uri>"}.
                    Message pics = myhandler.obtainMessage();
                    pics.getData().putStringArray("pics", new String[] { Uri.fromFile(new File(fileFullName)).toString() });
                    myhandler.sendMessage(pics);
                    break;
                case FILECHOOSER_TAKE_PICTURE:
                    Uri result = null;
                    // The camera wrote to fileFullName. handleFile scales that image into
                    // upload.png beside it, and that file's Uri is handed to the page input.
                    if (fileFullName != null) {
                        File file = new File(fileFullName);
                        file = handleFile(file);
                        result = Uri.fromFile(file);
                    }

                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    break;
            }
        } else {
            // A cancelled chooser or camera still answers the pending callback; since resultCode
            // is not RESULT_OK here, the value is null.
            if (requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_TAKE_PICTURE) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


    // 百度定位---start
    private boolean locationSuccess = false;

    /**
     * Reuses one location client and attaches a new listener on each call. It asks for GPS, an
     * address and bd09ll coordinates with a 1000 ms scan span, so fixes repeat every second until
     * the listener or onDestroy stops the client.
     */
    private void baiDuLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
        }
        mLocClient.registerLocationListener(new MyLocationListenner()); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // start() is called only when the client is not running; otherwise the new options are
        // simply applied.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    /**
     * Ignores fixes with no location or no city and waits for the next one.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            } else if (location.getCity() == null) {
                return;
            } else {
                if ("location".equals(aboutDaiDuMap)) {
                    Message msg = new Message();
                    msg.what = LOCATION_INFO;
                    // Latitude and longitude go in as strings alongside the city, and Gson
                    // serialises the AddressInfo into the JSON the handler sends.
                    AddressInfo addInfo = new AddressInfo(location.getLatitude() + "", location.getLongitude() + "", location.getCity());
                    Gson gson = new Gson();
                    jsonObj = gson.toJson(addInfo);
                    handler.sendMessage(msg);
                    // Stopping and clearing the client after the first usable fix ends the
                    // repeating updates; the next location() call builds a fresh client.
                    if (mLocClient != null && mLocClient.isStarted()) {
                        mLocClient.stop();
                        mLocClient = null;
                    }

                } else if ("showMap".equals(aboutDaiDuMap)) {
                }
            }
        }
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        return cameraIntent;

    }

    /**
     * Shrinks the photo by comparing each side with density * 90 pixels. A bounds-only decode
     * gives the size, each side is divided by that figure, and the larger quotient becomes
     * inSampleSize. At density 2, a 3000x4000 image gives 16 and 22, so the sample is 22. A
     * quotient below 1 leaves the image at full size.
     */
    private File handleFile(File file) {
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        Options options = new Options();
        // With inJustDecodeBounds true, decodeFile fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        System.out.println("  imageWidth = " + imageWidth + " imageHeight = "
                + imageHeight);

        int widthSample = (int) (imageWidth / (dMetrics.density * 90));
        int heightSample = (int) (imageHeight / (dMetrics.density * 90));

        System.out.println("widthSample = " + widthSample + " heightSample = "
                + heightSample);

        int sample = widthSample >= heightSample ? widthSample : heightSample;

        options.inSampleSize = sample;
        // The second decode uses the sample size and returns the reduced bitmap.
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
                options);

        System.out.println("newBitmap.size = "
                + newBitmap.getRowBytes() * newBitmap.getHeight());

        // Output goes to upload.png in the photo's folder, replacing any earlier file of that
        // name.
        File handleFile = new File(file.getParentFile(), "upload.png");

        try {
            if (newBitmap.compress(CompressFormat.PNG, 50,
                    new FileOutputStream(handleFile))) {
                System.out.println("保存图片成功");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return handleFile;
    }

    /**
     * Shows a full-screen popup with three choices for a pending page file input: take a photo
     * (home_set_to_top_tv), pick an image (home_set_delete_tv) or cancel (home_set_cancel_tv).
     * Each choice dismisses the popup. The first two answer mUploadMessage later in
     * onActivityResult, while cancel answers it with null at once.
     */
    public void showHintWindow(Context context) {
        View backView = LayoutInflater.from(context).inflate(
                R.layout.home_item_set, null);

        TextView home_set_to_top_tv = (TextView) backView
                .findViewById(R.id.home_set_to_top_tv);
        TextView home_set_delete_tv = (TextView) backView
                .findViewById(R.id.home_set_delete_tv);
        TextView home_set_cancel_tv = (TextView) backView
                .findViewById(R.id.home_set_cancel_tv);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int height = dm.heightPixels;

        if (pwIcon == null) {
            pwIcon = new PopupWindow(backView, screenWidth, height);
        }
        // The popup is not focusable, so key events still reach the activity, and onKeyDown
        // dismisses it on back.
        pwIcon.setFocusable(false);
        pwIcon.setBackgroundDrawable(new BitmapDrawable());
        home_set_to_top_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("camerasensortype", 2); // 调用前置摄像头
                intent.putExtra("android.intent.extra.title", "TakePhoto");
                boolean isSDCard = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                String filePath = "";
                // Uses the external storage root when it is mounted, otherwise the system root
                // directory.
                if (isSDCard) {
                    filePath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();// 获取跟目录
                } else {
                    filePath = Environment.getRootDirectory().getAbsolutePath();
                }
                String fileFullDirStr = filePath + "/" + "webview_camera";
                File fileFullDir = new File(fileFullDirStr);
                if (!fileFullDir.exists()) {
                    fileFullDir.mkdirs();
                }
                // As in takePhoto, "+ 1" appends the text "1": a random value of 123.4 gives
                // "testimg123.41.jpg".
                fileFullName = fileFullDirStr + "/"
                        + "testimg" + Math.random() * 1000 + 1 + ".jpg";

                intent.putExtra("mime_type", "image/jpeg");
                // The camera writes its full-size image to this file instead of returning a
                // thumbnail, which is why onActivityResult reads fileFullName.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(fileFullName)));// 将拍取的照片保存到指定URI
                startActivityForResult(intent, FILECHOOSER_TAKE_PICTURE);
                pwIcon.dismiss();
            }
        });
        home_set_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
                pwIcon.dismiss();
            }
        });
        home_set_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri result = null;
                // Answering with null releases the page's file input so it can be opened again.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                pwIcon.dismiss();
            }
        });

        pwIcon.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Starts the camera writing to webview_camera/filename under the storage root, returning under
     * CAMERA_WITH_DATA. fileFullName keeps the path for onActivityResult.
     */
    public void takePhotoOption(String filename) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2); // 调用前置摄像头
        intent.putExtra("android.intent.extra.title", "TakePhoto");
        boolean isSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        String filePath = "";
        if (isSDCard) {
            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();// 获取跟目录
        } else {
            filePath = Environment.getRootDirectory().getAbsolutePath();
        }
        String fileFullDirStr = filePath + "/" + "webview_camera";
        File fileFullDir = new File(fileFullDirStr);
        if (!fileFullDir.exists()) {
            fileFullDir.mkdirs();
        }
        fileFullName = fileFullDirStr + "/"
                + filename;

        intent.putExtra("mime_type", "image/jpeg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(fileFullName)));// 将拍取的照片保存到指定URI
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * Header back button. With history, titles containing either of the first two literals finish
     * on their home page (orderFoodIndex.jsp or goodsList.jsp) and otherwise reload the start URL
     * instead of stepping back. A title containing the mail literal closes outright, and other
     * titles step back one page. Without history the activity finishes.
     */
    @Override
    public void onClick(View v) {
        if (web.canGoBack()) {
            if (title.contains("订餐")) {
                if (currentUrl.contains("orderFoodIndex.jsp")) {
                    finish();
                } else {
                    web.loadUrl(url);
                }
            } else if (title.contains("校内预订")) {
                if (currentUrl.contains("goodsList.jsp")) {
                    finish();
                } else {
                    web.loadUrl(url);
                }
            } else if (title.contains("学校邮箱")) {
                finish();
            } else {
                web.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press first calls the page's physicalReturn() script, before the key code is
        // checked.
        web.loadUrl("javascript:physicalReturn()");
        // With history, the back key follows the same title rules as onClick, but matches the mail
        // and payment titles exactly. On the payment title it finishes on the toPay or school/main
        // pages and reloads url elsewhere. Returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            if (pwIcon != null && pwIcon.isShowing())
                pwIcon.dismiss();
            if (title.contains("订餐")) {
                if (currentUrl.contains("orderFoodIndex.jsp")) {
                    finish();
                } else {
                    web.loadUrl(url);
                }
            } else if (title.contains("校内预订")) {
                if (currentUrl.contains("goodsList.jsp")) {
                    finish();
                } else {
                    web.loadUrl(url);
                }
            } else if (title.equals("学校邮箱")) {
                finish();
            } else if (title.equals("校园支付")) {
                if ((!currentUrl.contains("school/interface/toPay")) && (!currentUrl.contains("school/main"))) {
                    web.loadUrl(url);
                } else {
                    finish();
                }
            } else {
                web.goBack();
            }

            return true;

        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !web.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // 页面关闭后不再定位，也不再留在应用的栈里
        if (mLocClient != null) {
            // Stopping the client ends location updates that would otherwise keep repeating if no
            // usable fix reached the listener.
            mLocClient.stop();
        }
        mZjicm.activityStack.remove(this);
        super.onDestroy();
    }

    //注册通知，显示在系统的通知栏上面
    public void createNotification() {
        // Builds one notification with id 1 and a custom RemoteViews layout showing the app name,
        // a percent text and a 0-100 progress bar. updateApk's callbacks change contentView and
        // notify the same id again to update it in place.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.setLatestEventInfo(WebViewOpenAppActivity.this, "浙传资讯", "下载：0%", null);
        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.appname_notifition, "浙传资讯");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        contentView.setImageViewResource(R.id.notificationImage, R.drawable.ic_launcher);
        mNotification.contentView = contentView;
        mNotificationManager.notify(1, mNotification);
    }

    // 下载文件并在通知栏显示进度
    private void updateApk(String url, final File file) {
        // Runs in order: the notification, then a modal progress dialog, then an AsyncTaskUnit
        // whose background step deletes any old file and starts an HttpUtils download to that
        // path. Progress and completion arrive through the callbacks below. doInBackground returns
        // null right after starting the download, and onPostExecute does nothing.
        createNotification();
        mProgressDialog = new ProgressDialog(WebViewOpenAppActivity.this);
        mProgressDialog.setMessage("正在下载...");
        mProgressDialog.show();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String apkUrl = url;
        intent.setType("application/vnd.android.package-archive");
        new AsyncTaskUnit(WebViewOpenAppActivity.this, null, R.string.file_download, 0, R.string.update_failed, false) {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.download(apkUrl, file.getAbsolutePath(), true, true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (WebViewOpenAppActivity.this.mProgressDialog.isShowing()) {
                                WebViewOpenAppActivity.this.mProgressDialog.dismiss();
                            }
                            contentView.setTextViewText(R.id.notificationTitle, "下载完成");
                            mNotificationManager.notify(1, mNotification);
                            mNotificationManager.cancel(1);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            String fileName = file.getPath();
                            // This local shadows the outer file but names the same path.
                            File file = new File(fileName);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "*/*");
                            WebViewOpenAppActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            contentView.setTextViewText(R.id.notificationTitle, "正在下载...");
                            // Progress is a fraction rounded to two decimals, then turned into a
                            // percent. For example, current 512 of total 2048 gives 0.25, the text
                            // "0.25", and 25%.
                            double x_double = current * 1.0;
                            double tempresult = x_double / total;
                            DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数，不足的补0
                            String result = df1.format(tempresult);//返回的是String类型
                            contentView.setTextViewText(R.id.notificationPercent, (int) (Float.parseFloat(result) * 100) + "%");
                            contentView.setProgressBar(R.id.notificationProgress, 100, (int) (Float.parseFloat(result) * 100), false);
                            mNotificationManager.notify(1, mNotification);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On failure, the dialog closes and the notification stays up with the
                            // failure title.
                            if (WebViewOpenAppActivity.this.mProgressDialog.isShowing()) {
                                WebViewOpenAppActivity.this.mProgressDialog.dismiss();
                            }
                            contentView.setTextViewText(R.id.notificationTitle, "下载失败");
                            mNotificationManager.notify(1, mNotification);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }

        }.execute();
    }

    private boolean toBaiDu = false;
    private boolean isStartAudio = false;
    /**
     * Mode read by the location listener, set by location() and openLocation(); it keeps its last
     * value between calls.
     */
    private String aboutDaiDuMap = "";
    private boolean isOpen = false;
    /**
     * In-memory key-value store for the page, living as long as this activity; setStorage fills it
     * and the TOKEN case reads it.
     */
    private Map jsonMap = new HashMap();
    // 百度定位----end

    public class WebChromeClientImpl extends WebChromeClient {
        /**
         * The page's alert() shows a non-cancelable dialog with one OK button. result.confirm() is
         * called at once, so the script resumes without waiting for the tap. Returning true tells
         * the WebView not to show its own dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示").setMessage(message)
                    .setPositiveButton("确定", null);
            // 不需要绑定按键事件
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Confirming before any tap means the button needs no listener.
            result.confirm();
            return true;
        }

        /**
         * These overloads cover the signatures the WebView may call for a file input. Each stores
         * the callback and posts FILECHOOSER_RESULTCODE, so the handler shows the picker popup on
         * the UI thread. The acceptType and capture arguments are not read.
         */
        public void openFileChooser(ValueCallback uploadMsg) {
            mUploadMessage = uploadMsg;
            Message msg = handler.obtainMessage();
            msg.what = FILECHOOSER_RESULTCODE;
            handler.sendMessage(msg);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Message msg = handler.obtainMessage();
            msg.what = FILECHOOSER_RESULTCODE;
            handler.sendMessage(msg);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Message msg = handler.obtainMessage();
            msg.what = FILECHOOSER_RESULTCODE;
            handler.sendMessage(msg);
        }

    }
}
