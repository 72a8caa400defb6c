/*
 * Robolectric tests of the broadcast list screen against a local server. Each test first publishes
 * announcements or tasks on the server as the tribe's lord, then logs the app in (as a fan or as
 * the lord) and only then opens the list, because the list loads on setup. After opening, a test
 * waits for the rows and checks their order, the clicks and the screens they start, and the server
 * state they change. setUp resets the app's memory and makes a new lord and tribe. unread() and
 * the details calls read the server directly as the app's logged-in user.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.PostUnReadCountNetRequestBean;
import com.renvodex.app.PostUnReadCountNetRespondBean;
import com.renvodex.app.R;
import com.renvodex.app.task_ranking.TaskRankingListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.global_data_cache.GlobalConstant.BroadcastTypeEnum;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.announce;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.details;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.dragUp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.task;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tribe;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastListJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * A server fixture user who creates the tribe in setUp; the tests publish as him.
     */
    private Fixtures.User lord;
    private String tribeId;

    @Before
    public void setUp() throws Exception {
        // Runs before any user is made so that a session or cache left by an earlier test cannot
        // leak into this one.
        freshApp();
        lord = Fixtures.newUser(phone());
        tribeId = newTribe(lord);
    }

    @Test
    public void announcementList() {
        // Published first, so it is the older one; its id is kept to check the intent started from
        // the second row.
        String older = announce(lord, tribeId, "周末应援");
        announce(lord, tribeId, "新歌打榜");
        // The app's session becomes a new fan, who only joins afterwards, so both announcements
        // count as unread for him.
        LoginNetRespondBean me = Net.login(phone(), "Fan");
        Fixtures.joinTribe(fixture(me), tribeId);
        assertEquals(2, unread().getBoardCount());

        BroadcastListActivity activity = open(BroadcastTypeEnum.Announcements);
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 2);
        // The list shows the newest first: the second announcement is row 0, the first is row 1.
        assertEquals("新歌打榜", title(row(list, 0)));
        assertEquals("周末应援", title(row(list, 1)));
        // Opening the list clears the server's unread board count, but not at once, so the test
        // polls for it.
        Wait.until(() -> unread().getBoardCount() == 0);

        // Row 1 is the older announcement, so the details screen must receive its id under
        // "BroadcastId".
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(older, next.getStringExtra("BroadcastId"));
    }

    @Test
    public void likeToggle() {
        String id = announce(lord, tribeId, "点赞我");
        LoginNetRespondBean me = Net.login(phone(), "Fan");
        Fixtures.joinTribe(fixture(me), tribeId);
        XRecyclerView list = open(BroadcastTypeEnum.Announcements).findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 1);

        tapLater(row(list, 0).findViewById(R.id.up_vote_button_layout));
        // The label reads "1" right after the tap, before any answer from the server, so the row
        // updates locally and the server is checked only once the like manager has settled.
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.up_vote_text)).getText().toString());
        Wait.until(BroadcastTestTools::likesSettled);
        assertTrue(details(id, tribeId).isUpVote());
        assertEquals(1, details(id, tribeId).getUpVoteNum());

        tapLater(row(list, 0).findViewById(R.id.up_vote_button_layout));
        // After an unlike the label goes back to "赞", not "0".
        assertEquals("赞", ((TextView) row(list, 0).findViewById(R.id.up_vote_text)).getText().toString());
        // the next like request leaves on the manager's 3 s timer
        Wait.until(() -> {
            // Each poll advances the main looper by 3 s, so the manager's timer fires and the
            // unlike request leaves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return !details(id, tribeId).isUpVote();
        });
        assertEquals(0, details(id, tribeId).getUpVoteNum());
    }

    @Test
    public void theTaskListOffersTheRankingAndOnlyLordsAndAdminsPublish() {
        task(lord, tribeId, "打卡一周");
        Net.login(lord.phone, "Lord");
        BroadcastListActivity asLord = open(BroadcastTypeEnum.Task);
        XRecyclerView list = asLord.findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 1);
        assertEquals(View.VISIBLE, asLord.findViewById(R.id.publish_imageView).getVisibility());
        tapLater(asLord.findViewById(R.id.publish_imageView));
        // On the task list the publish button opens the task submit screen, and the title bar's
        // right button opens the ranking.
        assertEquals(SubmitTaskActivity.class.getName(), shadowOf(asLord).getNextStartedActivity().getComponent().getClassName());
        tapLater(rightButton(asLord.findViewById(R.id.title_bar)));
        assertEquals(TaskRankingListActivity.class.getName(), shadowOf(asLord).getNextStartedActivity().getComponent().getClassName());

        LoginNetRespondBean member = Net.login(phone(), "Fan");
        Fixtures.joinTribe(fixture(member), tribeId);
        // The member's check runs on the announcement list, not the task list.
        BroadcastListActivity asMember = open(BroadcastTypeEnum.Announcements);
        assertEquals(View.GONE, asMember.findViewById(R.id.publish_imageView).getVisibility());
        assertFalse(rightButton(asMember.findViewById(R.id.title_bar)).isShown());
    }

    @Test
    public void aLongListLoadsItsNextPageAtItsEnd() {
        // 21 announcements are one more than the first page of 20, so the second page holds just
        // one.
        for (int i = 0; i < 21; i++) {
            announce(lord, tribeId, "公告" + i);
        }
        Fixtures.joinTribe(fixture(Net.login(phone(), "Fan")), tribeId);
        XRecyclerView list = open(BroadcastTypeEnum.Announcements).findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 20);
        dragUp(list);
        Wait.until(() -> rows(list) == 21);
        // Newest first, so the last row loaded is the first one published, "公告0".
        assertEquals("公告0", title(row(list, 20)));
    }

    @Test
    public void aListOpenedByTribeIdLoadsTheTribeFirstAndShowsAnUnknownOneAsAnError() throws Exception {
        announce(lord, tribeId, "按编号打开");
        Net.login(lord.phone, "Lord");
        // Only the tribe id is passed, so the screen fetches the tribe itself; until it has done
        // so the list view may not exist yet, which the null check in the wait allows for.
        BroadcastListActivity activity = Robolectric.buildActivity(BroadcastListActivity.class, BroadcastListActivity
                .newIntentWithTribeId(RuntimeEnvironment.getApplication(), tribeId, BroadcastTypeEnum.Announcements, false, null))
                .setup().get();
        Wait.until(() -> activity.findViewById(R.id.xRecyclerView) != null && rows(activity.findViewById(R.id.xRecyclerView)) == 1);

        // An id for which the server has no tribe: the screen shows the "站子不存在" toast and never
        // builds its list view.
        BroadcastListActivity unknown = Robolectric.buildActivity(BroadcastListActivity.class, BroadcastListActivity
                .newIntentWithTribeId(RuntimeEnvironment.getApplication(), "999999", BroadcastTypeEnum.Task, false, null))
                .setup().get();
        Wait.until(() -> "站子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(unknown.findViewById(R.id.xRecyclerView));
    }

    /**
     * The Tribe is fetched as the currently logged-in user sees it, so call this only after
     * Net.login. Setup failures are rethrown as AssertionError to keep the test signatures free of
     * checked exceptions.
     */
    private BroadcastListActivity open(BroadcastTypeEnum type) {
        try {
            return Robolectric.buildActivity(BroadcastListActivity.class,
                    BroadcastListActivity.newIntent(RuntimeEnvironment.getApplication(), tribe(tribeId), type)).setup().get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The unread counts as the server reports them for the app's current session.
     */
    private PostUnReadCountNetRespondBean unread() {
        return Net.ok(new PostUnReadCountNetRequestBean(tribeId));
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title_textView)).getText().toString();
    }
}
