/*
 * Checks that the home-key listener, registered on the application, turns close-system-dialogs
 * broadcasts into onHomeKey or onRecentApps according to their reason extra. Other or missing
 * reasons are ignored, and nothing arrives after unregistering.
 */
package cn.dranovel.other.utils;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleHomeKeyListenerTest {

    private void send(Application app, String reason) {
        // A null reason sends the broadcast without the extra, which covers the missing-reason
        // case.
        Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        if (reason != null) {
            intent.putExtra("reason", reason);
        }
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so the looper is idled before the caller
        // checks the keys.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeAndRecentKeysReachTheListenerUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> keys = new ArrayList<>();
        SimpleHomeKeyListener listener = new SimpleHomeKeyListener(new SimpleHomeKeyListener.IHomeKeyListener() {
            @Override
            public void onHomeKey() {
                keys.add("home");
            }

            @Override
            public void onRecentApps() {
                keys.add("recent");
            }
        });
        listener.registerListener(app);
        // Registering twice must still give one callback for each broadcast, which the exact list
        // asserted below checks.
        listener.registerListener(app);
        send(app, "homekey");
        send(app, "recentapps");
        send(app, null);
        send(app, "other");
        assertEquals("[home, recent]", keys.toString());

        listener.unregisterListener(app);
        send(app, "homekey");
        // The count stays at 2 because the homekey broadcast after unregistering reaches nobody.
        assertEquals(2, keys.size());
    }
}
