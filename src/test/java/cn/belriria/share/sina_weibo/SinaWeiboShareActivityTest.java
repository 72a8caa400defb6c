/*
 * Robolectric tests for sharing to Sina Weibo: share is called with the SINA channel, the started
 * intent is checked and turned into a real SinaWeiboShareActivity, and the main looper is advanced
 * a second so the screen sends. Each test then reads the latest toast and whether the screen is
 * finishing.
 */
package cn.belriria.share.sina_weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import cn.belriria.share.BelriRiaShareSDK;
import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.belriria.share.share_sdk.ShareModel;

import com.renvodex.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import core_lib.app_config.MyAppConfigManage;

import java.util.concurrent.TimeUnit;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing through the share SDK's Weibo compose screen. */
@RunWith(RobolectricTestRunner.class)
public class SinaWeiboShareActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private Activity from;

    @Before
    public void setUp() {
        // as LaunchActivity.initApp sets the share SDK up
        BelriRiaShareSDK.getInstance.init(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.mipmap.ic_launcher), "umKey");
        // Only the Weibo credentials are set in this class's setUp.
        BelriRiaShareSDK.getInstance.setSinaWeibo("appKey", "secret", "https://x/cb", "all");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shareThroughTheWeiboComposeScreen() {
        SinaWeiboShareActivity compose = share(new ShareModel("晨跑", "今天跑了 5 km", "http://share.app.example/p1", null, null, false));
        assertEquals("分享成功-走你", ShadowToast.getTextOfLatestToast());
        assertTrue(compose.isFinishing());
    }

    @Test
    public void aPictureGivenByItsAddressIsDownloadedAndShared() {
        // A downloaded picture can outlast the one second idled in share, so the test waits for
        // the screen to finish before reading the toast.
        SinaWeiboShareActivity compose = share(new ShareModel("晨跑", "今天跑了 5 km", "", MyAppConfigManage.getInstance.getMainUrl() + "/bqmm/haha.gif", null, false));
        Wait.until(compose::isFinishing);
        assertEquals("分享成功-走你", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingToShareFailsAndTheScreenWaits() {
        // Empty title, text and link with no picture; the last argument is true here, unlike in
        // the other models.
        SinaWeiboShareActivity compose = share(new ShareModel("", "", "", null, null, true));
        assertEquals("新浪微博分享失败.", ShadowToast.getTextOfLatestToast());
        // After the failure, back does not finish the screen.
        compose.onBackPressed();
        assertFalse(compose.isFinishing());
    }

    @Test
    public void aChannelWithoutAPlatformFailsAndNoModelSharesNothing() {
        // LINK goes through the same call but fails at once with a toast.
        BelriRiaShareSDK.getInstance.share(from, ShareChannelEnum.LINK, new ShareModel("t", "x", "", null, null, false));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // A null model starts no compose screen, which getNextStartedActivity shows by returning
        // null.
        BelriRiaShareSDK.getInstance.share(from, ShareChannelEnum.SINA, null);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Fails the test unless share started SinaWeiboShareActivity; the returned screen has already
     * had one second of main looper time.
     */
    private SinaWeiboShareActivity share(ShareModel model) {
        BelriRiaShareSDK.getInstance.share(from, ShareChannelEnum.SINA, model);
        Intent compose = shadowOf(from).getNextStartedActivity();
        assertEquals(SinaWeiboShareActivity.class.getName(), compose.getComponent().getClassName());
        // The activity is built from the very intent share started, so it receives whatever share
        // put in it.
        SinaWeiboShareActivity activity = Robolectric.buildActivity(SinaWeiboShareActivity.class, compose).setup().get();
        // the screen sends after a second, the Weibo SDK answers at once
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }
}
