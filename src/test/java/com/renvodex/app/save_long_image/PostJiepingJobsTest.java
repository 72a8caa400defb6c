/*
 * Robolectric test of exporting an announcement as a long image. A lord posts an announcement with
 * one uploaded picture, and the long-image button on BroadcastDetailsActivity opens
 * PostJiepingDialogFragment. That fragment loads its WebView with HTML, and the test checks the
 * HTML for the filled-in tribe, author, title, body, member count, picture and an inline PNG.
 * RenderedWebView makes the WebView act as if it had rendered the page. Its setFrame runs View's
 * own code through the ViewFrame reflector, so layout gives real bounds, and its content height
 * and scale are fixed. Calling onPageFinished by hand then triggers the save, whose new file must
 * be 1080×3000, and the dialog must close.
 */
package com.renvodex.app.save_long_image;

import android.view.View;
import android.webkit.WebView;

import com.renvodex.app.R;
import com.renvodex.app.posts.PostsTestTools;
import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.announce;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.fixture;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Saving a post as a long image with the app's QR code, from an announcement's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostJiepingJobsTest.RenderedWebView.class)
public class PostJiepingJobsTest {
    /** The device's WebView once it has rendered a page: laid out as any view, its content 3000 px long. */
    @Implements(WebView.class)
    public static class RenderedWebView extends ShadowWebView {
        /**
         * The WebView this shadow stands for, which setFrame needs in order to call View's own
         * implementation on it.
         */
        @RealObject
        private WebView realView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Goes through ViewFrame's @Direct method to View.setFrame itself, so page.layout(0,
            // 0, 1080, 3000) leaves the view 1080 wide and 3000 high.
            return reflector(ViewFrame.class, realView).setFrame(left, top, right, bottom);
        }

        @Implementation
        protected int getContentHeight() {
            // A fixed content height, which together with a scale of 1 matches the 3000 px image
            // height the test expects.
            return 3000;
        }

        @Implementation
        protected float getScale() {
            return 1;
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void saveLongImage() throws Exception {
        freshApp();
        // The display name contains angle brackets, so the HTML check can prove the author is
        // escaped.
        Fixtures.User lord = fixture(Net.login(phone(), "站长<甲>"));
        String tribeId = Fixtures.newTribe(lord, "长图站");
        // Uploads a picture to the local server so the post can refer to a real URL.
        String url = PostsTestTools.upload(PostsTestTools.picture());
        // One rich-media entry whose thumb and real URLs are both the uploaded one, so the img tag
        // check can match it exactly.
        String id = announce(lord, tribeId, "三月应援", "pic", "[{\"richMediaType\":1,\"thumbUrl\":\"" + url + "\",\"realUrl\":\"" + url + "\"}]");
        BroadcastDetailsActivity details = Robolectric.buildActivity(BroadcastDetailsActivity.class,
                BroadcastDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), id, tribeId)).setup().get();
        // The preloading view disappears once the details have loaded.
        Wait.until(() -> details.findViewById(R.id.preloadingView).getVisibility() == View.GONE);
        // Lays the screen out before the long-image button is tapped.
        layout(details);
        tapLater(details.findViewById(R.id.long_image_btn));

        Wait.until(() -> details.getSupportFragmentManager().findFragmentByTag("PostJiepingDialogFragment") != null);
        WebView page = details.getSupportFragmentManager().findFragmentByTag("PostJiepingDialogFragment").getView().findViewById(R.id.webView);
        // The HTML passed in the WebView's last loadData call.
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html.contains(">长图站<"));
        // The name must appear HTML-escaped as the text of an element.
        assertTrue(html.contains(">站长&lt;甲&gt;<"));
        assertTrue(html.contains(">三月应援<"));
        assertTrue(html.contains(">正文三月应援<"));
        // Fetches the member count from the server instead of hard-coding it, then expects it
        // followed by 人.
        int members = Net.<Tribe>ok(new GetTribeInfoToUserNetRequestBean(tribeId)).getTribeUserCount();
        assertTrue(html.contains(">" + members + "人<"));
        assertTrue(html.contains("<img class=\"img\" src=\"" + url + "\" />"));
        // An inline PNG data URI, which is where the QR code named in the class comment is
        // embedded.
        assertTrue(html.contains("src=\"data:image/png;base64,"));
        // No "{{" left means the HTML contains no unfilled template placeholder.
        assertFalse(html.contains("{{"));

        // Lists the cache folder before the save, so the new file can be found by set difference
        // afterwards.
        List<File> before = Arrays.asList(LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard().listFiles());
        // the WebView has rendered the page, as long as its content
        page.layout(0, 0, 1080, 3000);
        // Robolectric never finishes loading a page on its own, so onPageFinished is called by
        // hand to start the capture.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        Wait.until(() -> "保存长图成功".equals(ShadowToast.getTextOfLatestToast()));
        List<File> after = new ArrayList<>(Arrays.asList(LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard().listFiles()));
        // Removing the earlier files leaves the ones the save wrote, and the first of them is read
        // as the long image.
        after.removeAll(before);
        BufferedImage longImage = ImageIO.read(after.get(0));
        assertEquals(1080, longImage.getWidth());
        assertEquals(3000, longImage.getHeight());
        // The dialog is removed once the image is saved.
        assertTrue(details.getSupportFragmentManager().findFragmentByTag("PostJiepingDialogFragment") == null);
    }
}
