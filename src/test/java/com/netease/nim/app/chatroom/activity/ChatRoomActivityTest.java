/*
 * Drives ChatRoomActivity end to end under Robolectric against the local server. Users, tribes and
 * admin rights are created through Fixtures and Net, and a member's second client is simulated
 * through TeamTestTools calls that enter the room, send messages and poll what arrived. Rooms are
 * opened either directly by intent or through the in-app browser's JavaScript bridge; both paths
 * go through entered, which waits for the menu button before a test goes on. Other helpers reach
 * the message list, input row and menu dialogs by fragment tags and child positions.
 * PickerProvider answers file names for the document URIs that pickFromInput returns as a picker
 * result.
 */
package com.netease.nim.app.chatroom.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.renvodex.app.R;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.browser_activity.BrowserActivity;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.tribe.activity.TribeInfoActivity;
import com.renvodex.app.tribe.activity.TribeMemberListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRequestBean;
import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.fromOtherDevice;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.pickFirstBackground;
import static com.renvodex.app.team.TeamTestTools.sendFromOtherDevice;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps one test's IM account from carrying into the next.
        NimUIKit.logout();
    }

    /** The tribe's chat room, opened by its intent. */
    public static ChatRoomActivity room(String tribeId) {
        // The tribe id travels under the enum constant's name as the extra key.
        return entered(new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra(ChatRoomActivity.IntentExtraKeyEnum.TribeID.name(), tribeId));
    }

    /** The room of the intent, once it has entered the room and knows the user's place in it (a member's menu shows). */
    private static ChatRoomActivity entered(Intent intent) {
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        // Wait.until polls, so the activity is returned only once the button is visible, and
        // callers may click it at once.
        Wait.until(() -> activity.findViewById(R.id.right_button).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The room opened by a page in the app's browser, whose script calls the bridge's gotoTribeChatRoom. */
    private static ChatRoomActivity throughThePage(Activity from, String tribeId) throws Exception {
        AppRouter.gotoBrowserActivity().withUrl("http://app.example/help.html").withTitle("助力").navigation(from);
        // Robolectric does not launch started activities, so the intent the router started is
        // fetched and built by hand.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started(from, BrowserActivity.class)).setup().get();
        // The WebView is the first child of a group that is itself the first child of the
        // container.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) browser.findViewById(R.id.web_view_container)).getChildAt(0);
        WebView page = (WebView) x5.getChildAt(0);
        // the page starts loading (the bridge serves the app's own pages)
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        // The bridge is registered under "jsObj"; its method is reached by reflection and made
        // accessible so it can be called whatever its class's access.
        Object bridge = shadowOf(page).getJavascriptInterface("jsObj");
        Method go = bridge.getClass().getMethod("gotoTribeChatRoom", String.class);
        go.setAccessible(true);
        // Gson turns the string into a quoted, escaped JSON string literal; the id goes in
        // unquoted, so for id 42 data reads {"tribeID":42,"chatRoomID":42}, and room and tribe
        // share one id.
        go.invoke(bridge, new Gson().toJson("{\"status\":1,\"data\":{\"tribeID\":" + tribeId + ",\"chatRoomID\":" + tribeId + "}}"));
        return entered(started(browser, ChatRoomActivity.class));
    }

    /** The user's own client (another device) enters the room and says the text there. */
    public static void saysFromOtherDevice(Fixtures.User user, String roomId, String text) throws IOException {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", roomId);
        // The other client enters the room first and then sends the message there.
        fromOtherDevice(user, "enterRoom", room);
        JsonObject msg = new JsonObject();
        msg.addProperty("sessionId", roomId);
        // The message is addressed to the chat room session whose id is the room id.
        msg.addProperty("sessionType", "ChatRoom");
        msg.addProperty("msgType", "text");
        msg.addProperty("content", text);
        sendFromOtherDevice(user, msg);
    }

    /** The room's messages that reached the user's own client (another device): a text's words, else its type and attachment. */
    private static List<String> reachedOtherDevice(Fixtures.User user) {
        JsonObject poll = new JsonObject();
        // Asking for events after 0 returns the whole history on every poll, so callers compare
        // full lists.
        poll.addProperty("after", 0);
        List<String> texts = new ArrayList<>();
        try {
            for (JsonElement event : fromOtherDevice(user, "poll", poll).getAsJsonArray("events")) {
                JsonObject msg = event.getAsJsonObject().getAsJsonObject("msg");
                // A message with an attachment becomes its type followed by the attachment text,
                // such as "file" plus the attachment's JSON; callers check the prefix and look for
                // the name inside.
                texts.add(msg.has("attach") ? msg.get("msgType").getAsString() + msg.get("attach").getAsString() : msg.get("content").getAsString());
            }
        } catch (IOException e) {
            // Wrapping the IOException lets callers, including the polling lambdas, avoid
            // declaring it.
            throw new AssertionError(e);
        }
        return texts;
    }

    /** The room's message list and input, laid out on a phone-sized screen. */
    public static View messages(ChatRoomActivity activity) {
        // Laid out first, so rows have sizes and positions before their texts are searched.
        layout(activity);
        return activity.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView();
    }

    /** The avatar on the row of the message with the text. */
    public static View avatarOf(ChatRoomActivity activity, String text) {
        View row = findText(messages(activity), text);
        // Climbs from the text's view to the row that is a direct child of the RecyclerView; the
        // row's first child is returned as the avatar.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((ViewGroup) row).getChildAt(0);
    }

    private static void say(ChatRoomActivity activity, String text) {
        // The input row is the second child of the messages view; its second child is the text
        // field and its third the send button.
        ViewGroup input = (ViewGroup) ((ViewGroup) messages(activity)).getChildAt(1);
        ((EditText) input.getChildAt(1)).setText(text);
        input.getChildAt(2).performClick();
    }

    /** The document picker's provider: its URIs name a document by id, the file's name is a column. */
    public static class PickerProvider extends ContentProvider {
        /**
         * The provider is registered under this authority before any picks, so document URIs with
         * it reach this class.
         */
        static final String AUTHORITY = "com.android.providers.downloads.documents";
        /**
         * Static and shared by every query; picks add entries and nothing removes them.
         */
        static final Map<String, String> NAMES = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // An id that is not in the map yields a single row with a null name.
            cursor.addRow(new Object[]{NAMES.get(uri.getLastPathSegment())});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picks a new file of the name in the picker that the input's "+" action opens; the picker answers a document URI. */
    private static void pickFromInput(ChatRoomActivity activity, String action, String name) {
        // "+" is tapped only when the action is not already shown, so the panel opened by an
        // earlier pick is reused.
        if (findText(messages(activity), action) == null) {
            tap(messages(activity), "+");
        }
        tap(messages(activity), action);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The id comes from the map's size: the first pick gets "msf:31" and the second "msf:32",
        // so each pick has its own document.
        String id = "msf:" + (31 + PickerProvider.NAMES.size());
        PickerProvider.NAMES.put(id, name);
        // Uri.encode escapes the ":" as "%3A", and getLastPathSegment decodes it back, so the
        // query finds "msf:31" in the map.
        Uri uri = Uri.parse("content://" + PickerProvider.AUTHORITY + "/document/" + Uri.encode(id));
        // Three bytes serve as the file's content whenever the URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The result goes back to the very intent the activity started for a result, with
        // RESULT_OK and the document URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static DialogFragment shown(ChatRoomActivity activity, String tag) {
        // Pending transactions run first, so a dialog shown by a commit can be found by its tag;
        // null means it is not showing.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View menuRow(ChatRoomActivity activity, int id) {
        return shown(activity, "ChatRoomCheckMenuDialogFragment").getView().findViewById(id);
    }

    @Test
    public void chatRoom() throws Exception {
        Fixtures.User lord = Fixtures.newUser("13800001741");
        Fixtures.User bob = Fixtures.newUser("13800001742");
        String tribeId = Fixtures.newTribe(lord, "大厅站");
        Fixtures.joinTribe(bob, tribeId);
        Robolectric.setupContentProvider(PickerProvider.class, PickerProvider.AUTHORITY);
        // Said before the lord opens the room, so it must later appear as earlier history.
        saysFromOtherDevice(bob, tribeId, "大家好");
        MainActivityDiscord main = MainTestTools.startApp(lord.phone, null).get();
        // The room is opened only once the IM account equals the lord's user id.
        Wait.until(() -> lord.userID.equals(NimUIKit.getAccount()));
        ChatRoomActivity activity = throughThePage(main, tribeId);
        assertEquals("大厅站", ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());

        // what was said before, then two messages each way
        Wait.until(() -> findText(messages(activity), "大家好") != null);
        say(activity, "晚上好");
        saysFromOtherDevice(bob, tribeId, "今天练什么");
        say(activity, "练腿");
        Wait.until(() -> findText(messages(activity), "今天练什么") != null);
        assertNotNull(findText(messages(activity), "练腿"));
        // The other client's poll must list exactly the two texts said from the app, in that
        // order.
        Wait.until(() -> reachedOtherDevice(bob).equals(Arrays.asList("晚上好", "练腿")));
        // a tip from the input's "+" shows as the room's tip row
        tap(messages(activity), "+");
        tap(messages(activity), "提醒");
        Wait.until(() -> findText(messages(activity), "一条Tip测试消息") != null);
        // The tip shows in the notification label, not in a text bubble.
        assertEquals(R.id.message_item_notification_label, findText(messages(activity), "一条Tip测试消息").getId());
        // a file and a snap chat picture picked from the "+" reach the other member as a file and a snap chat
        pickFromInput(activity, "文件", "练腿计划.txt");
        pickFromInput(activity, "阅后即焚", "腿.png");
        // The file arrives as a "file" message naming it, and the picture as a "custom" message
        // whose attachment holds type 2 and the picture's name.
        Wait.until(() -> reachedOtherDevice(bob).stream().anyMatch(m -> m.startsWith("file") && m.contains("练腿计划.txt"))
                && reachedOtherDevice(bob).stream().anyMatch(m -> m.startsWith("custom") && m.contains("\"type\":2") && m.contains("腿.png")));
        assertNotNull(findText(messages(activity), "练腿计划.txt"));

        activity.findViewById(R.id.right_button).performClick();
        menuRow(activity, R.id.set_chatroom_admin).performClick();
        // The member list receives the tribe id under "TribeID".
        assertEquals(tribeId, started(activity, TribeMemberListActivity.class).getStringExtra("TribeID"));
        activity.findViewById(R.id.right_button).performClick();
        menuRow(activity, R.id.set_chatroom_info).performClick();
        // Tribe info receives the whole Tribe object as a serializable extra.
        assertEquals(tribeId, ((Tribe) started(activity, TribeInfoActivity.class)
                .getSerializableExtra(TribeInfoActivity.IntentExtraKeyEnum.Tribe.name())).getTribeID());
    }

    @Test
    public void chatRoomMenu() throws Exception {
        LoginNetRespondBean admin = Net.login("13800001745", "Ada");
        LoginNetRespondBean lord = Net.login("13800001744", "Lord");
        Tribe tribe = myTribe("菜单站");
        Fixtures.joinTribe(fixture(admin), tribe.getTribeID());
        // The lord makes Ada an admin of the tribe on the server.
        Fixtures.post(fixture(lord), "tribe/tribeInfo/tribeadminsetting", "tribeID", tribe.getTribeID(), "adminID", admin.getUserID(), "optvalue", "true");
        // The app's IM login is done as Ada, so the room opens with Ada's admin role.
        imLoginAsTheApp(Net.login("13800001745", "Ada"));
        ChatRoomActivity activity = room(tribe.getTribeID());
        View menu = activity.findViewById(R.id.right_button);
        menu.performClick();
        // an admin may set the background and start a PK, but not name admins
        assertEquals(View.GONE, menuRow(activity, R.id.set_chatroom_admin_layout).getVisibility());
        assertEquals(View.VISIBLE, menuRow(activity, R.id.set_chatroom_background_layout).getVisibility());
        menuRow(activity, R.id.set_chatroom_background).performClick();
        // Choosing the background closes the menu dialog before the picker opens.
        assertEquals(null, shown(activity, "ChatRoomCheckMenuDialogFragment"));
        DialogFragment picker = shown(activity, "SetChatRoomBackgroundDialogFragment");
        // the picked background shows behind the room's messages
        String url = pickFirstBackground((WebView) ((ViewGroup) picker.getView().findViewById(R.id.web_view_container)).getChildAt(0));
        WebView background = (WebView) ((ViewGroup) activity.findViewById(R.id.web_view_container)).getChildAt(0);
        // The room's own background WebView must load the URL picked in the dialog.
        Wait.until(() -> url.equals(shadowOf(background).getLastLoadedUrl()));

        menu.performClick();
        menuRow(activity, R.id.cancel_button).performClick();
        // Cancel closes the menu dialog.
        assertEquals(null, shown(activity, "ChatRoomCheckMenuDialogFragment"));
    }

    @Test
    public void pkTopics() throws Exception {
        LoginNetRespondBean lord = Net.login("13800001746", "Lord");
        imLoginAsTheApp(lord);
        Tribe tribe = myTribe("辩论站");
        ChatRoomActivity activity = room(tribe.getTribeID());
        activity.findViewById(R.id.right_button).performClick();
        menuRow(activity, R.id.create_pk_topic_button).performClick();

        View form = shown(activity, "CreatePKTopicDialogFragment").getView();
        TextView send = form.findViewById(R.id.send_pk_topic_button);
        ((EditText) form.findViewById(R.id.pk_topic_editText)).setText("咸豆花还是甜豆花");
        // A send with only the topic filled in advances the form to the assent step, as the new
        // title shows.
        send.performClick();
        assertEquals("设置正方观点", ((TextView) form.findViewById(R.id.title_textView)).getText().toString());
        ((EditText) form.findViewById(R.id.assent_editText)).setText("咸");
        ((EditText) form.findViewById(R.id.assent_description_editText)).setText("咸的才是豆花");
        send.performClick();
        // The second send, with the opposing side still empty, is refused with a toast.
        send.performClick();
        assertEquals("请补充完整在发送吧~", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.unassent_editText)).setText("甜");
        ((EditText) form.findViewById(R.id.unassent_description_editText)).setText("甜的才好吃");
        send.performClick();

        // The selector dialog appears once the complete topic has been sent.
        Wait.until(() -> shown(activity, "PKSelectorDialogFragment") != null);
        View selector = shown(activity, "PKSelectorDialogFragment").getView();
        assertEquals("咸豆花还是甜豆花", ((TextView) selector.findViewById(R.id.pk_topic_textView)).getText().toString());
        assertEquals("甜", ((TextView) selector.findViewById(R.id.unassent_textView)).getText().toString());
        // Picking the assent side closes the selector.
        selector.findViewById(R.id.assent_layout).performClick();
        Wait.until(() -> shown(activity, "PKSelectorDialogFragment") == null);
        // The server is asked for the topic directly; the tribe id is passed twice, as it also
        // serves as the room's id.
        GetPKTopicNetRespondBean topic = Net.ok(new GetPKTopicNetRequestBean(tribe.getTribeID(), tribe.getTribeID(),
                LoginManageSingleton.getInstance.getUserId()));
        // The single choice counts as one agreeing member, and the user is marked as joined.
        assertEquals(1, topic.getAgreeJoinCount());
        assertEquals(1, topic.getHaveJoin());
    }
}
