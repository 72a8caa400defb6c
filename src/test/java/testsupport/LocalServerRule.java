package testsupport;

import android.view.View;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;

import com.im.SimpleIMSdk;
import com.ixvavio.BaiduDwzSingleton;
import com.ixvavio.K3VDwzSingleton;
import com.ixvavio.SinaWeiboDwzSingleton;
import com.renvodex.app.tools.LastChatingPagerManager;

import core_lib.app_config.MyAppConfigManage;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalDataCacheForMemorySingleton;
import core_lib.project_module.LoginManageSingleton;
import core_lib.project_module.SubmitReportManageSingleton;
import core_lib.upvote.SimpleUpVoteManageSingleton;
import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Runs each test against a fresh local server on an ephemeral loopback port: points the app's settings at it and
 * inits the app's network engine with its base URL. Before and after each test, what the app keeps in static memory
 * for its process starts afresh (see {@link #newProcess()}), as all tests of a run share one JVM.
 * Use: {@code @Rule public final LocalServerRule server = new LocalServerRule();}
 */
public class LocalServerRule implements TestRule {
    static LocalServer server;

    @Override
    public Statement apply(final Statement base, final Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                newProcess();
                server = LocalServer.start(0);
                try {
                    server.pointAppAtThis();
                    AppNetworkEngineSingleton.getInstance.init(RuntimeEnvironment.getApplication(), false,
                            MyAppConfigManage.getInstance.getMainUrl());
                    base.evaluate();
                } finally {
                    // the app logs into IM when it starts with a logged-in user; the IM SDK stand-in's login is static
                    SimpleIMSdk.getInstance.logout();
                    server.stop();
                    newProcess();
                }
            }
        };
    }

    /**
     * Forgets what the app's process keeps in static memory, where Robolectric starts each test afresh but the
     * JVM does not: the event bus (screens of earlier tests stay registered), the logged-in user, third-party
     * sign-in and last chat (read again from this test's disk), the list caches (likewise), the last tap, the
     * short-URL services' busy flags, and the like and report queues (their timers ran on the main looper, which
     * each test starts empty).
     */
    private static void newProcess() throws ReflectiveOperationException {
        field(LoginManageSingleton.class, "latestLoginNetRespondBean").set(LoginManageSingleton.getInstance, null);
        field(LoginManageSingleton.class, "netRequestHandleForRefreshLatestUserInfo").set(LoginManageSingleton.getInstance, new NetRequestHandleNilObject());
        GlobalDataCacheForMemorySingleton.getInstance.clearThirdPartyPlatformLoginTypeAndInfoAndUserState();
        field(LastChatingPagerManager.class, "isLoaded").setBoolean(LastChatingPagerManager.getInstance, false);
        ((Map<?, ?>) field(LastChatingPagerManager.class, "chatBannerTipsMap").get(LastChatingPagerManager.getInstance)).clear();
        field(EventBus.class, "defaultInstance").set(null, null);
        ((Map<?, ?>) field(Cache.class, "cacheHelpers").get(Cache.getInstance)).clear();
        field(SimpleFastDoubleClick.class, "lastClickTime").setLong(null, 0);
        field(SimpleFastDoubleClick.class, "lastClickViewId").setInt(null, View.NO_ID);
        BaiduDwzSingleton.getInstance.cancel();
        K3VDwzSingleton.getInstance.cancel();
        SinaWeiboDwzSingleton.getInstance.cancel();
        field(SimpleUpVoteManageSingleton.class, "isTurnOnTimer").setBoolean(SimpleUpVoteManageSingleton.getInstance, false);
        field(SimpleUpVoteManageSingleton.class, "netRequestHandleForUpVote").set(SimpleUpVoteManageSingleton.getInstance, new NetRequestHandleNilObject());
        ((Collection<?>) field(SimpleUpVoteManageSingleton.class, "waitingQueue").get(SimpleUpVoteManageSingleton.getInstance)).clear();
        ((Collection<?>) field(SubmitReportManageSingleton.class, "cacheSet").get(SubmitReportManageSingleton.getInstance)).clear();
        ((Collection<?>) field(SubmitReportManageSingleton.class, "waitingQueue").get(SubmitReportManageSingleton.getInstance)).clear();
        field(SubmitReportManageSingleton.class, "netRequestHandleForReport").set(SubmitReportManageSingleton.getInstance, new NetRequestHandleNilObject());
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public LocalServer get() {
        return server;
    }

    public String lastSmsCode(String phone) {
        return server.lastSmsCode(phone);
    }
}
