/*
 * Tests the tribe and team share dialog, reached from the app's drawer, from team management and
 * by its factory methods. The dialog first asks for a short link through K3VDwzSingleton. Its copy
 * and share buttons act only once that link has come, so tapWhenLinked and the looping wait keep
 * tapping until a tap takes effect. setUp cancels any short-link request left from an earlier
 * test, since that singleton's state is static, and tearDown logs the IM SDK out. decodedInvite
 * follows the short link to read the invite it carries.
 */
package com.renvodex.app.app_dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.im.SimpleIMSdk;
import com.ixvavio.K3VDwzSingleton;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.team.activity.TeamManageActivity;
import com.renvodex.app.tools.AppLayerTools;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.imTeam;
import static com.renvodex.app.team.TeamTestTools.me;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.teamModel;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite / share dialog of a tribe or team with its short link. */
@RunWith(RobolectricTestRunner.class)
public class Share3DialogFragmentTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // a fresh process: no short-URL request left from before (the singleton's state is static)
        K3VDwzSingleton.getInstance.cancel();
        // a phone with its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        SimpleIMSdk.getInstance.logout();
    }

    @Test
    public void inviteToATribe() throws Exception {
        Fixtures.User lord = Fixtures.newUser("13800010101");
        String tribe = Fixtures.newTribe(lord, "InviteTribe");
        MainActivityDiscord main = MainTestTools.startApp(lord.phone, null).get();
        // The drawer shows the tribe's name only after the app has loaded the tribe, so the invite
        // row is used after that.
        Wait.until(() -> "InviteTribe".equals(((TextView) main.findViewById(R.id.tribe_name_textView)).getText().toString()));
        // the drawer's invite row
        main.findViewById(R.id.invite_layout).performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("Share3DialogFragment") != null);
        Share3DialogFragment share = (Share3DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Share3DialogFragment");
        // The QR drawable is awaited before any text view is read, so the dialog's content is in
        // place when the count and labels are checked.
        Wait.until(() -> share.qrCodeImageView.getDrawable() != null);
        // The tribe holds only its lord, so the count is 1.
        assertEquals("1", share.countTextView.getText().toString());
        assertEquals("user" + lord.phone + "邀请你来", share.lable1TextView.getText().toString());
        assertEquals("InviteTribe", share.lable2TextView.getText().toString());

        // a phone lays the dialog out
        layout(share.getDialog().getWindow().getDecorView());
        share.downloadButton.performClick();
        assertEquals("图片已经保存到相册", ShadowToast.getTextOfLatestToast());
        // The test asserts exactly one .jpg in the thumbnail cache, so the download must have
        // added a single file and nothing earlier may be left there.
        assertEquals(1, LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard().list((d, n) -> n.endsWith(".jpg")).length);

        // The link button is tapped until the dialog closes, which is how the tap shows it has
        // acted.
        tapWhenLinked(share, share.lianjieImageView);
        String text = clipboard();
        // The tribe id and the inviter's id are written in emoji form, wrapped in '|' and '&'
        // respectively.
        assertTrue(text.contains("【InviteTribe】正在火速集结，快加入我们\n|" + AppLayerTools.idToEmoji(tribe) + "|"));
        assertTrue(text.endsWith("&" + AppLayerTools.idToEmoji(lord.userID) + "&"));
        // the short link leads to the invite page, its parameter the invite in Base64
        Matcher link = Pattern.compile("戳链接(\\S+)").matcher(text);
        assertTrue(link.find());
        // The text after "戳链接" up to the first whitespace is taken as the short link and resolved
        // on the local server.
        String invite = decodedInvite(link.group(1));
        assertTrue(invite, invite.startsWith("inviteUserId=" + lord.userID + "&userName=user" + lord.phone + "&tribeID=" + tribe
                + "&name=InviteTribe&count=1"));
    }

    @Test
    public void aTeamInviteCountsTheTeamAndSharesItsCardInTheApp() {
        Fixtures.User member = Fixtures.newUser("13800010112");
        // This login makes the owner the "me" used by myTribe and newTeam below.
        Net.login("13800010111", "Owen");
        Tribe tribe = myTribe("TeamInviteTribe");
        Fixtures.joinTribe(member, tribe.getTribeID());
        // The team holds its owner and the joined member, which is why the count awaited below is
        // "2".
        String team = Fixtures.newTeam(me(), tribe.getTribeID(), "晨跑群", member);
        imLoginAsTheApp();
        TeamManageActivity manage = Robolectric.buildActivity(TeamManageActivity.class, TeamManageActivity.newIntent(
                RuntimeEnvironment.getApplication(), teamModel(tribe.getTribeID(), team), tribe.getTribeID(), imTeam(team))).setup().get();
        manage.findViewById(R.id.invite_layout).performClick();
        Wait.until(() -> manage.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment") != null);
        // The activity adds the dialog under the tag "TeamShare2DialogFragment", though its class
        // is Share3DialogFragment.
        Share3DialogFragment share = (Share3DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment");
        Wait.until(() -> "2".equals(share.countTextView.getText().toString()));
        assertEquals("晨跑群", share.lable2TextView.getText().toString());

        // no QQ on this phone (said once the short link has come)
        Wait.until(() -> {
            share.qqImageView.performClick();
            return "未安装客户端,请先下载客户端!".equals(ShadowToast.getTextOfLatestToast());
        });
        share.appImageView.performClick();
        // Sharing in the app starts ShareListActivity, and its extras carry the card model.
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(ShareListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("ShareTribeOrTeamCardModel"));
    }

    @Test
    public void withoutAShortLinkTheTeamDialogSaysWhyAndItsButtonsWait() {
        Net.login("13800010121", "Owen");
        Tribe tribe = myTribe("NoLinkTribe");
        String team = Fixtures.newTeam(me(), tribe.getTribeID(), "无链群");
        // The short-link service is pointed at a path whose answer gives the 404 in the awaited
        // toast, so no link ever comes.
        System.setProperty("renvodex.shortUrlK3v", server.get().baseUrl() + "/s/none");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Share3DialogFragment share = Share3DialogFragment.newIntentTeam(host, tribe.getTribeID(), team, "无链群", "");
        share.show(host.getSupportFragmentManager(), "share");
        Wait.until(() -> "http 请求失败.code = 404".equals(ShadowToast.getTextOfLatestToast()));
        // Without a link the tap does nothing: the dialog stays open and nothing is copied.
        share.lianjieImageView.performClick();
        assertTrue(share.getDialog().isShowing());
        assertNull(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    public void aShareDialogNeedsItsIds() {
        Context app = RuntimeEnvironment.getApplication();
        // An empty tribe id makes the factory return null and toast; 215 does the same for an
        // empty team id with its own message.
        assertNull(Share3DialogFragment.newIntentTribe(app, "", "T", ""));
        assertEquals("tribeID 参数异常", ShadowToast.getTextOfLatestToast());
        assertNull(Share3DialogFragment.newIntentTeam(app, "7", "", "T", ""));
        assertEquals("tribeID || teamID 参数异常", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the button as a user does until it acts: it does nothing until the short link has come. */
    private static void tapWhenLinked(Share3DialogFragment share, View button) {
        // The dialog is read once, so the loop keeps checking the same dialog after it closes.
        Dialog dialog = share.getDialog();
        Wait.until(() -> {
            if (dialog.isShowing()) {
                button.performClick();
            }
            return !dialog.isShowing();
        });
    }

    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** Follows the short link and decodes the invite the page it leads to carries. */
    private static String decodedInvite(String shortUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(shortUrl).openConnection();
        // Redirects are turned off so the 302 and its Location header can be read rather than
        // fetching the invite page.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String page = c.getHeaderField("Location");
        assertTrue(page, page.startsWith("http://invite.example/invite.html?parameter="));
        // The asserted prefix has a single '=' before "parameter=", so everything after the first
        // '=' is the Base64 value, trailing padding included.
        return new String(Base64.decode(page.substring(page.indexOf('=') + 1), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
