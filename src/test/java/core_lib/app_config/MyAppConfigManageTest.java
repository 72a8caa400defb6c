/*
 * Checks that MyAppConfigManage reads the server addresses from the system properties
 * renvodex.mainUrl and renvodex.webUrl on every call. When mainUrl is unset it falls back to a
 * local port, and when webUrl is unset page URLs pass through unchanged. Its AppConfig should
 * report version 1.0.0, code 1, off the test line. clearSettings removes both properties after
 * each test, because system properties are JVM-wide and would leak into later tests.
 */
package core_lib.app_config;

import cn.dranovel.other.app_config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyAppConfigManageTest {
    /**
     * getInstance is a field, not a method, and all tests share this one object. The tests can
     * only pass if values are reread on each call rather than cached.
     */
    private final MyAppConfigManage settings = MyAppConfigManage.getInstance;

    @After
    public void clearSettings() {
        System.clearProperty("renvodex.mainUrl");
        System.clearProperty("renvodex.webUrl");
    }

    @Test
    public void mainUrlIsReadAtEachCallAndDefaultsToTheLocalPort() {
        // Cleared again here, since a property left set elsewhere in the JVM would change the
        // default.
        System.clearProperty("renvodex.mainUrl");
        assertEquals("http://127.0.0.1:8080", settings.getMainUrl());

        System.setProperty("renvodex.mainUrl", "http://127.0.0.1:9000/api");
        assertEquals("http://127.0.0.1:9000/api", settings.getMainUrl());
    }

    @Test
    public void webUrlReplacesOnlyTheHostsOfThePagesTheAppOpens() {
        System.clearProperty("renvodex.webUrl");
        assertEquals("http://app.example/userProtocol.html", settings.getWebUrl("http://app.example/userProtocol.html"));

        System.setProperty("renvodex.webUrl", "http://127.0.0.1:9000/web");
        assertEquals("http://127.0.0.1:9000/web/feedBack.html?userID=u1", settings.getWebUrl("https://app.example/feedBack.html?userID=u1"));
        assertEquals("http://127.0.0.1:9000/web/privacyPolicy.html", settings.getWebUrl("http://www.app.example/privacyPolicy.html"));
        // The double slash after the host is kept, so the result contains 'web//backFour.html'.
        assertEquals("http://127.0.0.1:9000/web//backFour.html?roomID=t1", settings.getWebUrl("http://203.0.113.10//backFour.html?roomID=t1"));
        assertEquals("http://127.0.0.1:9000/web/setText.html?tribeID=1", settings.getWebUrl("https://203.0.113.10/setText.html?tribeID=1"));
        // A host outside the app's own set, here m.weibo.cn, passes through untouched.
        assertEquals("https://m.weibo.cn/u/1", settings.getWebUrl("https://m.weibo.cn/u/1"));
    }

    @Test
    public void appConfigCarriesTheInstalledVersionOnTheReleaseLine() {
        AppConfig appConfig = settings.getAppConfig();

        assertEquals("1.0.0", appConfig.getAppVersionName());
        assertEquals(1, appConfig.getAppVersionCode());
        assertFalse(appConfig.isTestLine());
    }
}
