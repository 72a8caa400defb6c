/*
 * Robolectric test of the task ranking, which lists tribe members by how many tasks they joined.
 * task posts a task as the lord and returns its id, and joiner creates a user who joins the tribe
 * and then each task given. Two tasks are joined by two users, one joining one task and the other
 * both, and a third user views the list. The rows must be ordered by join count, and tapping a row
 * must show UserHomeDialogFragment. cells lays the screen out and keeps only the recycler's
 * CellTaskRanking children.
 */
package com.renvodex.app.task_ranking;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskRankingListActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private static String task(Fixtures.User lord, String tribe, String name) {
        // The server's reply has an id field holding the new post's id.
        return Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribe, "type", "2", "name", name, "contents", name)
                .get("id").getAsString();
    }

    /**
     * Joining the tribe comes before joining tasks, and a user given no tasks just becomes a
     * member.
     */
    private static Fixtures.User joiner(String phone, String tribe, String... tasks) {
        Fixtures.User u = Fixtures.newUser(phone);
        Fixtures.joinTribe(u, tribe);
        for (String task : tasks) {
            Fixtures.post(u, "tribe/post/joinpost", "postID", task);
        }
        return u;
    }

    /** The rows the list shows, laid out on a phone screen. */
    private static List<CellTaskRanking> cells(TaskRankingListActivity activity) {
        // Lays out the activity first, because the recycler only has child views after layout.
        ViewGroup list = (ViewGroup) layout(activity).findViewById(com.renvodex.app.R.id.xRecycler_view);
        List<CellTaskRanking> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Skips any child that is not a ranking row.
            if (child instanceof CellTaskRanking) {
                cells.add((CellTaskRanking) child);
            }
        }
        return cells;
    }

    @Test
    public void taskParticipationRanking() throws Exception {
        appStarted();
        Fixtures.User lord = Fixtures.newUser("13800007900");
        String tribe = Fixtures.newTribe(lord, "TaskRankTribe");
        String run = task(lord, tribe, "Run");
        String swim = task(lord, tribe, "Swim");
        joiner("13800007901", tribe, run);
        joiner("13800007902", tribe, run, swim);
        Net.login("13800007903", "Viewer");

        TaskRankingListActivity activity = Robolectric.buildActivity(TaskRankingListActivity.class,
                TaskRankingListActivity.newIntent(RuntimeEnvironment.getApplication(), tribe)).setup().get();
        // The viewer joined nothing, so only the two joiners are listed.
        Wait.until(() -> cells(activity).size() == 2);
        List<CellTaskRanking> cells = cells(activity);
        // The user who joined both tasks comes first. Fixture users are named "user" followed by
        // their phone.
        assertEquals("user13800007902", cells.get(0).userName.getText().toString());
        assertEquals("完成2个活动", cells.get(0).taskCountTextView.getText().toString());
        assertEquals("完成1个活动", cells.get(1).taskCountTextView.getText().toString());

        cells.get(1).performClick();
        // Idles the main looper so the dialog transaction started by the click is committed before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UserHomeDialogFragment"));
    }
}
