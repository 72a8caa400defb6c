/*
 * Drives share dialogs directly through their factory methods in a bare host activity. These are
 * the label-and-QR share, the label chooser, three generic share menus, a share popup window and
 * the member invite dialog. Listeners append what they report to one list, so the test checks both
 * which choices arrive and their order, along with whether each tap closes its dialog. show() adds
 * every dialog under the tag "dialog" and idles the main looper so its views are ready. decodeQr
 * reads a QR bitmap back to text with ZXing.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvodex.app.tasks_announcements.ISharePlatformManage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.TribeList.Tribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.LocalServerRule;
import testsupport.Net;

import static com.renvodex.app.team.TeamTestTools.host;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The share dialogs nothing in the app opens: label + QR, label chooser, generic menus, invite. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenusJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void shareATeamWithALabelAndQr() throws Exception {
        FragmentActivity host = host();
        // The arguments are label position 2, tribe "7" and team "8", which the link below carries
        // as type=2, tribeID=7 and teamId=8.
        TeamShare2DialogFragment share = TeamShare2DialogFragment.newIntentTeam(host, 2, "7", "8", "晨跑群");
        List<ShareChannelEnum> chosen = new ArrayList<>();
        share.setOnShareButtonClickListener(chosen::add);
        show(host, share);

        String link = "http://share.app.example/guide.html?type=2&tribeID=7&teamId=8";
        // Showing the dialog already puts the share text on the clipboard, without any tap.
        assertTrue(clipboard().startsWith("🔥欢迎加入晨跑群群🔥"));
        assertTrue(clipboard().endsWith("\n" + link));
        assertEquals("等你秃头", share.lable1TextView.getText().toString());
        // The QR image encodes the same link as the copied text.
        assertEquals(link, decodeQr(((BitmapDrawable) share.qrCodeImageView.getDrawable()).getBitmap()));
        share.weiboImageView.performClick();
        // Weibo is reported as SINA, and the tap also closes the dialog.
        assertEquals(List.of(ShareChannelEnum.SINA), chosen);
        assertFalse(share.getDialog().isShowing());
    }

    @Test
    public void aLabelShareNeedsALabelAndATribe() {
        Context app = RuntimeEnvironment.getApplication();
        // Label 0 is refused while tribe "7" is valid, giving the toast naming both checks; the
        // team factory refuses an empty team id.
        assertNull(TeamShare2DialogFragment.newIntentTribe(app, 0, "7", "T"));
        assertEquals("shareLabelPosition || tribeID 参数异常", ShadowToast.getTextOfLatestToast());
        assertNull(TeamShare2DialogFragment.newIntentTeam(app, 1, "7", "", "T"));
        assertEquals("shareLabelPosition || tribeID || teamID 参数异常", ShadowToast.getTextOfLatestToast());
        // a tribe's link has no team
        FragmentActivity host = host();
        show(host, TeamShare2DialogFragment.newIntentTribe(host, 3, "7", "晨跑站"));
        // A tribe share drops the teamId parameter, leaving type=3 and tribeID=7.
        assertTrue(clipboard().endsWith("\nhttp://share.app.example/guide.html?type=3&tribeID=7"));
    }

    @Test
    public void chooseAShareLabel() {
        FragmentActivity host = host();
        TeamShare1DialogFragment chooser = TeamShare1DialogFragment.newIntent();
        List<Integer> labels = new ArrayList<>();
        chooser.setOnChooseShareLabelClickListener(labels::add);
        show(host, chooser);
        // The third button reports label 3 and closes the chooser.
        chooser.button3.performClick();
        assertEquals(List.of(3), labels);
        assertFalse(chooser.getDialog().isShowing());
    }

    @Test
    public void theGenericShareMenusReportTheChannel() throws Exception {
        FragmentActivity host = host();
        List<Object> picked = new ArrayList<>();

        ShareDialogFragment menu = ShareDialogFragment.newIntent();
        menu.setOnShareClickListener(picked::add);
        show(host, menu);
        menu.browserImageView.performClick();
        assertFalse(menu.getDialog().isShowing());

        ShareViewDialogFragment sheet = ShareViewDialogFragment.newIntent();
        // The listener records "type:media", so a channel with no media appears as "...:null".
        sheet.setOnUMShareClickListener((type, media) -> picked.add(type + ":" + media));
        show(host, sheet);
        // WeChat keeps the sheet open, chat closes it
        sheet.weixinShareImageView.performClick();
        assertTrue(sheet.getDialog().isShowing());
        sheet.chatImageView.performClick();
        assertFalse(sheet.getDialog().isShowing());

        UrlShareDialogFragment urlMenu = UrlShareDialogFragment.newIntent();
        urlMenu.setOnUMShareClickListener((type, media) -> picked.add(type + ":" + media));
        show(host, urlMenu);
        urlMenu.friendsShareImageView.performClick();
        assertTrue(urlMenu.getDialog().isShowing());
        urlMenu.sinaShareImageView.performClick();
        assertFalse(urlMenu.getDialog().isShowing());

        BroadcastModel broadcast = new BroadcastModel();
        List<BroadcastModel> shared = new ArrayList<>();
        SharePopupWindow popup = new SharePopupWindow(host, new ISharePlatformManage() {
            @Override
            public void onUMShareButtonClick(SHARE_MEDIA media, BroadcastModel model) {
                picked.add(media);
                shared.add(model);
            }

            @Override
            public void onAppChatShareButtonClick(BroadcastModel model) {
                picked.add("chat");
                shared.add(model);
            }
        }, broadcast);
        // The popup is never shown; its buttons are clicked on the built views.
        popup.qqImageView.performClick();
        popup.appChatImageView.performClick();

        // In order: the menu's Browser choice, the sheet's WeChat tap then its chat tap (type 0,
        // no media), the URL menu's friends tap then its Sina tap, then the popup's QQ and chat
        // taps.
        assertEquals(List.of(ShareDialogFragment.ShareEnum.Browser, "2:WEIXIN", "0:null", "5:WEIXIN_CIRCLE", "1:SINA",
                SHARE_MEDIA.QQ, "chat"), picked);
        // The popup hands both callbacks the very model it was built with.
        assertSame(broadcast, shared.get(0));
        assertSame(broadcast, shared.get(1));
    }

    @Test
    public void inviteMembersCopiesTheCodeAndOpensTheApp() throws Exception {
        Net.login("13800010601", "Inviter");
        Tribe tribe = myTribe("暗号站");
        FragmentActivity host = host();
        show(host, InviteMembersDialogFragment.newIntent(tribe));
        InviteMembersDialogFragment invite = (InviteMembersDialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        String code = invite.emojiTextView.getText().toString();
        // The code has one space-separated part per character of the tribe id, so a
        // three-character id gives three parts.
        assertEquals(tribe.getTribeID().length(), code.split(" ").length);
        assertTrue(clipboard().contains("加入【暗号站】站子 \n|" + code + "| \n"));
        assertEquals(tribe.getTribeID(), invite.idTextView.getText().toString());
        // Weibo is opened straight at its splash activity, and the dialog closes.
        invite.weiboImageView.performClick();
        assertEquals(new ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity"),
                shadowOf(host).getNextStartedActivity().getComponent());
        assertFalse(invite.getDialog().isShowing());

        // an app the phone does not have
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        show(host, InviteMembersDialogFragment.newIntent(tribe));
        ((InviteMembersDialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog")).qqImageView.performClick();
        assertEquals("无法跳转到QQ，请检查您是否安装了QQ！", ShadowToast.getTextOfLatestToast());
        // A null tribe is refused by a thrown exception, not a null return.
        try {
            InviteMembersDialogFragment.newIntent(null);
            fail();
        } catch (SimpleIllegalArgumentException e) {
            assertEquals("入参 tribeModel 为空.", e.getMessage());
        }
    }

    private static void show(FragmentActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Idling runs the work that show() posted, so the views and their text are set when the
        // test reads them.
        ShadowLooper.idleMainLooper();
    }

    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        // Pixels are copied row by row with the bitmap's width as stride, as RGBLuminanceSource
        // expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
