/*
 * Tests paging of a tribe's posts list against a local server. A fresh app logs in a writer, who
 * creates a tribe and publishes 21 two-part text posts. The tribe home then opens on the posts
 * tab. The first load must show 20 rows, newest first, and a drag past the bottom must add the one
 * remaining row. A refresh after one more post must reload just the first page, with that post on
 * top.
 */
package com.renvodex.app.posts;

import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;
import com.renvodex.app.main.TribeHomePageFragment;
import com.renvodex.app.team.activity.TeamListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.dragUp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.fixture;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;

/** The posts list, the first page of a tribe's home. */
@RunWith(RobolectricTestRunner.class)
public class PostsListJobsTest {
    /**
     * A JUnit rule, so it wraps each test method.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void postsList() throws Exception {
        freshApp();
        Fixtures.User writer = fixture(Net.login(phone(), "Writer"));
        String tribeId = newTribe(writer);
        // 21 posts is one more than the 20-row first page, so the second page brings exactly one
        // row. Post i holds the texts "第i条" and "第二段".
        for (int i = 0; i < 21; i++) {
            PostsTestTools.post(writer, "第" + i + "条", "第二段");
        }
        // The tribe info is fetched synchronously through Net.ok, and the home opens on the tab
        // index the list below is read from.
        TeamListActivity home = Robolectric.buildActivity(TeamListActivity.class, TeamListActivity.newActivityIntentWithTribe(
                RuntimeEnvironment.getApplication(), Net.ok(new GetTribeInfoToUserNetRequestBean(tribeId)),
                TribeHomePageFragment.TabIndexEnum.RoomList)).setup().get();
        // Lays out the activity, so the list creates its rows.
        layout(home);
        XRecyclerView list = home.findViewById(R.id.xRecycler_view);
        // The first page holds 20 of the 21 posts.
        Wait.until(() -> rows(list) == 20);
        assertEquals("Writer", text(row(list, 0), R.id.nick_name_textView));
        // A post's two text elements are joined by a newline; the newest post, number 20, comes
        // first.
        assertEquals("第20条\n第二段", text(row(list, 0), R.id.content_textView));

        dragUp(list);
        // After loading more, the oldest post, number 0, sits at index 20.
        Wait.until(() -> rows(list) == 21);
        assertEquals("第0条\n第二段", text(row(list, 20), R.id.content_textView));

        // a pull from the top loads the first page again, newest first
        PostsTestTools.post(writer, "最新");
        list.refresh();
        // Back to 20 rows: the refresh replaces the rows rather than appending, and the newest of
        // the 22 posts comes first.
        Wait.until(() -> rows(list) == 20 && "最新".equals(text(row(list, 0), R.id.content_textView)));
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
