/*
 * Robolectric tests of the rich-media submit singleton against a local server, checking what was
 * posted by reading the tribe's posts back through tribe/post/getpost. One test marks a team chat
 * message as distilled through the message's long-press menu and finds the new post. The other
 * calls the engine directly to check input validation, refusal of a second submission while one
 * runs, and cancellation. Every submission reports to a Submit recorder, whose ordered call list
 * shows which callbacks fired. tearDown destroys opened activities, logs out of the chat kit and
 * resets the singleton, so no submission state carries into the next test.
 */
package com.renvodex.app.posts.submit_rich_media;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.tasks_announcements.BroadcastTestTools;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitClockContentSuccess.SubmitClockContentSuccessNetRespondBean;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.me;
import static com.renvodex.app.team.TeamTestTools.messageList;
import static com.renvodex.app.team.TeamTestTools.openChat;
import static com.renvodex.app.team.TeamTestTools.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rich-media submit engine; announcements, tasks and clock-ins are tested from their screens. */
@RunWith(RobolectricTestRunner.class)
public class SubmitRichMediaContentManageSingletonExTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Activity controllers started by a test, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        NimUIKit.logout();
        // The engine is one shared instance; resetting it clears any submission a test left
        // behind.
        SubmitRichMediaContentManageSingletonEx.getInstance.reset();
    }

    /** Records the callbacks of one submission. */
    private static class Submit<T> implements SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<T> {
        /**
         * Callback names in arrival order; end is recorded with its result, for example
         * "end:SUCCESS" or "end:CANCEL".
         */
        final List<String> calls = new ArrayList<>();
        T response;
        ErrorBean error;

        public void onBegin() {
            calls.add("begin");
        }

        /**
         * Progress is not recorded, so the call list holds only begin, success, failure and end.
         */
        public void onProgressUpdate(float progress) {
        }

        public void onSuccess(T response) {
            this.response = response;
            calls.add("success");
        }

        public void onFailure(ErrorBean error) {
            this.error = error;
            calls.add("failure");
        }

        public void onEnd(NetRequestResultEnum result, T response, ErrorBean error) {
            calls.add("end:" + result);
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * long-clickable view, or null when there is none.
     */
    private static View longClickable(View view) {
        if (view.isLongClickable()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = longClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fetches the tribe's posts of the given type as the given user; type 3 is where the distilled
     * submissions in these tests appear.
     */
    private static JsonArray posts(Fixtures.User as, String tribeId, int type) {
        return Fixtures.post(as, "tribe/post/getpost", "tribeID", tribeId, "type", String.valueOf(type)).getAsJsonArray("postList");
    }

    @Test
    public void aTeamChatMessageMarkedAsDistilledBecomesTheTribesDistilledPost() throws ReflectiveOperationException {
        BroadcastTestTools.freshApp();
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp(BroadcastTestTools.phone(), null);
        opened.add(main);
        imLoginAsTheApp();
        String tribeId = Fixtures.newTribe(me(), "精华站");
        String teamId = Fixtures.newTeam(me(), tribeId, "精华群");
        // The message is sent before the chat opens, so the list waits for exactly one row.
        send(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "周末去爬山"));
        ActivityController<MainActivityDiscord> chat = openChat(main.get(), SessionTypeEnum.Team, teamId, tribeId);
        opened.add(chat);

        // long press on the message: "加精"
        Wait.until(() -> messageList(chat.get()).getChildCount() == 1);
        RecyclerView list = messageList(chat.get());
        longClickable(list.getChildAt(0)).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu item is found by its text rather than its position.
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf("加精"));

        // Submission runs asynchronously, so the test polls the server until one type-3 post
        // exists; its name is the user's nickname followed by a fixed phrase, and its contents are
        // the message text.
        Wait.until(() -> posts(me(), tribeId, 3).size() == 1);
        JsonObject distilled = posts(me(), tribeId, 3).get(0).getAsJsonObject();
        assertEquals(LoginManageSingleton.getInstance.getNickName() + "发布了一条精华内容", distilled.get("name").getAsString());
        assertEquals("周末去爬山", distilled.get("contents").getAsString());
        Wait.until(() -> "\n 已发送成功 \n".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSubmissionLackingWhatItsTypeNeedsOrMadeWhileOneRunsIsRefused() throws ReflectiveOperationException {
        BroadcastTestTools.freshApp();
        Fixtures.User lord = BroadcastTestTools.fixture(Net.login(BroadcastTestTools.phone(), "Lord"));
        String tribeId = BroadcastTestTools.newTribe(lord);
        SubmitRichMediaContentManageSingletonEx engine = SubmitRichMediaContentManageSingletonEx.getInstance;

        Submit<BroadcastModel> noTitle = new Submit<>();
        // An announcement with an empty title is refused with an error naming title.
        engine.submitAnnouncement("", tribeId, "站", "", "正文", null, Collections.emptyList(),
                GlobalConstant.BroadcastReceiverTypeEnum.TribeSend, 0, "", 0, null, noTitle);
        assertEquals("入参 title 为空.", noTitle.error.getMsg());
        Submit<BroadcastModel> noEnd = new Submit<>();
        // A task with -1 as its end time is refused with an error naming taskEndTime.
        engine.submitTask("", tribeId, "站", "跑步", "正文", -1, null, null, Collections.emptyList(),
                GlobalConstant.BroadcastReceiverTypeEnum.TribeSend, 0, "", 0, null, noEnd);
        assertEquals("入参 taskEndTime 为空.", noEnd.error.getMsg());
        Submit<SubmitClockContentSuccessNetRespondBean> noPunch = new Submit<>();
        // A clock-in with an empty punch id is refused.
        engine.submitClock("b1", tribeId, "打卡", Collections.emptyList(), "", noPunch);
        assertEquals("入参 punchid 不能为空.", noPunch.error.getMsg());
        Submit<BroadcastModel> empty = new Submit<>();
        // A distilled post with neither text nor images is refused; the refusal arrives as a
        // single onFailure, without begin or end.
        engine.submitDistilled(tribeId, "标题", "", Collections.emptyList(), empty);
        assertEquals("入参 content 和 images 不能同时为空.", empty.error.getMsg());
        assertEquals(Collections.singletonList("failure"), empty.calls);

        Submit<BroadcastModel> first = new Submit<>();
        Submit<BroadcastModel> second = new Submit<>();
        engine.submitDistilled(tribeId, "标题", "一", Collections.emptyList(), first);
        // This one is submitted while the first is still running, so it gets only onFailure; the
        // first then succeeds alone, and the server holds one post.
        engine.submitDistilled(tribeId, "标题", "二", Collections.emptyList(), second);
        assertEquals(Collections.singletonList("failure"), second.calls);
        Wait.until(() -> first.calls.contains("end:SUCCESS"));
        assertEquals("一", first.response.getContent());
        assertEquals(1, posts(lord, tribeId, 3).size());

        // a cancelled one ends at once and sends nothing; the next one goes
        Submit<BroadcastModel> cancelled = new Submit<>();
        engine.submitDistilled(tribeId, "标题", "三", Collections.emptyList(), cancelled);
        // Cancelling a running submission ends it at once: begin, then end:CANCEL.
        engine.cancel();
        assertEquals(Arrays.asList("begin", "end:CANCEL"), cancelled.calls);
        Submit<BroadcastModel> next = new Submit<>();
        // The engine accepts a new submission right after the cancel.
        engine.submitDistilled(tribeId, "标题", "四", Collections.emptyList(), next);
        Wait.until(() -> next.calls.contains("end:SUCCESS"));
        assertEquals(Arrays.asList("begin", "success", "end:SUCCESS"), next.calls);
        // Two posts, the first and the fourth, show the cancelled one was never stored, and its
        // call list is unchanged after the later submission finished.
        assertEquals(2, posts(lord, tribeId, 3).size());
        assertEquals(Arrays.asList("begin", "end:CANCEL"), cancelled.calls);
    }
}
