package com.renvodex.app.team;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.netease.nim.app.DemoCache;
import com.netease.nim.app.chatroom.viewholder.ChatRoomMsgViewHolderFile;
import com.netease.nim.app.chatroom.viewholder.ChatRoomMsgViewHolderSnapChat;
import com.netease.nim.app.chatroom.viewholder.ChatRoomMsgViewHolderTip;
import com.netease.nim.app.session.extension.CustomAttachParser;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderShareTribeOrTeamCard;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.renvodex.app.main.MainActivityDiscord;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import core_lib.project_module.LoginManageSingleton;
import testsupport.Fixtures;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.imLogin;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the team screens' tests share: a tribe with its team, the team as the server and IM know it, results. */
public final class TeamTestTools {
    private TeamTestTools() {
    }

    /** A free tribe of the logged-in user's. */
    public static Tribe myTribe(String name) {
        return Net.ok(new CreateTribeNetRequestBean(name, "", "", "", TribeVerifyTypeEnum.Free, null));
    }

    /** The team as the server tells the logged-in user. */
    public static TeamModel teamModel(String tribeId, String teamId) {
        return Net.ok(new GetTeamInfoNetRequestBean(tribeId, teamId, LoginManageSingleton.getInstance.getUserId()));
    }

    /** The team as the IM side tells the logged-in IM user. */
    public static Team imTeam(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    /**
     * Logs the user into IM as the app's login screens do, with the custom messages the app's IM init registers
     * (SimpleIMSdk.init); the caller logs out with NimUIKit.logout().
     */
    public static void imLoginAsTheApp(LoginNetRespondBean user) {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(ShareTribeOrTeamCardAttachment.class, MsgViewHolderShareTribeOrTeamCard.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(FileAttachment.class, ChatRoomMsgViewHolderFile.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(SnapChatAttachment.class, ChatRoomMsgViewHolderSnapChat.class);
        NimUIKit.registerChatRoomTipMsgViewHolder(ChatRoomMsgViewHolderTip.class);
        imLogin(user);
        DemoCache.setAccount(user.getUserID());
    }

    /** imLoginAsTheApp for the user the app has logged in (LoginManageSingleton). */
    public static void imLoginAsTheApp() {
        imLoginAsTheApp(LoginManageSingleton.getInstance.getLatestLoginNetRespondBean());
    }

    /** A message the user's own client (another device) sends straight to the IM server. */
    public static void sendFromOtherDevice(Fixtures.User from, JsonObject msg) throws IOException {
        msg.addProperty("uuid", "other" + System.nanoTime());
        fromOtherDevice(from, "send", "msg", msg);
    }

    private static void fromOtherDevice(Fixtures.User from, String op, String key, JsonObject payload) throws IOException {
        JsonObject body = new JsonObject();
        body.add(key, payload);
        fromOtherDevice(from, op, body);
    }

    /** A call of the user's own client (another device) straight to the IM server; its reply, which must be 200. */
    public static JsonObject fromOtherDevice(Fixtures.User from, String op, JsonObject body) throws IOException {
        body.addProperty("account", from.userID);
        body.addProperty("token", from.token);
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("renvodex.mainUrl") + "/im/" + op).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(200, reply.get("code").getAsInt());
            return reply;
        }
    }

    /**
     * Picks the first background on the background page the web view shows, as a user's tap does: the page's
     * link hands its result to the app's "jsObj" bridge. Returns the picked page's URL.
     */
    public static String pickFirstBackground(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String call = "settingchatroombackground(";
        int start = page.indexOf(call) + call.length();
        String literal = page.substring(start, page.indexOf(")'", start)).replace("&#39;", "'");
        String argument = JsonParser.parseString(literal).getAsString();
        Object bridge = shadowOf(webView).getJavascriptInterface("jsObj");
        Method method = bridge.getClass().getDeclaredMethod("settingchatroombackground", String.class);
        method.setAccessible(true);
        method.invoke(bridge, argument);
        return JsonParser.parseString(JsonParser.parseString(argument).getAsString()).getAsJsonObject().get("url").getAsString();
    }

    /** Sends a message through the IM SDK as the logged-in IM user and waits until it is sent. */
    public static IMMessage send(IMMessage message) {
        final int[] code = {0};
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int result, Void param, Throwable exception) {
                code[0] = result == 0 ? -1 : result;
            }
        });
        Wait.until(() -> code[0] != 0);
        assertEquals(200, code[0]);
        return message;
    }

    /** The messages of the session in the logged-in IM user's history, oldest first. */
    public static List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        final List<IMMessage> found = new ArrayList<>();
        final boolean[] done = {false};
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, type, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                if (messages != null) {
                    found.addAll(messages);
                }
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
        return found;
    }

    /** The app's logged-in user as the server fixtures know him. */
    public static Fixtures.User me() {
        Fixtures.User u = new Fixtures.User();
        u.userID = LoginManageSingleton.getInstance.getUserId();
        u.tribeToken = LoginManageSingleton.getInstance.getTribeToken();
        u.token = LoginManageSingleton.getInstance.getToken();
        return u;
    }

    /**
     * The chat of a session, opened as a session notice or the drawer opens it (MainActivityDiscord's session
     * intent); waits for its page. The caller destroys it.
     */
    public static ActivityController<MainActivityDiscord> openChat(Context from, SessionTypeEnum type, String id, String tribeId) {
        ActivityController<MainActivityDiscord> chat = Robolectric.buildActivity(MainActivityDiscord.class,
                MainActivityDiscord.newActivityIntentWithSession(from, type, id, tribeId)).setup();
        Wait.until(() -> chatPage(chat.get()) != null && chatPage(chat.get()).getView() != null);
        return chat;
    }

    /** The chat page (team or private) the main screen shows. */
    public static Fragment chatPage(MainActivityDiscord activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("TeamMessageBigFragment");
    }

    /** The message list of the chat page, laid out on a phone-sized screen. */
    public static RecyclerView messageList(MainActivityDiscord activity) {
        View messages = chatPage(activity).getChildFragmentManager().getFragments().get(0).getView();
        layout(activity);
        return (RecyclerView) ((ViewGroup) messages).getChildAt(0);
    }

    /** An activity to show dialogs in. */
    public static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The right button of a TitleBar. */
    public static View rightButton(View titleBar) {
        return ((ViewGroup) titleBar).getChildAt(2);
    }

    /** Runs the screen the activity started for a result, and hands its result back. */
    public static <T extends Activity> T answer(Activity from, Class<T> screen, ScreenAction<T> action) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        action.run(opened);
        shadowOf(from).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    public interface ScreenAction<T> {
        void run(T screen);
    }
}
