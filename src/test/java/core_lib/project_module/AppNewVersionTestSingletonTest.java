/*
 * Tests the app's update-checker singleton against the local server. Each check runs through
 * requestAppLatestVersionInfo with a listener that sets a flag in onEnd, and the test waits on
 * that flag. A failure is produced by re-initialising the checker with a check path the server
 * doesn't know. A local broadcast receiver counts how often a new version is announced.
 */
package core_lib.project_module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.AppLatestVersionInfo.AppLatestVersionInfoNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppNewVersionTestSingletonTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final AppNewVersionTestSingleton checker = AppNewVersionTestSingleton.getInstance;
    /**
     * Counts HasNewVersion broadcasts; the receiver is registered inside the test and removed in
     * tearDown.
     */
    private int broadcasts;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts++;
        }
    };

    @After
    public void tearDown() {
        // Unregistering here keeps the receiver from counting broadcasts of later tests.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    @Test
    public void onlyAStrictlyNewerCodeIsANewVersionAndAFailedCheckKeepsTheLastAnswer() {
        init("tribe/user/checkUpdate");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver,
                new IntentFilter(AppNewVersionTestSingleton.LocalBroadcastAction_HasNewAppVersion));

        // the installed code (1): no new version, no broadcast
        assertFalse(check().hasNewVersion);
        assertFalse(checker.isHasNewVersion());
        assertEquals(0, broadcasts);

        // Announcing code 2, above the installed 1, makes the next check report a new version and
        // send exactly one broadcast.
        server.get().announceVersion(2, "2.0.0", "新功能", true);
        assertTrue(check().hasNewVersion);
        assertTrue(checker.isHasNewVersion());
        assertEquals(1, broadcasts);
        assertEquals("2.0.0", checker.getAppLatestVersionInfo().getAppVersionName());

        // a failed check (here an address the server doesn't know) reports its error and changes nothing
        init("tribe/user/noSuchCheck");
        assertEquals(300002, check().error.getCode());
        // After the failed check, the flag and the stored version info still hold the earlier
        // 2.0.0 answer.
        assertTrue(checker.isHasNewVersion());
        assertEquals("2.0.0", checker.getAppLatestVersionInfo().getAppVersionName());

        // back to the installed version: a later check clears the new version
        init("tribe/user/checkUpdate");
        server.get().announceVersion(1, "1.0.0", "", false);
        assertFalse(check().hasNewVersion);
        assertFalse(checker.isHasNewVersion());
        // Clearing the new version sends no broadcast, so the count stays at the one from the
        // 2.0.0 check.
        assertEquals(1, broadcasts);
    }

    /**
     * Re-inits the checker with the app config and the shared engine, changing only the request
     * path.
     */
    private void init(String path) {
        checker.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getAppConfig(),
                AppNetworkEngineSingleton.getInstance.getNetworkEngine(), path);
    }

    private Answer check() {
        Answer answer = new Answer();
        checker.requestAppLatestVersionInfo(answer);
        // ended is set in onEnd, so the wait returns once the check has finished, whether it
        // succeeded or failed.
        Wait.until(() -> answer.ended);
        return answer;
    }

    private static class Answer implements AppNewVersionTestSingleton.IRequestNewAppVersionListener {
        boolean hasNewVersion, ended;
        ErrorBean error;

        @Override
        public void onSuccess(boolean isHasNewVersion, AppLatestVersionInfoNetRespondBean newAppVersionInfo) {
            hasNewVersion = isHasNewVersion;
        }

        @Override
        public void onFailure(ErrorBean errorBean) {
            error = errorBean;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void onEnd() {
            ended = true;
        }
    }
}
