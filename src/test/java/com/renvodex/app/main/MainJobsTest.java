/*
 * Drives the main screen under Robolectric against a local server that the rule starts for each
 * test. Tests create users, tribes and teams through Fixtures, log in and follow the launcher to
 * MainActivityDiscord with MainTestTools.startApp. They then act on views, broadcasts, the
 * clipboard or intents, and assert what the activity starts or shows. Work that finishes later is
 * awaited with Wait.until polling or by idling the main looper. Dialogs and the chat pane are
 * looked up by fragment tag through the helpers at the end, and the clipboard helpers let a test
 * stage a pasted invitation before it resumes the activity.
 */
package com.renvodex.app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.R;
import com.renvodex.app.chat_page.P2PMessageBigFragmnet;
import com.renvodex.app.message_center.activity.MessageListActivity;
import com.renvodex.app.new_app_download.NewAppVersionAlertActivity;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tribe.activity.CreateTribeActivityNew;
import com.renvodex.app.tribe.activity.FindTribeActivity;

import core_lib.domainbean_model.BannerList.HZTBanner;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import core_lib.project_module.AppNewVersionTestSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The rule's get() gives the tests access to server-side state, such as the push client id
     * recorded for a user.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * A member's first start: with no stored chat the drawer opens, the push client id and the
     * latest-version info arrive, a home-key broadcast writes the unread cache to disk, and the
     * find-tribe button starts FindTribeActivity.
     */
    @Test
    public void mainShell() {
        Fixtures.User owner = Fixtures.newUser("13800000601");
        Fixtures.User me = Fixtures.newUser("13800000602");
        String tribe = Fixtures.newTribe(owner, "ShellTribe");
        Fixtures.joinTribe(me, tribe);
        // One post by the owner, so the member's board unread count for this tribe becomes 1 once
        // the drawer has fetched it.
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribe, "type", "1", "name", "n", "contents", "c");

        MainActivityDiscord main = MainTestTools.startApp(me.phone, null).get();
        // no chat to restore: the drawer opens
        MainTestTools.settle(main);
        assertTrue(main.isDrawerOpen());
        String clientId = PushManager.getInstance().getClientid(main);
        // The app uploads this install's push client id on its own, so the test polls the server
        // until the id shows up.
        Wait.until(() -> clientId.equals(server.get().pushClientId(me.userID)));
        Wait.until(() -> AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo() != null);

        // Home saves the caches, e.g. the unread counts the drawer fetched
        Wait.until(() -> PostUnReadCountManageSingleton.getInstance.getBoardUnReadCount(tribe) == 1);
        // A close-system-dialogs broadcast with reason homekey is how a Home press reaches the
        // app; idling the looper lets the receiver run and write the cache before it is read back.
        main.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // The disk cache maps a tribe id to an int array whose first slot must hold the count of 1
        // awaited above.
        HashMap<String, int[]> saved = GlobalDataCacheForDiskTools.DeserializeObject("PostUnReadCount");
        assertEquals(1, saved.get(tribe)[0]);

        // Robolectric records a started activity instead of running it, so the next started intent
        // names the target screen.
        main.findTribeBtn.performClick();
        assertEquals(FindTribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One notified P2P message at launch opens that peer's chat instead of the drawer and is
     * remembered, so a plain start restores it; a banner jump intent and the new-version local
     * broadcast each start their screen.
     */
    @Test
    public void mainShellOpensANotifiedChatThenTheLastChatAndFollowsJumpsAndNewVersions() {
        Fixtures.User peer = Fixtures.newUser("13800000611");
        ArrayList<IMMessage> notified = new ArrayList<>();
        // The message is never sent: it only has to carry the peer's account as its session id.
        notified.add(MessageBuilder.createTextMessage(peer.userID, SessionTypeEnum.P2P, "hi"));
        MainActivityDiscord main = MainTestTools.startApp("13800000612",
                new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", notified)).get();
        // The chat pane sits under the tag TeamMessageBigFragment even when it holds a P2P chat.
        assertTrue(chatOf(main) instanceof P2PMessageBigFragmnet);
        assertEquals(peer.userID, chatOf(main).getArguments().getString("account"));
        MainTestTools.settle(main);
        // After the drawer's slide has been driven, the drawer is still closed because a chat was
        // opened.
        assertFalse(main.isDrawerOpen());

        // a plain start restores the chat opened last
        MainActivityDiscord again = Robolectric.buildActivity(MainActivityDiscord.class).setup().get();
        assertTrue(chatOf(again) instanceof P2PMessageBigFragmnet);
        assertEquals(peer.userID, chatOf(again).getArguments().getString("account"));

        // Only the category is set; with 13 the jump starts MessageListActivity, as asserted
        // below.
        HZTBanner systemMessages = new Gson().fromJson("{\"category\":13}", HZTBanner.class);
        MainActivityDiscord jumped = Robolectric.buildActivity(MainActivityDiscord.class,
                MainActivityDiscord.newActivityIntentWithJump(main, systemMessages)).setup().get();
        assertEquals(MessageListActivity.class.getName(), shadowOf(jumped).getNextStartedActivity().getComponent().getClassName());

        // The first main activity is still alive and answers the local broadcast by starting the
        // alert screen.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(AppNewVersionTestSingleton.LocalBroadcastAction_HasNewAppVersion));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewAppVersionAlertActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pastes the two texts a share dialog copies. A tribe invite opens ReceiveInviteDialogFragment
     * with the tribe's name and the inviter's id and empties the clipboard; a tribe-plus-team
     * invite opens ReceiveTeamInviteDialogFragment with the team and its tribe.
     */
    @Test
    public void clipboardInvitation() {
        Fixtures.User inviter = Fixtures.newUser("13800000621");
        String tribe = Fixtures.newTribe(inviter, "InviteTribe");
        String team = Fixtures.newTeam(inviter, tribe, "InviteTeam");
        ActivityController<MainActivityDiscord> controller = MainTestTools.startApp("13800000622", null);
        MainActivityDiscord main = controller.get();

        // the text an inviter's share dialog copies (Share3DialogFragment), pasted before the app comes back
        copy(main, "【长按复制此消息打开一刚APP】\n【InviteTribe】正在火速集结，快加入我们\n|" + AppLayerTools.idToEmoji(tribe)
                + "|\n—————————— \n&" + AppLayerTools.idToEmoji(inviter.userID) + "&");
        // Pausing and resuming makes the activity read the clipboard; the dialog appears later,
        // hence the wait.
        controller.pause().resume();
        Wait.until(() -> shown(main, "ReceiveInviteDialogFragment") != null);
        DialogFragment tribeInvite = shown(main, "ReceiveInviteDialogFragment");
        assertEquals("InviteTribe", ((TextView) tribeInvite.getDialog().findViewById(R.id.tribe_name_textView)).getText().toString());
        assertEquals(inviter.userID, tribeInvite.getArguments().getString("UserIDFromEmoji"));
        // Once the invitation has been read the clipboard holds an empty text item.
        assertEquals("", clip(main));

        // Two ids between bars, tribe first and then team, make this a team invitation; the
        // inviter's id sits between ampersands as before.
        copy(main, "【长按复制此消息打开一刚APP】\n|" + AppLayerTools.idToEmoji(tribe) + "|\n—————————— \n|" + AppLayerTools.idToEmoji(team)
                + "| \n—————————— \n&" + AppLayerTools.idToEmoji(inviter.userID) + "&");
        controller.pause().resume();
        Wait.until(() -> shown(main, "ReceiveTeamInviteDialogFragment") != null);
        DialogFragment teamInvite = shown(main, "ReceiveTeamInviteDialogFragment");
        // The team model in the dialog's arguments must carry the fixture team's name.
        assertEquals("InviteTeam", ((TeamModel) teamInvite.getArguments().getSerializable("TeamModel")).getTeamName());
        assertEquals(tribe, teamInvite.getArguments().getString("TribeID"));
    }

    /**
     * Text without the app's phrase is ignored but still cleared; text with the phrase and an id
     * of no existing tribe shows the server's message as a toast, with no dialog.
     */
    @Test
    public void clipboardIgnoresOtherTextAndAnswersAnUnknownTribeWithTheServersMessage() {
        ActivityController<MainActivityDiscord> controller = MainTestTools.startApp("13800000631", null);
        MainActivityDiscord main = controller.get();

        copy(main, "|" + AppLayerTools.idToEmoji("100001") + "| without the app's phrase");
        controller.pause().resume();
        // Nothing is awaited here, so idling the main looper lets any reaction run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", clip(main));
        assertNull(shown(main, "ReceiveInviteDialogFragment"));

        // This shorter form still holds the phrase and one id between bars, but no tribe has that
        // id.
        copy(main, "打开一刚APP |" + AppLayerTools.idToEmoji("999999") + "|");
        controller.pause().resume();
        // The toast carries the message the server returns for the missing tribe.
        Wait.until(() -> "站子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(main, "ReceiveInviteDialogFragment"));
    }

    @Test
    public void tribeShortcutMenu() {
        MainActivityDiscord main = MainTestTools.startApp("13800000641", null).get();
        // Lets the main screen finish its startup work before the button is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the plus button atop the drawer's tribe column
        main.findViewById(R.id.tribe_shortcut_imageView).performClick();
        Wait.until(() -> shown(main, "TribeShortcutDialogFragment") != null);
        shown(main, "TribeShortcutDialogFragment").getDialog().findViewById(R.id.create_tribe_layout).performClick();
        assertEquals(CreateTribeActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The dialog must be dismissed before the second click, so the next lookup finds the
        // freshly shown one.
        Wait.until(() -> shown(main, "TribeShortcutDialogFragment") == null);
        main.findViewById(R.id.tribe_shortcut_imageView).performClick();
        Wait.until(() -> shown(main, "TribeShortcutDialogFragment") != null);
        shown(main, "TribeShortcutDialogFragment").getDialog().findViewById(R.id.join_tribe_layout).performClick();
        assertEquals(FindTribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Wait.until(() -> shown(main, "TribeShortcutDialogFragment") == null);
    }

    /**
     * Team and P2P chats share this tag, so one lookup serves both kinds of assertion.
     */
    private static Fragment chatOf(MainActivityDiscord main) {
        return main.getSupportFragmentManager().findFragmentByTag("TeamMessageBigFragment");
    }

    /**
     * Returns null when no fragment has the tag.
     */
    private static DialogFragment shown(MainActivityDiscord main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Replaces the primary clip with a single plain-text item.
     */
    private static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Expects a primary clip with at least one item and reads the first one back as a string.
     */
    private static String clip(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
