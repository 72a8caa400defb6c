/*
 * Drives the find-tribe page under Robolectric. It builds an owner and a tribe on the local
 * server, logs in another user, and hosts FindTribeContainerFragment in a bare FragmentActivity
 * until the tribe's name shows. drag synthesises a down, ten moves and an up, so
 * SmartRefreshLayout sees a pull, and find walks the view tree depth-first to reach the custom
 * header and footer. The test pulls down on the outer layout and up on the inner list, asserts
 * that each rests scrolled by exactly its indicator's height with the progress view visible, and
 * waits for the scroll to return to zero.
 */
package com.melmenix;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvodex.app.R;
import com.renvodex.app.tribe.fragment.FindTribeContainerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.dranovel.other.cache.Cache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's refresh header and footer in the find-tribe page, the screen whose layouts hold them. */
@RunWith(RobolectricTestRunner.class)
public class RefreshHeaderFooterTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** A finger dragged dy pixels over the view from its middle, held still before it lifts. */
    private static void drag(View v, int dy) {
        // All events share the down time t; event times step 20 ms apart so the gesture has a
        // finite speed.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // For dy = 300 the moves land at 30, 60, ... 300 px below the middle; float division
            // keeps fractional steps when dy is small.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The last move is at t+200, so the finger rests 800 ms at y+dy before the up at t+1000.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static <T> T find(View view, Class<T> type) {
        // The view itself is tested before its children, so the search returns the first match in
        // depth-first child order, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check is in the loop condition, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pullingTheFindTribePageShowsTheSpinningHeaderAndFooterUntilTheServerAnswers() {
        // Clearing the cache makes the page load from the local server.
        Cache.getInstance.removeAllCache();
        Fixtures.User owner = Fixtures.newUser("13800002531");
        Fixtures.newTribe(owner, "刷新站");
        Net.login("13800002532", "Visitor");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FindTribeContainerFragment.newInstance()).commitNow();
        Wait.until(() -> {
            // Each poll advances the main looper 500 ms so posted work and network answers run
            // before the layout is searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return findText(layout(activity), "刷新站") != null;
        });

        // pull down: the header comes into view, spinning, until the page is loaded again
        SmartRefreshLayout page = activity.findViewById(R.id.refreshLayout);
        MyClassicsHeader header = find(page, MyClassicsHeader.class);
        drag(page, 300);
        // While refreshing, the layout rests scrolled by the header's height; the value is
        // negative because the content moves down.
        assertEquals(-header.getMeasuredHeight(), page.getScrollY());
        assertEquals(View.VISIBLE, header.mProgressView.getVisibility());
        // The scroll returns to 0 once the refresh has finished.
        Wait.until(() -> page.getScrollY() == 0);
        // the refreshed page reaches the list a second after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // pull up at the end of the list: the footer, until the next page has come
        MyClassicsFooter footer = find(page.findViewById(R.id.view_pager), MyClassicsFooter.class);
        // The footer belongs to the inner refresh layout of the list in the view pager, not to the
        // outer page.
        SmartRefreshLayout list = (SmartRefreshLayout) footer.getParent();
        // Laid out again after the refresh, so the list has its sizes before it is dragged.
        layout(activity);
        // A negative dy drags upward, pulling at the end of the list.
        drag(list, -300);
        assertEquals(footer.getMeasuredHeight(), list.getScrollY());
        assertEquals(View.VISIBLE, footer.mProgressView.getVisibility());
        Wait.until(() -> list.getScrollY() == 0);
    }
}
