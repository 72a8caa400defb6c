package com.renvodex.app.app_dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.renvodex.app.R;
import com.renvodex.app.posts.PostsTestTools;
import com.renvodex.app.tasks_announcements.SubmitBroadcastActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.fixture;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watermarked screenshot and inserting a hyperlink. */
@RunWith(RobolectricTestRunner.class)
public class PostDialogsJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void watermarkedScreenshot() throws Exception {
        freshApp();
        File shot = PostsTestTools.picture();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JiepingDialogFragment.newIntent(shot.getPath(), "小明").show(host.getSupportFragmentManager(), "JiepingDialogFragment");
        Wait.until(() -> host.getSupportFragmentManager().findFragmentByTag("JiepingDialogFragment") != null
                && host.getSupportFragmentManager().findFragmentByTag("JiepingDialogFragment").getView() != null);
        View dialog = host.getSupportFragmentManager().findFragmentByTag("JiepingDialogFragment").getView();
        layout(dialog.getRootView());

        // the watermark: the user's name over the picture
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        View mark = dialog.findViewById(R.id.textView);
        mark.getBackground().setBounds(0, 0, 400, 400);
        mark.getBackground().draw(canvas);
        assertEquals("小明@一刚APP", shadowOf(canvas).getDrawnTextEvent(0).text);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("图片已经保存到相册", ShadowToast.getTextOfLatestToast());
        BufferedImage saved = ImageIO.read(shot);
        View layout = dialog.findViewById(R.id.jieping_layout);
        assertEquals(layout.getMeasuredWidth(), saved.getWidth());
        assertEquals(layout.getMeasuredHeight(), saved.getHeight());
    }

    @Test
    public void insertHyperlink() throws Exception {
        freshApp();
        String tribeId = newTribe(fixture(Net.login(phone(), "Lord")));
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://music.example/song"));
        SubmitBroadcastActivity editor = Robolectric.buildActivity(SubmitBroadcastActivity.class,
                SubmitBroadcastActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站")).setup().get();
        ((EditText) editor.findViewById(R.id.content_editText)).setText("新歌");
        tapLater(editor.findViewById(R.id.hyperlink_button));

        View link = dialog(editor).getView();
        assertEquals("检测到网页链接", ShadowToast.getTextOfLatestToast());
        assertEquals("http://music.example/song", ((EditText) link.findViewById(R.id.add_hyperlink_editText)).getText().toString());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        link.findViewById(R.id.complete_textView).performClick();
        assertEquals("新歌[#url# http://music.example/song #url#]",
                ((EditText) editor.findViewById(R.id.content_editText)).getText().toString());
    }

    @Test
    public void onlyAWebLinkIsInserted() throws Exception {
        freshApp();
        String tribeId = newTribe(fixture(Net.login(phone(), "Lord")));
        SubmitBroadcastActivity editor = Robolectric.buildActivity(SubmitBroadcastActivity.class,
                SubmitBroadcastActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站")).setup().get();
        tapLater(editor.findViewById(R.id.hyperlink_button));
        View link = dialog(editor).getView();
        ((EditText) link.findViewById(R.id.add_hyperlink_editText)).setText("不是链接");
        link.findViewById(R.id.complete_textView).performClick();
        assertEquals("请输入正确的网页链接", ShadowToast.getTextOfLatestToast());
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("AddHyperlinkDialogFragment"));
        assertEquals("", ((EditText) editor.findViewById(R.id.content_editText)).getText().toString());

        link.findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("AddHyperlinkDialogFragment") == null);
    }

    private static android.support.v4.app.Fragment dialog(FragmentActivity activity) {
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("AddHyperlinkDialogFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("AddHyperlinkDialogFragment").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("AddHyperlinkDialogFragment");
    }
}
