/*
 * Tests BrowserActivity, whose web view runs here on the system WebView, so ShadowWebView records
 * loads and exposes its clients, download listener and script bridge. intentFor opens pages
 * through AppRouter.gotoBrowserActivity, the same way app screens open them. The tests call the
 * WebViewClient and WebChromeClient callbacks and the "jsObj" bridge directly, then read the last
 * loaded URL and the next started intents. setUp grants READ_PHONE_STATE because without it the
 * screen asks for it first and loads nothing, as the last test shows.
 */
package com.renvodex.app.browser_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import cn.dranovel.other.utils.SimpleMD5Tools;

import com.renvodex.app.R;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.app_setting.SettingActivity;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.login_register.LaunchActivity;

import core_lib.domainbean_model.Login.LoginNetRespondBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.LocalServerRule;
import testsupport.Net;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private LoginNetRespondBean me;

    @Before
    public void setUp() {
        appStarted();
        me = Net.login("13800011101", "浏览者");
        // Granted for every test; the permission test denies it again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void browser() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback_button).performClick();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started(settings, BrowserActivity.class)).setup().get();

        // the X5 view (on the system web view) loads the local server's page, the user's id added to its query
        ShadowWebView web = web(browser);
        String url = web.getLastLoadedUrl();
        // The browser appends userID to a URL that already carries userID and tribeToken, so the
        // loaded URL has userID twice.
        assertEquals(server.get().baseUrl() + "/web/feedBack.html?userID=" + me.getUserID() + "&tribeToken=" + me.getTribeToken()
                + "&userID=" + me.getUserID(), url);
        String page = fetch(url);
        // The served page embeds the tribe token in a script object literal.
        assertTrue(page.contains("'tribeToken':'" + me.getTribeToken() + "'"));
        // the engine's page callbacks: loading shown until the page is there, then its title
        PreloadingView loading = browser.findViewById(R.id.preloadingView);
        // onPageStarted shows the loading view, and onPageFinished hides it with GONE.
        web.getWebViewClient().onPageStarted(inner(browser), url, null);
        assertTrue(loading.isLoading());
        web.getWebViewClient().onPageFinished(inner(browser), url);
        assertEquals(View.GONE, loading.getVisibility());
        web.getWebChromeClient().onReceivedTitle(inner(browser), "feedBack.html");
        assertEquals("feedBack.html", ((TextView) browser.findViewById(R.id.title_textView)).getText().toString());

        // back goes through the page's history first, then closes
        web.setCanGoBack(true);
        // While the page can go back, the left button calls goBack once and does not close.
        browser.findViewById(R.id.left_button).performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        // With no history left, the close button finishes the screen.
        browser.findViewById(R.id.close_button).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void thePagesBridgeAnswersAppChecksOpensAppsAndDownloadsLikeTheDownloadListener() throws Exception {
        BrowserActivity browser = open("http://app.example/activity.html");
        ShadowWebView web = web(browser);
        Object jsObj = web.getJavascriptInterface("jsObj");
        // The bridge answers according to the page last started, which here is the app's own page.
        web.getWebViewClient().onPageStarted(inner(browser), web.getLastLoadedUrl(), null);

        // Answers are given by loading a javascript: URL. The callback gets 1 for an installed
        // package and 0 for an unknown one.
        call(jsObj, "checkAppInstall", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("javascript:checkAppInstallCallBack(1)", web.getLastLoadedUrl());
        call(jsObj, "checkAppInstall", "com.example.none");
        assertEquals("javascript:checkAppInstallCallBack(0)", web.getLastLoadedUrl());

        // appOpen on the app's own package starts its launch activity and reports status 1. An
        // unknown package starts nothing and reports status 0.
        call(jsObj, "appOpen", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LaunchActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:openAppNewCallJs({\"status\":1,\"str\":\""));
        call(jsObj, "appOpen", "com.example.none");
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:openAppNewCallJs({\"status\":0,"));

        String apk = server.get().baseUrl() + "/download/app-2.0.0.apk";
        // An empty download URL is ignored.
        call(jsObj, "appDownloadUrl", "");
        assertNull(shadowOf(browser).getNextStartedActivity());
        // The bridge's download call and the download listener do the same thing: they open the
        // APK URL with ACTION_VIEW.
        call(jsObj, "appDownloadUrl", apk);
        assertViewed(browser, apk);
        web.getDownloadListener().onDownloadStart(apk, "ua", "attachment", "application/vnd.android.package-archive", 21);
        assertViewed(browser, apk);

        // a link to another site loads in the view, but its page gets nothing from the bridge
        String other = "https://other.example/page.html";
        // After another site's page has started, all three bridge calls do nothing. The last
        // loaded URL stays that page and no activity starts.
        web.getWebViewClient().shouldOverrideUrlLoading(inner(browser), other);
        web.getWebViewClient().onPageStarted(inner(browser), other, null);
        call(jsObj, "checkAppInstall", RuntimeEnvironment.getApplication().getPackageName());
        call(jsObj, "appOpen", RuntimeEnvironment.getApplication().getPackageName());
        call(jsObj, "appDownloadUrl", apk);
        assertEquals(other, web.getLastLoadedUrl());
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void linksLoadInTheViewWeChatPayLeavesTheAppAndAFailedLoadShowsTheError() {
        BrowserActivity browser = open("http://app.example/activity.html");
        ShadowWebView web = web(browser);
        String next = server.get().baseUrl() + "/web/next.html";
        // An ordinary http link is loaded inside the view.
        web.getWebViewClient().shouldOverrideUrlLoading(inner(browser), next);
        assertEquals(next, web.getLastLoadedUrl());

        // A weixin: link leaves the app through an ACTION_VIEW intent.
        web.getWebViewClient().shouldOverrideUrlLoading(inner(browser), "weixin://wap/pay?prepayid=1");
        assertViewed(browser, "weixin://wap/pay?prepayid=1");
        // no WeChat on this phone
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web.getWebViewClient().shouldOverrideUrlLoading(inner(browser), "weixin://wap/pay?prepayid=2");
        assertEquals("请安装微信最新版！", ShadowToast.getTextOfLatestToast());

        // After a load error the loading view stays visible but no longer loading, which is its
        // error state.
        web.getWebViewClient().onReceivedError(inner(browser), -2, "net::ERR_NAME_NOT_RESOLVED", next);
        PreloadingView loading = browser.findViewById(R.id.preloadingView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(loading.isLoading());
    }

    @Test
    public void theMilkPotPageIsSignedWithThePhoneAndTime() {
        // The name "奶粉罐" is passed in place of a URL, and the browser turns it into the milkPot
        // page on the local server.
        Uri page = Uri.parse(web(open("奶粉罐")).getLastLoadedUrl());
        assertEquals(server.get().baseUrl() + "/web/milkPot", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        // The phone parameter is the login phone with "86" in front.
        assertEquals("8613800011101", page.getQueryParameter("phone"));
        String time = page.getQueryParameter("time");
        // str is md5(md5(md5(phone + "YOUR_SALT_1") + time) + "YOUR_SALT_2"), lowercase hex at
        // each step, where time is the query's own time value and phone has no "86".
        assertEquals(SimpleMD5Tools.getMd5ToLowerCase(SimpleMD5Tools.getMd5ToLowerCase(SimpleMD5Tools.getMd5ToLowerCase(
                "13800011101YOUR_SALT_1") + time) + "YOUR_SALT_2"), page.getQueryParameter("str"));
    }

    @Test
    public void withoutThePhoneStatePermissionItIsAskedForAndThePageLoadsOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intentFor("http://app.example/activity.html")).setup();
        BrowserActivity browser = controller.get();
        // Without the permission nothing is added to the container, and the permission is
        // requested.
        assertEquals(0, ((ViewGroup) browser.findViewById(R.id.web_view_container)).getChildCount());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(browser).getLastRequestedPermission().requestedPermissions);

        // refused: the page stays empty and back closes
        browser.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.web_view_container)).getChildCount());
        // granted: the screen loads its page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // After the grant is delivered and the looper runs, the page loads with only userID
        // appended, since this URL carried no tribe token.
        browser.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.get().baseUrl() + "/web/activity.html?userID=" + me.getUserID(), web(controller.get()).getLastLoadedUrl());
        // With no page history, back finishes the screen.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /** The browser opened on a page as the app's screens open it. */
    private static BrowserActivity open(String url) {
        return Robolectric.buildActivity(BrowserActivity.class, intentFor(url)).setup().get();
    }

    private static Intent intentFor(String url) {
        // Routes from a throwaway activity and captures the intent it starts, so the browser gets
        // exactly the extras the router sets.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.gotoBrowserActivity().withUrl(url).withTitle("页面").navigation(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The system web view the X5 view runs on here (no X5 core on this device). */
    private static android.webkit.WebView inner(BrowserActivity browser) {
        // The container's first child is the browser's web view, and that view's first child is
        // the system WebView.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) browser.findViewById(R.id.web_view_container)).getChildAt(0);
        return (android.webkit.WebView) x5.getChildAt(0);
    }

    private static ShadowWebView web(BrowserActivity browser) {
        return Shadow.extract(inner(browser));
    }

    /** Calls a method of the page's bridge as the page's script does (only @JavascriptInterface methods are reachable). */
    private static void call(Object bridge, String method, String arg) throws Exception {
        // getMethod finds only public methods, and the annotation check keeps to methods exposed
        // to scripts. setAccessible allows the call even when the bridge class itself is not
        // public.
        Method m = bridge.getClass().getMethod(method, String.class);
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        m.setAccessible(true);
        m.invoke(bridge, arg);
        // the bridge's calls into the view run on the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertViewed(BrowserActivity browser, String url) {
        // Uses up the next started intent and checks that it views exactly this URL.
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    private static String fetch(String url) throws Exception {
        // A plain GET that reads the whole body as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
