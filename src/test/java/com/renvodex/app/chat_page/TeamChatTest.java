/*
 * A Robolectric test of a team chat end to end. The app user sends a text through the UIKit input,
 * and the IM history must then hold it. Next, a card the owner shares from another client must
 * render with the team name and a member count. Setup creates an owner and a tribe on the local
 * server, starts the app as a second phone, builds a Fixtures.User from the logged-in session to
 * join the tribe and team, and logs into IM as the login screen would. The chat is a second
 * MainActivityDiscord built from newActivityIntentWithSession, and tearDown destroys both
 * controllers.
 */
package com.renvodex.app.chat_page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;

import core_lib.project_module.LoginManageSingleton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import testsupport.Net;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private ActivityController<MainActivityDiscord> main;
    private ActivityController<MainActivityDiscord> chatPage;

    @After
    public void tearDown() {
        chatPage.destroy();
        main.destroy();
        NimUIKit.logout();
    }

    @Test
    public void teamChatSendsTextAndShowsSharedCardThroughTheAppsRow() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13900000021");
        String tribeId = Fixtures.newTribe(owner, "跑步站");
        main = MainTestTools.startApp("13900000022", null);
        Fixtures.User member = new Fixtures.User();
        // The member is built from the app's own login, so the fixtures join and add the app user.
        member.userID = LoginManageSingleton.getInstance.getUserId();
        member.tribeToken = LoginManageSingleton.getInstance.getTribeToken();
        Fixtures.joinTribe(member, tribeId);
        String teamId = Fixtures.newTeam(owner, tribeId, "晨跑群", member);
        // As the login screen does after the app's login.
        Net.imLogin(member.userID, LoginManageSingleton.getInstance.getToken());

        chatPage = Robolectric.buildActivity(MainActivityDiscord.class,
                MainActivityDiscord.newActivityIntentWithSession(main.get(), SessionTypeEnum.Team, teamId, tribeId)).setup();
        MainActivityDiscord activity = chatPage.get();
        // chatView stays null until the page is added and its UIKit child has a view.
        Wait.until(() -> chatView(activity) != null);
        View chat = chatView(activity);

        find(chat, EditText.class, null).setText("明早六点见");
        find(chat, Button.class, "发送").performClick();
        // The text must first show in the chat view, then be the newest message in the IM history.
        Wait.until(() -> find(chatView(activity), TextView.class, "明早六点见") != null);
        Wait.until(() -> "明早六点见".equals(lastTextInHistory(teamId)));

        sendCardFromOtherDevice(owner, teamId, tribeId);
        // The card's view appears only once the shared message arrives; it must show the team's
        // name and a count of three members.
        Wait.until(() -> chatView(activity).findViewById(R.id.name_textView) != null);
        assertEquals("晨跑群", ((TextView) chatView(activity).findViewById(R.id.name_textView)).getText().toString());
        assertEquals("3成员", ((TextView) chatView(activity).findViewById(R.id.user_count_textView)).getText().toString());
    }

    /**
     * The view of the UIKit chat inside the team chat page, once it is there.
     */
    private static View chatView(MainActivityDiscord activity) {
        TeamMessageBigFragment page = (TeamMessageBigFragment) activity.getSupportFragmentManager().findFragmentByTag("TeamMessageBigFragment");
        // The page is looked up by tag and must be attached, or there is no chat to search.
        if (page == null || !page.isAdded()) {
            return null;
        }
        for (android.support.v4.app.Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child instanceof TeamMessageFragment && child.getView() != null) {
                // Measures and lays out at a fixed 1080×1920 on every call, so views added since
                // the last call are laid out before a search.
                child.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                child.getView().layout(0, 0, 1080, 1920);
                return child.getView();
            }
        }
        return null;
    }

    /**
     * The first view of the type (with the text, if given) in the tree.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A text filter casts to TextView, so a non-null text only works for TextView types such
        // as Button and EditText.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The newest message of the team in the IM history, as the server keeps it.
     */
    private static String lastTextInHistory(String teamId) {
        // One-element arrays let the callback hand back its result and completion flag.
        final String[] text = {null};
        final boolean[] done = {false};
        // The query starts from an empty team message with time 0, goes toward older messages and
        // asks for one; the content of the first result is taken as the newest text.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, 0), QueryDirectionEnum.QUERY_OLD, 1, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages != null && !messages.isEmpty()) {
                            text[0] = messages.get(0).getContent();
                        }
                        // done is set even when nothing came back, so the wait ends and the result
                        // stays null.
                        done[0] = true;
                    }
                });
        Wait.until(() -> done[0]);
        return text[0];
    }

    /**
     * The other member's own client shares the team's card into the team: a custom message posted
     * straight to the IM server.
     */
    private static void sendCardFromOtherDevice(Fixtures.User from, String teamId, String tribeId) throws Exception {
        ShareTribeOrTeamCardAttachment card = new ShareTribeOrTeamCardAttachment();
        card.bind(2, tribeId, "晨跑群", "", 3, teamId, "每天早上一起跑", 0);
        JsonObject msg = new JsonObject();
        // nanoTime makes each send's uuid distinct.
        msg.addProperty("uuid", "card" + System.nanoTime());
        msg.addProperty("sessionId", teamId);
        msg.addProperty("sessionType", "Team");
        msg.addProperty("msgType", "custom");
        msg.addProperty("content", "邀请卡片");
        msg.addProperty("attach", card.toJson(true));
        JsonObject body = new JsonObject();
        // The server sends the message as this user, authenticated by account and token.
        body.addProperty("account", from.userID);
        body.addProperty("token", from.token);
        body.add("msg", msg);
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("renvodex.mainUrl") + "/im/send").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The send must succeed with code 200 in the JSON reply.
            assertEquals(200, JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt());
        }
    }
}
