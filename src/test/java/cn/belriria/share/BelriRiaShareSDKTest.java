/*
 * Robolectric tests for sharing through the QQ, Weixin and QQ Zone channels: setUp gives the share
 * SDK a default image and keys, then each test calls share and checks the toasts it shows.
 * Pictures come from the app's main URL or from the LocalServerRule server, and Wait polls until
 * the expected toast count is reached.
 */
package cn.belriria.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.belriria.share.share_sdk.ShareModel;
import cn.dranovel.other.utils.ImageTools;

import com.renvodex.app.R;

import core_lib.app_config.MyAppConfigManage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing through the share SDK's UMeng channels; the Weibo channel's screen is tested with that screen. */
@RunWith(RobolectricTestRunner.class)
public class BelriRiaShareSDKTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The activity every share starts from, rebuilt before each test.
     */
    private Activity from;

    @Before
    public void setUp() {
        // as LaunchActivity.initApp sets the share SDK up
        BelriRiaShareSDK.getInstance.init(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.mipmap.ic_launcher), "umKey");
        BelriRiaShareSDK.getInstance.setQQZone("qqId", "qqKey");
        BelriRiaShareSDK.getInstance.setWeixin("wxId", "wxSecret");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the expected size toast with integer division, e.g. 2048 bytes gives "...2k" and 1500
     * bytes gives "...1k".
     */
    private static String sizeToast(int bytes) {
        return "要分享的图片大小 " + bytes / 1024 + "k";
    }

    @Test
    public void shareToAUmengChannelWithTheModelsPictureOrElseTheDefaultOne() {
        String picture = MyAppConfigManage.getInstance.getMainUrl() + "/bqmm/haha.gif";
        BelriRiaShareSDK.getInstance.share(from, ShareChannelEnum.QQ, new ShareModel("站子", "快来", "http://share.app.example/t1", picture, null, false));
        // Two toasts are expected: the start message and the picture size.
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("开始分享"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("要分享的图片大小 "));

        // no picture in the model: the one given at init
        BelriRiaShareSDK.getInstance.share(from, ShareChannelEnum.WEIXIN, new ShareModel("站子", "快来", "http://share.app.example/t1", null, null, false));
        // Asserted without waiting, so this toast must already be shown when share returns; the
        // expected size is the default image turned into bytes by ImageTools with 90.
        assertEquals(sizeToast(ImageTools.bitmapToByteArray(BelriRiaShareSDK.getInstance.getDefaultShareImage(), 90).length),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureThatCannotBeLoadedEndsTheShare() {
        // The address points at a file the local server does not have, so loading the picture
        // fails.
        BelriRiaShareSDK.getInstance.share(from, ShareChannelEnum.QZONE, new ShareModel("站子", "快来", "",
                server.get().baseUrl() + "/files/none.png", null, false));
        Wait.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("分享失败, 请稍后重试.", ShadowToast.getTextOfLatestToast());
    }
}
