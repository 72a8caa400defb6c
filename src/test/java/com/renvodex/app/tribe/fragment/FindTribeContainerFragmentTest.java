/*
 * Hosts the older discovery fragment in a bare FragmentActivity and checks that it lists a seeded
 * tribe and that its create button starts the two-step create screen.
 */
package com.renvodex.app.tribe.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.renvodex.app.R;
import com.renvodex.app.tribe.activity.CreateTribeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.dranovel.other.cache.Cache;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindTribeContainerFragmentTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void olderDiscoverListsTribesAndOffersTheTwoStepCreate() {
        // Cleared inside the test so the fragment's lists come from this server rather than from
        // anything cached earlier.
        Cache.getInstance.removeAllCache();
        Fixtures.User owner = Fixtures.newUser("13800001631");
        Fixtures.newTribe(owner, "老发现站");
        Net.login("13800001632", "Visitor");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views and first load start before the
        // wait begins.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FindTribeContainerFragment.newInstance()).commitNow();
        // the list shows its page a second after the answer
        Wait.until(() -> {
            // Each poll moves the main looper's clock forward by half a second, so posts delayed
            // on the main thread run while the test waits for the row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return findText(layout(activity), "老发现站") != null;
        });

        activity.findViewById(R.id.create_tribe_button).performClick();
        assertEquals(CreateTribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
