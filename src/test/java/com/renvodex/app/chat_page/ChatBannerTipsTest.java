/*
 * Robolectric tests of the team chat's banner tip. The banner first shows the tribe's latest post
 * as reported by the server, and tip notices that arrive as IM custom notifications can replace
 * it. Each test builds a tribe with a post on the local server, starts the app as a member and
 * opens the team chat. It then waits for the server's tip before sending any notification, so the
 * later server answer cannot overwrite the notified one. `teamId` is written by teamChatWithItsTip
 * and read by tip, so tip must only be called after that helper.
 */
package com.renvodex.app.chat_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.im.SimpleIMSdk;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.renvodex.app.R;
import com.renvodex.app.custom_notification.CustomNotificationTestTools;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.team.TeamTestTools;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.chatPage;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.me;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatBannerTipsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Every controller a test opens, collected so tearDown can destroy them even when an assertion
     * fails partway through.
     */
    private final List<ActivityController<MainActivityDiscord>> opened = new ArrayList<>();
    /**
     * Notifications delivered to the probe, which appends each one; a test waits on this list to
     * know that notifications the chat must ignore have really arrived.
     */
    private final List<CustomNotification> seen = new ArrayList<>();
    private final Observer<CustomNotification> probe = seen::add;
    /**
     * Null until teamChatWithItsTip has created the team.
     */
    private String teamId;

    @After
    public void tearDown() {
        for (ActivityController<MainActivityDiscord> controller : opened) {
            controller.destroy();
        }
        // Unregisters the probe that the second test registers, so it does not outlive the test.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(probe, false);
        SimpleIMSdk.getInstance.logout();
    }

    /**
     * The team chat of the phone's user in the owner's tribe, once it shows the server's tip of the tribe's latest
     * announcement (so a later server answer can't hide a notified tip).
     */
    private View teamChatWithItsTip(Fixtures.User owner, String phone) {
        String tribeId = Fixtures.newTribe(owner, "TipTribe");
        // Posted before the app starts, so the chat's first server answer already carries this
        // post's name as the tip.
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribeId, "type", "1", "name", "周六团跑", "contents", "c",
                "broadcastType", "1");
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp(phone, null);
        opened.add(main);
        imLoginAsTheApp();
        // me() is the user that startApp logged in, so joining and creating the team must come
        // after the app start and IM login.
        Fixtures.joinTribe(me(), tribeId);
        teamId = Fixtures.newTeam(owner, tribeId, "TipTeam", me());
        ActivityController<MainActivityDiscord> chat = TeamTestTools.openChat(main.get(), SessionTypeEnum.Team, teamId, tribeId);
        opened.add(chat);
        View view = chatPage(chat.get()).getView();
        // Both the text and VISIBLE are awaited, which shows the server answer has been applied; a
        // notification sent before this point could be overwritten by it.
        Wait.until(() -> "周六团跑".equals(tipText(view)) && view.findViewById(R.id.banner_tips_layout).getVisibility() == View.VISIBLE);
        return view;
    }

    /** A tip notice (type "10") of a tribe's new task ("1"), announcement ("2") or distilled post ("3"). */
    private String tip(String name, String type) {
        JsonObject content = new JsonObject();
        // The id "10" marks a tip notice; the type picks the icon, with "2" expected to show
        // chat_banner_tips_icon_2 and "1" chat_banner_tips_icon_1.
        content.addProperty("id", "10");
        content.addProperty("broadcastID", "1");
        content.addProperty("teamID", teamId);
        content.addProperty("name", name);
        content.addProperty("type", type);
        return content.toString();
    }

    private static String tipText(View view) {
        return ((TextView) view.findViewById(R.id.banner_tips_textView)).getText().toString();
    }

    private static int tipIcon(View view) {
        // The Robolectric shadow reports which resource the drawable was created from, so the icon
        // can be compared with a mipmap constant.
        return shadowOf(((ImageView) view.findViewById(R.id.banner_tips_type_imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chatBannerTipsFromNotifications() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13800008701");
        View view = teamChatWithItsTip(owner, "13800008702");

        // The banner text must change from the server's tip to this notice's name, and the icon
        // must follow its type "2".
        CustomNotificationTestTools.send(owner, teamId, "Team", tip("今晚八点开会", "2"), "今晚八点开会");
        Wait.until(() -> "今晚八点开会".equals(tipText(view)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner_tips_layout).getVisibility());
        assertEquals(R.mipmap.chat_banner_tips_icon_2, tipIcon(view));
    }

    @Test
    public void otherNotificationsLeaveTheTipAndANotifiedTipShowsEvenAfterTheUserClosedOne() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13800008711");
        View view = teamChatWithItsTip(owner, "13800008712");
        // After this close, the test checks that ignored notices keep the banner hidden and that a
        // real tip notice reopens it.
        view.findViewById(R.id.banner_tips_close_button).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.banner_tips_layout).getVisibility());

        // Registered only now, so `seen` counts just the two notices below.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(probe, true);
        // The id "7" is not the tip id "10", and the next notice is not JSON at all; the banner
        // must stay as it is for both.
        CustomNotificationTestTools.send(owner, teamId, "Team", "{\"id\":\"7\",\"name\":\"x\",\"type\":\"1\"}", "x");
        CustomNotificationTestTools.send(owner, teamId, "Team", "not json", "y");
        // Waiting until both notices have been delivered means the assertions below run after
        // their arrival, not before.
        Wait.until(() -> seen.size() == 2);
        assertEquals(View.GONE, view.findViewById(R.id.banner_tips_layout).getVisibility());
        // The hidden banner keeps the server's tip text, so neither notice overwrote it.
        assertEquals("周六团跑", tipText(view));

        CustomNotificationTestTools.send(owner, teamId, "Team", tip("新任务", "1"), "新任务");
        // A valid tip notice makes the banner visible again even though the user closed it.
        Wait.until(() -> view.findViewById(R.id.banner_tips_layout).getVisibility() == View.VISIBLE);
        assertEquals("新任务", tipText(view));
        assertEquals(R.mipmap.chat_banner_tips_icon_1, tipIcon(view));
    }
}
