/*
 * Shows a web page inside the app, with a title bar, a back button that walks the page history and
 * a close button. onCreate first makes sure READ_PHONE_STATE is granted, recreating the activity
 * once it is. It then builds the address: a signed one for the marker value, or the given url with
 * the user id appended. initWebView then loads it. The WebViewClient drives the loading overlay
 * and sets ownPage at each page start. The four bridge methods exposed as jsObj act only while
 * ownPage is true and answer the page through javascript: calls posted to the main-thread handler,
 * whose queue finish clears.
 */
package com.renvodex.app.browser_activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nim.app.chatroom.activity.ChatRoomActivity;
import com.renvodex.app.R;
import com.renvodex.app.app_router.postcard.BrowserActivityRouterPostcard;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.tools.AppLayerTools;
import com.telvolor.SimpleBaseActivity;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import core_lib.app_config.MyAppConfigManage;
import core_lib.project_module.LoginManageSingleton;

public class BrowserActivity extends SimpleBaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.left_button)
    TextView leftButton;
    @BindView(R.id.close_button)
    TextView closeButton;
    @BindView(R.id.titlebar_layout)
    RelativeLayout titlebarLayout;
    @BindView(R.id.web_view_container)
    FrameLayout webViewContainer;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * Created only by initWebView, so it stays null while the phone state permission is missing;
     * onBackPressedSupport and onDestroy check for that.
     */
    private WebView webView;
    /**
     * title starts as the intent argument and is replaced by each page title in onReceivedTitle;
     * url is rewritten in onCreate before loading.
     */
    private String title, url;

    /**
     * Taken once when the activity is built, so the time in the signed address and the time sent
     * back by appOpen are the same value, matching the signature computed from it.
     */
    private long currentTimeMillis = System.currentTimeMillis();
    // 页面的 js 桥只对 App 自己的网页开放; 每个页面开始加载时按其地址设定
    private volatile boolean ownPage;
    /**
     * Built on the main thread, so the Runnables posted from the bridge thread run where views and
     * the WebView may be touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        DebugLog.e(TAG, "onCreate");
        // Both arguments are read from the same intent through the postcard.
        title = BrowserActivityRouterPostcard.getArguments(this.getIntent()).getTitle();
        url = BrowserActivityRouterPostcard.getArguments(this.getIntent()).getUrl();

        //授权访问
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission no WebView is built at all; recreate() in
        // onRequestPermissionsResult runs this method again from the start once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 授权后重建页面, 再加载网页
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return;
        }
        // "奶粉罐" is a marker for the signed milk pot page; str is a nested MD5 signature of phone number and time
        if ("奶粉罐".equals(url)) {
            // Only the phone part depends on the country code: for code 86 with number 13800000000
            // the phone is 8613800000000, otherwise the bare number. The str value is
            // md5(md5(md5(phone + first salt) + time) + second salt), always over the bare number,
            // and each md5 step is lowercased.
            url = "https://app.example/milkPot?phone=" + (LoginManageSingleton.getInstance.getcountryCode().equals("86") ? "86" + LoginManageSingleton.getInstance.getPhoneNumber() : LoginManageSingleton.getInstance.getPhoneNumber()) + "&system=android&idfa=" + AppLayerTools.getIMEI(this) + "&os=" + android.os.Build.VERSION.RELEASE + "&ip=" + AppLayerTools.getLocalIpAddress(this) + "&time=" + currentTimeMillis + "&str=" + SimpleMD5Tools.getMd5ToLowerCase(SimpleMD5Tools.getMd5ToLowerCase(SimpleMD5Tools.getMd5ToLowerCase(LoginManageSingleton.getInstance.getPhoneNumber() + "YOUR_SALT_1") + currentTimeMillis) + "YOUR_SALT_2");
        } else {
            // The user id is joined with "&" if the address already has a query, else with "?":
            // "a?b=1" becomes "a?b=1&userID=42" and "a" becomes "a?userID=42".
            url = url + (url.contains("?") ? "&" : "?") + "userID=" + LoginManageSingleton.getInstance.getUserId();
        }
        DebugLog.e(TAG, "入参 : title = " + title + ", url = " + url);
        titleTextView.setText(title);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard drops a second tap arriving too soon after the first, so
                // one press never goes back two pages.
                if (SimpleFastDoubleClick.isFastDoubleClick(v)) {
                    return;
                }
                // Routed through the back handling so that the left button steps back in page
                // history before leaving.
                onBackPressed();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimpleFastDoubleClick.isFastDoubleClick(v)) {
                    return;
                }
                // Closes the activity at once, skipping any page history.
                BrowserActivity.this.finish();
            }
        });

        initWebView(url);
        // Set after initWebView, which is where webView is first assigned.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    @Override
    protected void onStart() {
        DebugLog.e(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.e(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        DebugLog.e(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.e(TAG, "onDestroy");
        // webView is null when onCreate returned early for the permission request.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        DebugLog.e(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    public void onBackPressedSupport() {
        // webView is not created when the phone state permission is missing
        if (webView == null) {
            super.onBackPressedSupport();
            return;
        }
        DebugLog.e(TAG, "历史记录 = " + getHistory());
        if (webView.canGoBack()) {
            DebugLog.e(TAG, "onBackPressed --> 回退上一个页面");
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant triggers recreate(); a denial or an empty result leaves the activity
        // without a page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.e(TAG, "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    /**
     * Adds a full-size WebView to the container and sets up the no-cache, JavaScript and
     * DOM-storage settings, the bridge, the clients and the download handler, then starts the
     * first load. Must run after ButterKnife.bind, since it uses webViewContainer and
     * preloadingView.
     */
    private void initWebView(final String url) {
        webView = new WebView(this);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        webView.setScrollContainer(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        // The bridge is added before any page loads, so every page sees jsObj; the ownPage check
        // inside each method limits what it does.
        webView.addJavascriptInterface(new JsInterface(), "jsObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.e(TAG, "shouldOverrideUrlLoading=" + url);
                if (url == null) {
                    url = "";
                }
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the link, so only a toast is shown and the page
                        // stays.
                        Toast.makeText(BrowserActivity.this, "请安装微信最新版！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                DebugLog.e(TAG, "onPageStarted = " + url);
                // Recomputed on every navigation, so a bridge call made after the user leaves the
                // app's own pages is ignored.
                ownPage = MyAppConfigManage.getInstance.isOwnWebUrl(url);
                preloadingView.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                DebugLog.e(TAG, "onPageFinished = " + url);
                preloadingView.hide();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DebugLog.e(TAG, "onReceivedError = [" + "errorCode = " + errorCode + "]," + "[description = " + description + "]," + "[failingUrl = " + failingUrl);
                // Loading "" replaces the failed page before the error text is shown over it.
                view.loadUrl("");
                preloadingView.showError("网页加载失败.");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DebugLog.e(TAG, "onProgressChanged : progress = " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String tle) {
                super.onReceivedTitle(view, tle);
                BrowserActivity.this.title = tle;
                BrowserActivity.this.titleTextView.setText(tle);
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // a file link (e.g. an apk) is handed to the system, as the page's appDownloadUrl does
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        // The final address is the prepared url passed through getWebUrl.
        webView.loadUrl(MyAppConfigManage.getInstance.getWebUrl(url));
    }

    /**
     * Lists every back/forward entry as title and url; it is used only for the log line in
     * onBackPressedSupport.
     */
    private String getHistory() {
        StringBuffer strBuffer = new StringBuffer();
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        for (int i = 0; i < webBackForwardList.getSize(); i++) {
            WebHistoryItem item = webBackForwardList.getItemAtIndex(i);
            strBuffer.append("\n title = " + item.getTitle() + ", url = " + item.getUrl() + " \n");
        }
        return strBuffer.toString();
    }


    private class JsInterface {
        @JavascriptInterface
        public void gotoTribeChatRoom(final String jsonParams) {
            // The no-argument double-click guard throttles repeated calls from the page, not taps
            // on a view.
            if (!ownPage || SimpleFastDoubleClick.isFastDoubleClick()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BrowserActivity.this, "gotoTribeChatRoom", Toast.LENGTH_SHORT).show();
                    // The page sends the JSON as a quoted, escaped string. For
                    // "{\"data\":{\"tribeID\":5}}" removing backslashes gives the quoted JSON, and
                    // the substring below drops the two outer quotes, giving
                    // {"data":{"tribeID":5}}.
                    String res = jsonParams.replaceAll("\\\\", "");
                    // Assumes at least two characters; substring throws on shorter input.
                    String temp = res.substring(1, res.length() - 1);
                    WeChatHelpModel weChatHelperModel = new GsonBuilder().create().fromJson(temp, WeChatHelpModel.class);
                    // With the example above the chat room is opened with TribeID "5".
                    startActivity(new Intent(BrowserActivity.this, ChatRoomActivity.class)
                            .putExtra(ChatRoomActivity.IntentExtraKeyEnum.TribeID.name(), String.valueOf(weChatHelperModel.getData().getTribeID())));
                }
            });
        }

        @JavascriptInterface
        public void appDownloadUrl(String apkUrl) {
            // Blank urls are ignored; any other address is handed to whatever activity handles
            // ACTION_VIEW for it.
            if (ownPage && !TextUtils.isEmpty(apkUrl)) {
                Uri uri = Uri.parse(apkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void checkAppInstall(String packageName) {
            if (!ownPage) {
                return;
            }
            // Answers the page with 1 if the package is installed, else 0.
            callPage("javascript:checkAppInstallCallBack(" + (OtherTools.hasApp(packageName) ? 1 : 0) + ")");
        }

        @JavascriptInterface
        public void appOpen(String packageName) {
            if (!ownPage) {
                return;
            }
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity; then nothing is started, but the callback below still runs.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
            // Sends the install state together with the same nested MD5 value and time used in the
            // signed address from onCreate.
            TestModel model = new TestModel(OtherTools.hasApp(packageName) ? 1 : 0, SimpleMD5Tools.getMd5ToLowerCase(SimpleMD5Tools.getMd5ToLowerCase(SimpleMD5Tools.getMd5ToLowerCase(LoginManageSingleton.getInstance.getPhoneNumber() + "YOUR_SALT_1") + currentTimeMillis) + "YOUR_SALT_2"), currentTimeMillis);
            // Gson serialises the fields by name, giving an object like
            // {"status":1,"str":"...","time":...} as the callback argument.
            String str = new Gson().toJson(model);
            callPage("javascript:openAppNewCallJs(" + str + ")");
        }

        /**
         * 桥的方法在桥的线程上运行, WebView 只能在主线程调用.
         */
        private void callPage(final String script) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }


    }

    @Override
    public void finish() {
        super.finish();
        // Drops every pending posted Runnable, so queued bridge callbacks do not run against a
        // finishing activity.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Payload for openAppNewCallJs; its field names become the JSON keys the page reads.
     */
    public class TestModel {
        private int status;
        private String str;
        private long time;

        public TestModel(int status, String str, long time) {
            this.status = status;
            this.str = str;
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public String getStr() {
            return str;
        }

        public long getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "TestModel{" +
                    "status=" + status +
                    ", str='" + str + '\'' +
                    ", time=" + time +
                    '}';
        }
    }

}
