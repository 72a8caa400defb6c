/*
 * Checks the points history list against records the local server makes for a logged-in user. Each
 * test logs a user in, with a tribe owned by another user to give points to, then posts
 * point-earning or point-spending actions and opens the list. The rows are read from the laid-out
 * XRecyclerView, in the order the list shows them. The second test also checks paging by dragging
 * to the end of a 21-record history.
 */
package com.renvodex.app.integral;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.dranovel.other.cache.Cache;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralListActivityTest {
    /**
     * A fresh local server for each test.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // The records cache is cleared after the app starts, so the list reads from the server
        // instead of a cache left by an earlier test.
        appStarted();
        // a fresh install: no points records cached yet
        Cache.getInstance.removeAllCache();
    }

    /**
     * Set by loggedInWithATribe and used by the tests to post actions as this user.
     */
    private Fixtures.User me;

    /** Logs the user of the phone in and makes a tribe of another user, to give points to; returns the tribe. */
    private String loggedInWithATribe(String ownerPhone, String myPhone) {
        // The tribe belongs to a different user, so giving guard points moves points away from the
        // logged-in user.
        String tribe = Fixtures.newTribe(Fixtures.newUser(ownerPhone), "GuardTribe");
        me = fixture(Net.login(myPhone, "Saver"));
        return tribe;
    }

    private static IntegralListActivity open() {
        // Builds the list through its own newIntent and runs it through setup.
        return Robolectric.buildActivity(IntegralListActivity.class, IntegralListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** The rows the list shows, laid out on a phone screen. */
    private static List<CellIntegral> cells(IntegralListActivity activity) {
        // Lays out the activity first, because only laid-out rows are children. The instanceof
        // check leaves out the list's header and footer views.
        layout(activity);
        List<CellIntegral> cells = new ArrayList<>();
        for (int i = 0; i < activity.xRecyclerView.getChildCount(); i++) {
            if (activity.xRecyclerView.getChildAt(i) instanceof CellIntegral) {
                cells.add((CellIntegral) activity.xRecyclerView.getChildAt(i));
            }
        }
        return cells;
    }

    @Test
    public void pointsHistory() {
        String tribe = loggedInWithATribe("13800007300", "13800007301");
        Fixtures.post(me, "tribe/user/receivelogin");
        Fixtures.post(me, "tribe/user/playvideo");
        Fixtures.post(me, "tribe/tribeInfo/giveguard", "tribeID", tribe, "type", "1", "tribeName", "GuardTribe");

        IntegralListActivity activity = open();
        // Three actions were posted, one row each.
        Wait.until(() -> cells(activity).size() == 3);
        List<CellIntegral> cells = cells(activity);
        // Rows run newest first: the guard gift, posted last, comes first and shows as -10 with
        // the tribe's name as its content.
        assertEquals("送出的积分", cells.get(0).titleTextView.getText().toString());
        assertEquals("-10", cells.get(0).integralTextview.getText().toString());
        assertEquals("GuardTribe", cells.get(0).contentTextView.getText().toString());
        assertEquals("观看视频", cells.get(1).titleTextView.getText().toString());
        assertEquals("+10", cells.get(1).integralTextview.getText().toString());
        assertEquals("登录奖励", cells.get(2).titleTextView.getText().toString());
        assertEquals("+2", cells.get(2).integralTextview.getText().toString());
    }

    @Test
    public void recordsComeInPagesOf20AndTheNextLoadsAtTheEnd() {
        String tribe = loggedInWithATribe("13800007310", "13800007311");
        // 5 videos + 5 praises + 1 login + 10 guard gifts make 21 records, one more than a page.
        for (int i = 0; i < 5; i++) {
            Fixtures.post(me, "tribe/user/playvideo");
            Fixtures.post(me, "tribe/user/receivepraise");
        }
        Fixtures.post(me, "tribe/user/receivelogin");
        for (int i = 0; i < 10; i++) {
            Fixtures.post(me, "tribe/tribeInfo/giveguard", "tribeID", tribe, "type", "1", "tribeName", "GuardTribe");
        }

        IntegralListActivity activity = open();
        XRecyclerView list = activity.xRecyclerView;
        // The first page holds 20 rows.
        Wait.until(() -> rows(list) == 20);
        // Laid out so that the list has a size for the drag to use.
        layout(activity);
        // A 4000 px upward drag reaches the end of the list, which should load the next page.
        drag(list, -4000);
        Wait.until(() -> rows(list) == 21);
    }

    /** The app's rows: the list also holds its refresh header and load-more footer. */
    private static int rows(XRecyclerView list) {
        // Subtracts 2 from the adapter count, because one refresh header and one load-more footer
        // are counted with the rows.
        return list.getAdapter().getItemCount() - 2;
    }

    /** A finger dragged dy pixels over the list, held still before it lifts (no fling). */
    private static void drag(View v, int dy) {
        // All events share one down time t and are stamped with times after it.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // An upward drag (dy < 0) starts at the bottom edge, and a downward drag starts at the
        // top.
        float y = dy < 0 ? v.getHeight() - 1 : 1;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each one tenth of dy further. For dy = -4000 the finger
            // moves 400 px per step and ends 4000 px above its start at t + 200.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The lift comes at t + 1000, 800 ms after the last move and at the same point, so the
        // speed is near zero and no fling starts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs the work queued on the main looper, such as the load-more the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
