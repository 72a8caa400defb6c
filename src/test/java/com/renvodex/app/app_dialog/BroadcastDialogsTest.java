package com.renvodex.app.app_dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.app.R;
import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;
import com.renvodex.app.tasks_announcements.ReportActivity;
import com.renvodex.app.tasks_announcements.SubmitAnnouncementActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.BroadcastDetails.BroadcastDetailsNetRequestBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.announce;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.details;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.pickPhotos;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.task;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs of a broadcast's details: its action menu and the clock-in after joining a task. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDialogsTest {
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
    public void broadcastActionMenu() {
        String id = announce(lord, tribeId, "置顶我");
        Net.login(lord.phone, "Lord");
        BroadcastDetailsActivity activity = open(id);

        View menu = openMenu(activity);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.edit_btn).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.report_btn).getVisibility());
        assertEquals("置顶", ((TextView) menu.findViewById(R.id.top_btn)).getText().toString());
        tapLater(menu.findViewById(R.id.top_btn));
        Wait.until(() -> "该活动已置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details(id, tribeId).isTop());

        menu = openMenu(activity);
        assertEquals("取消置顶", ((TextView) menu.findViewById(R.id.top_btn)).getText().toString());
        tapLater(menu.findViewById(R.id.edit_btn));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitAnnouncementActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, ((BroadcastModel) edit.getSerializableExtra("EditBroadcast")).getId());

        menu = openMenu(activity);
        tapLater(menu.findViewById(R.id.delete_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(500062, Net.error(new BroadcastDetailsNetRequestBean(id, tribeId)));
    }

    @Test
    public void aMemberWhoDidNotPublishOnlyReports() {
        String id = announce(lord, tribeId, "举报我");
        LoginNetRespondBean me = Net.login(phone(), "Fan");
        Fixtures.joinTribe(fixture(me), tribeId);
        BroadcastDetailsActivity activity = open(id);

        View menu = openMenu(activity);
        assertEquals(View.GONE, menu.findViewById(R.id.edit_btn).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.top_btn).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.delete_btn).getVisibility());
        tapLater(menu.findViewById(R.id.report_btn));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra(ReportActivity.IntentExtraKeyEnum.ReportObjectId.name()));
    }

    @Test
    public void clockIn() throws Exception {
        String id = task(lord, tribeId, "每日跑步");
        LoginNetRespondBean me = Net.login(phone(), "Runner");
        Fixtures.joinTribe(fixture(me), tribeId);
        BroadcastDetailsActivity activity = open(id);
        tapLater(activity.findViewById(R.id.task_card_button));
        Wait.until(() -> dialog(activity) != null && dialog(activity).getView() != null);
        View clock = dialog(activity).getView();
        View complete = clock.findViewById(R.id.complete_button);

        ((EditText) clock.findViewById(R.id.content_textView)).setText("跑了五公里");
        ViewGroup pictures = clock.findViewById(R.id.rl_cell_container);
        tapLater(pictures.getChildAt(pictures.getChildCount() - 1));
        pickPhotos(activity, 1);
        assertTrue(complete.isEnabled());
        tapLater(complete);
        Wait.until(() -> dialog(activity) == null);

        JsonArray records = Fixtures.post(null, "tribe/post/getpostjoinmsglist", "tribeID", tribeId, "postID", id).getAsJsonArray("list");
        JsonObject mine = records.get(0).getAsJsonObject();
        assertEquals(me.getUserID(), mine.get("userID").getAsString());
        assertEquals("跑了五公里", mine.get("contents").getAsString());
        JsonObject picture = JsonParser.parseString(mine.get("pic").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(picture.get("realUrl").getAsString().contains("/yigang/tribe/posts/" + me.getUserID() + "-"));
    }

    @Test
    public void aClockInNeedsTwoCharactersOrAPictureAndAnEmptyOneIsRefused() {
        String id = task(lord, tribeId, "每日读书");
        LoginNetRespondBean me = Net.login(phone(), "Reader");
        Fixtures.joinTribe(fixture(me), tribeId);
        BroadcastDetailsActivity activity = open(id);
        tapLater(activity.findViewById(R.id.task_card_button));
        Wait.until(() -> dialog(activity) != null && dialog(activity).getView() != null);
        View clock = dialog(activity).getView();
        EditText text = clock.findViewById(R.id.content_textView);
        text.setText("读");
        assertFalse(clock.findViewById(R.id.complete_button).isEnabled());
        text.setText("读书");
        assertTrue(clock.findViewById(R.id.complete_button).isEnabled());
        tapLater(clock.findViewById(R.id.cancel_btn));
        Wait.until(() -> dialog(activity) == null);
        assertEquals(0, Fixtures.post(null, "tribe/post/getpostjoinmsglist", "tribeID", tribeId, "postID", id)
                .getAsJsonArray("list").size());
    }

    private BroadcastDetailsActivity open(String id) {
        try {
            BroadcastDetailsActivity activity = Robolectric.buildActivity(BroadcastDetailsActivity.class,
                    BroadcastDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), id, tribeId)).setup().get();
            Wait.until(() -> activity.findViewById(R.id.preloadingView).getVisibility() == View.GONE);
            layout(activity);
            return activity;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the details' menu button and waits for the menu and the viewer's duty in it. */
    private static View openMenu(BroadcastDetailsActivity activity) {
        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        Wait.until(() -> menu(activity) != null && menu(activity).getView() != null);
        return menu(activity).getView();
    }

    private static Fragment menu(BroadcastDetailsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("DetailsShareDialogFragment");
    }

    private static Fragment dialog(BroadcastDetailsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ClockCompleteDialogFragment");
    }
}
