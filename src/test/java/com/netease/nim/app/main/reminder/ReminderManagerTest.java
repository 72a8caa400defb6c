package com.netease.nim.app.main.reminder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import testsupport.Net;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final List<Integer> counts = new ArrayList<>();
    private final ReminderManager.UnreadNumChangedCallback callback = new ReminderManager.UnreadNumChangedCallback() {
        @Override
        public void onUnreadNumChanged(ReminderItem item) {
            counts.add(item.getUnread());
        }
    };

    @After
    public void tearDown() {
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(callback);
        NimUIKit.logout();
    }

    @Test
    public void unreadCountFollowsOtherMembersMessagesAndDropsWhenTheSessionIsRead() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13900000001");
        Fixtures.User member = Fixtures.newUser("13900000002");
        String tribeId = Fixtures.newTribe(owner, "读书会");
        Fixtures.joinTribe(member, tribeId);
        String teamId = Fixtures.newTeam(owner, tribeId, "读书小组", member);
        login(member);

        ReminderManager.getInstance().registerUnreadNumChangedCallback(callback);
        assertEquals(0, last());

        sendFromOtherDevice(owner, teamId, "第一条");
        sendFromOtherDevice(owner, teamId, "第二条");
        Wait.until(() -> last() == 2);

        NIMClient.getService(MsgService.class).clearUnreadCount(teamId, SessionTypeEnum.Team);
        Wait.until(() -> last() == 0);
    }

    private int last() {
        return counts.isEmpty() ? -1 : counts.get(counts.size() - 1);
    }

    private static void login(Fixtures.User user) {
        Net.imLogin(user.userID, user.token);
    }

    /**
     * The other member's own client: a team text message posted straight to the IM server.
     */
    private static void sendFromOtherDevice(Fixtures.User from, String teamId, String text) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("uuid", text + System.nanoTime());
        msg.addProperty("sessionId", teamId);
        msg.addProperty("sessionType", "Team");
        msg.addProperty("msgType", "text");
        msg.addProperty("content", text);
        JsonObject body = new JsonObject();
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
            assertEquals(200, JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt());
        }
    }
}
