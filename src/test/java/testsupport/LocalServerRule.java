package testsupport;

import com.im.SimpleIMSdk;

import core_lib.app_config.MyAppConfigManage;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import localserver.LocalServer;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh local server on an ephemeral loopback port: points the app's settings at it and
 * inits the app's network engine with its base URL.
 * Use: {@code @Rule public final LocalServerRule server = new LocalServerRule();}
 */
public class LocalServerRule implements TestRule {
    static LocalServer server;

    @Override
    public Statement apply(final Statement base, final Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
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
                }
            }
        };
    }

    public LocalServer get() {
        return server;
    }

    public String lastSmsCode(String phone) {
        return server.lastSmsCode(phone);
    }
}
