/*
 * Tests the profile popup opened from an avatar in a task's clock-in records, and the footprint
 * page it links to. Before each test, setUp uses Fixtures to build a tribe with a task, and a
 * runner who joins, clocks in once, fills in the clock-in and binds a Weibo account. Each test
 * then logs in a separate viewer. openRunnerProfile starts the records activity and stores it in
 * records, which profile() and the assertions read, so it must run before either is used. An error
 * test covers the viewer's own profile, an unknown user and a footprint page that fails to load.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvodex.app.R;
import com.renvodex.app.footprint_list.FootprintListActivity;
import com.renvodex.app.tasks_announcements.ClockingRecordListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The profile popup, opened from an avatar in a task's clock-in records, and its footprint page. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeDialogFragmentTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Set in setUp and shared by the tests and openRunnerProfile.
     */
    private String tribeId, taskId;
    private Fixtures.User runner;
    private ClockingRecordListActivity records;

    @Before
    public void setUp() {
        appStarted();
        Fixtures.User lord = Fixtures.newUser("13800002501");
        tribeId = Fixtures.newTribe(lord, "足迹站");
        // The server returns the new post's id in the JSON "id" field; the task id is later used
        // to join the task and to open its records.
        taskId = Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribeId, "type", "2", "name", "晨跑", "contents", "5km")
                .get("id").getAsString();
        runner = Fixtures.newUser("13800002502");
        Fixtures.joinTribe(runner, tribeId);
        // Joining the task returns a clock-in record id, which is then updated with content. This
        // single clock-in yields the footprint figures checked in footprintsOfAUserInATribe.
        String clockId = Fixtures.post(runner, "tribe/post/joinpost", "postID", taskId).get("id").getAsString();
        Fixtures.post(runner, "tribe/post/updatepunch", "id", clockId, "contents", "跑完了");
        // Only a Weibo account is bound, which is why only the Weibo row becomes enabled in the
        // popup.
        Fixtures.post(runner, "tribe/user/bindaccount", "comeFrom", "wb", "uid", "wb-9", "name", "跑者微博");
    }

    @Test
    public void profilePopupFromAnAvatar() throws Exception {
        Net.login("13800002503", "看客");
        View popup = openRunnerProfile();
        // A different user is viewing, so the private message and footprint entries are visible.
        assertEquals("ID: " + runner.userID, text(popup, R.id.user_id_tv));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sixin_imageView).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.footprint_layout).getVisibility());
        // only the linked Weibo account opens
        Wait.until(() -> popup.findViewById(R.id.weibo_layout).isEnabled());
        assertFalse(popup.findViewById(R.id.weixin_layout).isEnabled());
        assertFalse(popup.findViewById(R.id.qq_layout).isEnabled());

        // Tapping the Weibo row opens a view intent whose URL is built from the bound uid, and
        // copies the bound account name to the clipboard.
        popup.findViewById(R.id.weibo_layout).performClick();
        Intent weibo = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        assertEquals("https://m.weibo.cn/u/wb-9", weibo.getDataString());
        assertEquals("跑者微博", ((ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void footprintsOfAUserInATribe() throws Exception {
        Net.login("13800002504", "看客");
        View popup = openRunnerProfile();
        popup.findViewById(R.id.footprint_layout).performClick();
        // started returns the intent the popup's footprint row launched, and the test turns it
        // into a real activity below.
        Intent intent = started(records, FootprintListActivity.class);

        FootprintListActivity footprints = Robolectric.buildActivity(FootprintListActivity.class, intent).setup().get();
        // The page fills in asynchronously; waiting for the tribe name ensures the other fields
        // are loaded.
        Wait.until(() -> text(layout(footprints), R.id.tribe_name_tv).contains("足迹站"));
        View page = layout(footprints);
        assertEquals("user13800002502", text(page, R.id.user_nickname));
        // One joined task with one completed clock-in gives a count of 1 and a completion rate of
        // 100.0%.
        assertEquals("累计参与活动打卡数 1个\n\n完成率 100.0%", text(page, R.id.clock_value));
        assertEquals("累计参与活动打卡天数 1天", text(page, R.id.clock_number_of_days));
        assertEquals(View.GONE, footprints.findViewById(R.id.preloading_view).getVisibility());
    }

    @Test
    public void ownProfileHasNoPrivateMessageAndAnUnknownUserOrTribeShowsTheError() throws Exception {
        LoginNetRespondBean me = Net.login("13800002505", "自己");
        ClockingRecordListActivity host = Robolectric.buildActivity(ClockingRecordListActivity.class,
                ClockingRecordListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId, taskId)).setup().get();
        // The viewer opens their own profile with an empty tribe id. The test waits until the
        // nickname has loaded before checking the hidden entries.
        UserHomeDialogFragment own = UserHomeDialogFragment.createInstanceForChatRoom(me.getUserID(), "");
        own.show(host.getSupportFragmentManager(), "own");
        Wait.until(() -> own.getView() != null && "自己".equals(text(own.getView(), R.id.user_nickname_textView)));
        assertEquals(View.GONE, own.getView().findViewById(R.id.sixin_imageView).getVisibility());
        // no tribe, no footprints
        assertEquals(View.GONE, own.getView().findViewById(R.id.footprint_layout).getVisibility());
        own.dismiss();

        // Opening the popup for an id the server does not know ends in the "用户不存在" toast.
        UserHomeDialogFragment.createInstanceForChatRoom("999999", tribeId).show(host.getSupportFragmentManager(), "nobody");
        Wait.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // A footprint page built with an id the server does not know fails to load. The progress
        // bar hides, but the preloading view stays visible with the no-content image.
        FootprintListActivity footprints = Robolectric.buildActivity(FootprintListActivity.class,
                FootprintListActivity.newIntent(host, "999999", runner.userID, "", "")).setup().get();
        View preloading = footprints.findViewById(R.id.preloading_view);
        Wait.until(() -> !footprints.findViewById(R.id.preloadingView_progressBar).isShown());
        assertEquals(View.VISIBLE, preloading.getVisibility());
        assertEquals(R.mipmap.icon_no_broadcast_content, shadowOf(((ImageView)
                footprints.findViewById(R.id.preloadingView_refresh_imageView)).getDrawable()).getCreatedFromResId());
    }

    /** Taps the runner's avatar in the task's clock-in records; returns the popup's view once it shows him. */
    private View openRunnerProfile() throws Exception {
        // Assigns the shared records field; profile() and the click checks in the tests depend on
        // it.
        records = Robolectric.buildActivity(ClockingRecordListActivity.class,
                ClockingRecordListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId, taskId)).setup().get();
        Wait.until(() -> layout(records).findViewById(R.id.user_icon) != null);
        records.findViewById(R.id.user_icon).performClick();
        // The popup fragment is added and its view created after the tap, and its data arrives
        // later still. Every part of the condition is therefore rechecked on each poll, and the
        // nickname proves the runner's profile has loaded.
        Wait.until(() -> profile() != null && profile().getView() != null
                && "user13800002502".equals(text(profile().getView(), R.id.user_nickname_textView)));
        return profile().getView();
    }

    /**
     * Looks the popup up by the tag the records activity shows it under; returns null until it is
     * added.
     */
    private UserHomeDialogFragment profile() {
        return (UserHomeDialogFragment) records.getSupportFragmentManager().findFragmentByTag("UserHomeDialogFragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
