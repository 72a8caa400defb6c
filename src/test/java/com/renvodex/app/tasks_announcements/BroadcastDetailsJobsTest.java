/*
 * Robolectric tests of BroadcastDetailsActivity for tasks and announcements. setUp resets the app,
 * and creates the lord and the lord's tribe. Each test posts as the lord, then member logs in a
 * new user who joins the tribe. open builds the screen, waits for the preloading view to go and
 * lays the screen out, and the tests then read texts, tap with tapLater and look up dialogs by
 * tag. Server state is checked through details(), for the read count, the joined flag, join users
 * and join counts. The last test shares an announcement in-app, then deletes it and opens it
 * again.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ClockCompleteDialogFragment;
import com.renvodex.app.app_dialog.CompletionDialogFragment;
import com.renvodex.app.app_dialog.JoinTribeDialogFragment;
import com.renvodex.app.share_list.ShareListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.announce;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.details;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.minute;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.task;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailsJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private Fixtures.User lord;
    private String tribeId;

    @Before
    public void setUp() throws Exception {
        freshApp();
        lord = Fixtures.newUser(phone());
        tribeId = newTribe(lord);
    }

    @Test
    public void taskDetails() {
        // "number" is the participant limit: with a limit of 1 and one joiner, the full-task test
        // gets the full toast.
        String id = task(lord, tribeId, "一起打卡", "number", "4");
        LoginNetRespondBean me = member(phone());
        // The member has not viewed the task yet, and opening the screen raises the read count to
        // 1.
        assertEquals(0, details(id, tribeId).getHaveRead());

        BroadcastDetailsActivity activity = open(id);
        assertEquals("一起打卡", text(activity, R.id.title_textView));
        assertEquals("0人参与", text(activity, R.id.join_number_textView));
        assertEquals(1, details(id, tribeId).getHaveRead());
        View card = activity.findViewById(R.id.task_card_button);
        assertTrue(card.isEnabled());

        // Tapping the card joins the task, and the join is confirmed by
        // ClockCompleteDialogFragment.
        tapLater(card);
        Wait.until(() -> dialog(activity, "ClockCompleteDialogFragment") instanceof ClockCompleteDialogFragment);
        assertEquals("1人参与", text(activity, R.id.join_number_textView));
        // Once joined, the card is disabled.
        assertFalse(card.isEnabled());
        BroadcastModel joined = details(id, tribeId);
        assertTrue(joined.isJoin());
        assertEquals(me.getUserID(), joined.getJoinUserList().get(0).getUserID());
    }

    @Test
    public void clockInRecords() {
        String id = task(lord, tribeId, "早起");
        Fixtures.User runner = Fixtures.newUser(phone());
        Fixtures.joinTribe(runner, tribeId);
        // The joinpost reply's id is the punch record, which is then given its text.
        String punch = Fixtures.post(runner, "tribe/post/joinpost", "postID", id).get("id").getAsString();
        Fixtures.post(runner, "tribe/post/updatepunch", "id", punch, "contents", "六点起床");
        // The viewer logs in last, so the screen is opened as this member rather than the runner.
        member(phone());

        BroadcastDetailsActivity activity = open(id);
        tapLater(activity.findViewById(R.id.join_members_icon_layout));
        // Tapping the member icons starts ClockingRecordListActivity, which is then built from
        // that same intent.
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockingRecordListActivity.class.getName(), records.getComponent().getClassName());

        ClockingRecordListActivity list = Robolectric.buildActivity(ClockingRecordListActivity.class, records).setup().get();
        XRecyclerView recycler = list.findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(recycler) == 1);
        assertEquals("六点起床", ((TextView) row(recycler, 0).findViewById(R.id.content_textView)).getText().toString());
    }

    @Test
    public void taskCompletionInfo() {
        String id = task(lord, tribeId, "完成率", "number", "8");
        Fixtures.User runner = Fixtures.newUser(phone());
        Fixtures.joinTribe(runner, tribeId);
        Fixtures.post(runner, "tribe/post/joinpost", "postID", id);
        member(phone());

        BroadcastDetailsActivity activity = open(id);
        // One joiner out of a limit of 8 gives 1 / 8 = 12.5%.
        assertEquals("完成率：12.5%", text(activity, R.id.completion_textView));
        tapLater(activity.findViewById(R.id.completion_textView));
        Wait.until(() -> dialog(activity, "CompletionDialogFragment") instanceof CompletionDialogFragment);
        dialog(activity, "CompletionDialogFragment").getView().findViewById(R.id.complete_button).performClick();
        // Pressing complete dismisses the dialog.
        Wait.until(() -> dialog(activity, "CompletionDialogFragment") == null);
    }

    @Test
    public void aTaskCannotBeJoinedOnceItEndedOrIsFullOrByAVisitor() {
        // The end time is 120000 ms, two minutes, in the past, formatted by minute().
        String ended = task(lord, tribeId, "已结束", "endTime", minute(System.currentTimeMillis() - 120000));
        String full = task(lord, tribeId, "满员", "number", "1");
        Fixtures.User other = Fixtures.newUser(phone());
        Fixtures.joinTribe(other, tribeId);
        // The other member takes the only place.
        Fixtures.post(other, "tribe/post/joinpost", "postID", full);
        member(phone());

        // An ended task's button is disabled without any tap.
        assertFalse(open(ended).findViewById(R.id.task_card_button).isEnabled());

        BroadcastDetailsActivity fullTask = open(full);
        tapLater(fullTask.findViewById(R.id.task_card_button));
        Wait.until(() -> "任务人数已满".equals(ShadowToast.getTextOfLatestToast()));
        // The join count is still 1, so the rejected tap did not add the viewer.
        assertEquals(1, details(full, tribeId).getJoinCount());

        // A new user logs in but never joins the tribe.
        Net.login(phone(), "Visitor");
        String open = task(lord, tribeId, "开放");
        BroadcastDetailsActivity asVisitor = open(open);
        tapLater(asVisitor.findViewById(R.id.task_card_button));
        Wait.until(() -> dialog(asVisitor, "JoinTribeDialogFragment") instanceof JoinTribeDialogFragment);
        // No ClockCompleteDialogFragment means the visitor did not join, which the join count of 0
        // confirms.
        assertNull(dialog(asVisitor, "ClockCompleteDialogFragment"));
        assertEquals(0, details(open, tribeId).getJoinCount());
    }

    @Test
    public void anAnnouncementIsSharedInTheAppAndADeletedOneShowsSo() {
        String id = announce(lord, tribeId, "分享我");
        member(phone());
        BroadcastDetailsActivity activity = open(id);
        assertEquals("分享我", text(activity, R.id.detail_title_textView));
        tapLater(activity.findViewById(R.id.app_chat_imageView));
        // Sharing inside the app starts ShareListActivity.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareListActivity.class.getName(), share.getComponent().getClassName());

        Fixtures.post(lord, "tribe/post/delpost", "id", id);
        // Built directly rather than through open, because for a deleted post the preloading view
        // never goes away.
        BroadcastDetailsActivity deleted = Robolectric.buildActivity(BroadcastDetailsActivity.class,
                newIntent(id)).setup().get();
        View preloading = deleted.findViewById(R.id.preloadingView);
        // A hidden progress bar means loading ended, while the preloading view stays visible to
        // mark the failed load.
        Wait.until(() -> preloading.findViewById(R.id.preloadingView_progressBar).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, preloading.getVisibility());
        // The title bar's right button stays disabled for a deleted post.
        assertFalse(rightButtonEnabled(deleted));
    }

    private LoginNetRespondBean member(String phone) {
        LoginNetRespondBean me = Net.login(phone, "Fan");
        // fixture turns the login reply into a Fixtures.User so that user can join the tribe.
        Fixtures.joinTribe(fixture(me), tribeId);
        return me;
    }

    private Intent newIntent(String id) {
        try {
            return BroadcastDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), id, tribeId);
        } catch (Exception e) {
            // newIntent may throw a checked exception, and rethrowing it unchecked lets callers
            // and lambdas use this without declaring one.
            throw new AssertionError(e);
        }
    }

    /** Opens the details and waits until the header shows and the viewer's duty is known. */
    private BroadcastDetailsActivity open(String id) {
        BroadcastDetailsActivity activity = Robolectric.buildActivity(BroadcastDetailsActivity.class, newIntent(id)).setup().get();
        Wait.until(() -> activity.findViewById(R.id.preloadingView).getVisibility() == View.GONE);
        layout(activity);
        return activity;
    }

    private static boolean rightButtonEnabled(BroadcastDetailsActivity activity) {
        return BroadcastTestTools.rightButton(activity.findViewById(R.id.title_bar)).isEnabled();
    }

    private static String text(BroadcastDetailsActivity activity, int id) {
        // Lays out the activity before reading, so the text is taken after the screen has been
        // laid out.
        return ((TextView) layout(activity).findViewById(id)).getText().toString();
    }

    private static Fragment dialog(BroadcastDetailsActivity activity, String tag) {
        // Returns null while no fragment with that tag has been added.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
