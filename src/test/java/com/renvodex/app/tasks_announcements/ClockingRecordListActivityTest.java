/*
 * Tests paging on the clocking record list of a task. The lord publishes a task (type "2") on the
 * server, and 21 new members each join the tribe and clock in through clockIn. A separate viewer
 * then logs the app in, and the screen's first page shows 20 records. An upward drag loads the
 * 21st. After one more clock-in, a pull down from the top reloads the list from its first page.
 * drag sends synthetic touch events and then idles the main looper so the list reacts.
 */
package com.renvodex.app.tasks_announcements;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockingRecordListActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private String tribeId;
    private String taskId;

    @Test
    public void recordsLoadMoreAtTheEndOfTheListAndStartOverOnAPullDown() throws Exception {
        Fixtures.User lord = Fixtures.newUser("13900001000");
        tribeId = Fixtures.newTribe(lord, "Runners");
        // Type "2" publishes a task; its id is what every clockIn joins.
        taskId = Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribeId, "type", "2", "name", "Run", "contents", "5km")
                .get("id").getAsString();
        for (int i = 0; i < 21; i++) {
            // Phones "13900001110" to "13900001130", so each clock-in comes from a distinct new
            // user; 21 records are one past a 20-row page.
            clockIn("139000011" + (10 + i));
        }
        // The viewer neither joined nor clocked in; this sets the app's session to him.
        Net.login("13900001999", "Viewer");

        ClockingRecordListActivity activity = Robolectric.buildActivity(ClockingRecordListActivity.class,
                ClockingRecordListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId, taskId)).setup().get();
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 20);

        // A negative dy starts at the bottom edge and moves the finger up 4000 px, far enough to
        // reach the end and trigger load more.
        drag(list, -4000);
        Wait.until(() -> rows(list) == 21);

        // The server now holds 22 records. A refresh that starts over shows only 20, whereas
        // appending would give more, so the final count tells the two apart.
        clockIn("13900001199");
        // The pull-down only reaches the refresh header from the top of the list.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 400);
        Wait.until(() -> rows(list) == 20);
    }

    /** A new member joins the task and clocks in. */
    private void clockIn(String phone) {
        Fixtures.User u = Fixtures.newUser(phone);
        Fixtures.joinTribe(u, tribeId);
        // joinpost returns the clock record's id, and updatepunch fills it in.
        String clockId = Fixtures.post(u, "tribe/post/joinpost", "postID", taskId).get("id").getAsString();
        Fixtures.post(u, "tribe/post/updatepunch", "id", clockId, "contents", "done " + phone);
    }

    /** The app's rows: the list also holds its refresh header and load-more footer. */
    private static int rows(XRecyclerView list) {
        // For example, 22 adapter items give 20 rows.
        return list.getAdapter().getItemCount() - 2;
    }

    /** A finger dragged dy pixels over the list, held still before it lifts (no fling). */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // An upward drag starts at the bottom edge and a downward one at the top, so the whole
        // move stays over the list.
        float y = dy < 0 ? v.getHeight() - 1 : 1;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The move goes in tenths of dy, 20 ms apart; for dy = 400 starting at y = 1 the
            // points are 41, 81, ... 401.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The lift comes 800 ms after the last move, at the same point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
