/*
 * Robolectric tests for the Weibo toolkit against LocalServerRule, each starting with a stored
 * token for uid wb7: sending a weibo with a picture through SubmitWeiBoManageSingleton and then a
 * comment, the SimpleSinaSendWeibo sync queue, token expiry, the broadcast for expired-token error
 * codes, and banner jumps to a Weibo profile. Tests read what the server received through sent(),
 * and picture() writes real PNG files for upload. signOut deauthorizes after every test so a
 * stored token does not carry over.
 */
package cn.belriria.share.sina_weibo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.belriria.share.sina_send_weibo.SubmitWeiBoManageSingleton;
import cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo.SubmitWeiBoNetRequestBean;
import cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo.SubmitWeiBoNetRespondBean;
import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.google.gson.Gson;
import com.renvodex.app.tools.AppLayerTools;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import core_lib.domainbean_model.BannerList.HZTBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Weibo toolkit with a Weibo account the user signed in with earlier. */
@RunWith(RobolectricTestRunner.class)
public class SinaWeiboToolkitTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Cache folder handed to both senders; the sync test expects it to be empty once its weibos
     * are sent.
     */
    private File cache;

    @Before
    public void setUp() throws Exception {
        // as LaunchActivity.initApp sets the toolkit up
        cache = new File(app.getCacheDir(), "weibo-sync");
        cache.mkdirs();
        SimpleSinaOauth.getInstance.init(app, "appKey", "secret", "https://x/cb", "all");
        SimpleSinaSendWeibo.getInstance.init(app, cache.getPath(), false);
        // 24 * 3600 = 86400 seconds, a full day, far beyond the ten-minute margin tested below.
        signedInFor(24 * 3600);
    }

    @After
    public void signOut() {
        SimpleSinaOauth.getInstance.deauthorize();
    }

    /** The token the sign-in kept, ending in the given number of seconds. */
    private void signedInFor(long seconds) {
        // The bundle carries the fields that parseAccessToken reads: uid, access_token, and
        // expires_in as a string of seconds.
        Bundle bundle = new Bundle();
        bundle.putString("uid", "wb7");
        bundle.putString("access_token", "tok7");
        bundle.putString("expires_in", String.valueOf(seconds));
        // Writing through AccessTokenKeeper replaces the earlier token, so a later call overrides
        // the one from setUp.
        AccessTokenKeeper.writeAccessToken(app, Oauth2AccessToken.parseAccessToken(bundle));
    }

    private String picture(String name) throws Exception {
        // nanoTime in the name gives each call its own file, so two pictures never share a path.
        File file = new File(app.getCacheDir(), name + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    private static LocalPhoto photo(String path) {
        // The size is the file length in bytes, 0 if the file is missing; the other values are
        // fixed.
        return new LocalPhoto("1", path, path, new File(path).length(), 12, 16);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> sent() {
        // Casting through List<?> lets the server's list be read as maps; each entry is one weibo
        // or comment the server received.
        return (List<Map<String, Object>>) (List<?>) server.get().weiboSent();
    }

    /** Records the callbacks of one submitWeiBo. */
    private static class Submit implements SubmitWeiBoManageSingleton.SubmitWeiBoAsyncResponseListener<SubmitWeiBoNetRespondBean> {
        final List<String> calls = new ArrayList<>();
        SubmitWeiBoNetRespondBean response;
        ErrorBean error;

        public void onBegin() {
            calls.add("begin");
        }

        public void onFailure(ErrorBean error) {
            this.error = error;
            calls.add("failure");
        }

        public void onSuccess(SubmitWeiBoNetRespondBean response) {
            this.response = response;
            calls.add("success");
        }

        /**
         * Records the result enum inside the entry, e.g. "end:SUCCESS", which the tests wait for.
         */
        public void onEnd(NetRequestResultEnum result, ErrorBean errorBean) {
            calls.add("end:" + result);
        }
    }

    @Test
    public void aWeiboWithAPictureGoesThroughItsOwnEngineAndACommentFollows() throws Exception {
        SubmitWeiBoManageSingleton.getInstance.init(cache.getPath());
        Oauth2AccessToken token = SimpleSinaOauth.getInstance.getOauth2AccessToken();
        Submit submit = new Submit();
        SubmitWeiBoManageSingleton.getInstance.submitWeiBo(new SubmitWeiBoNetRequestBean(token.getToken(),
                SimpleSinaOauth.getInstance.getAppKey(), "今天的活动", "0",
                Collections.singletonList(photo(picture("photo")))), submit);
        // Waiting for end:SUCCESS rather than success makes sure every callback has run before
        // their order is checked.
        Wait.until(() -> submit.calls.contains("end:SUCCESS"));
        assertEquals(Arrays.asList("begin", "success", "end:SUCCESS"), submit.calls);
        assertEquals("今天的活动", submit.response.getText());
        Map<String, Object> status = sent().get(0);
        assertEquals(submit.response.getId(), status.get("idstr"));
        // the picture went up first and the weibo names it
        assertTrue(new java.net.URL(server.get().baseUrl() + "/files/" + status.get("pic_ids") + ".png").openStream().read() >= 0);

        SimpleSinaSendWeiboComment.getInstance.init(app);
        SimpleSinaSendWeiboComment.getInstance.sendWeiboComment(new SimpleWeiboCommentModel(submit.response.getId(), "一起来"));
        Wait.until(() -> sent().size() == 2);
        assertEquals("一起来", sent().get(1).get("text"));
        // The server records the comment with a nested status map, whose id must match the
        // weibo's.
        assertEquals(submit.response.getId(), ((Map<?, ?>) sent().get(1).get("status")).get("id"));
    }

    @Test
    public void theSyncQueueSendsEachWeiboOnceWithItsPictures() throws Exception {
        // nanoTime makes the text unique, so this run's weibos cannot be confused with any sent
        // before.
        String text = "同步 " + System.nanoTime();
        SimpleWeiboModel weibo = new SimpleWeiboModel(text, Collections.singletonList(picture("sync")));
        SimpleSinaSendWeibo.getInstance.sendWeibo(weibo);
        // Same text and the same photo list as the first, so it is a duplicate the queue must not
        // send again.
        SimpleSinaSendWeibo.getInstance.sendWeibo(new SimpleWeiboModel(text, weibo.getLocalPhotos()));
        SimpleSinaSendWeibo.getInstance.sendWeibo(new SimpleWeiboModel(text + " 纯文字", new ArrayList<>()));

        // Three weibos were queued but only two reach the server: the duplicate is dropped and the
        // text-only one is sent second.
        Wait.until(() -> sent().size() == 2);
        assertEquals(text, sent().get(0).get("text"));
        assertFalse(String.valueOf(sent().get(0).get("pic_ids")).isEmpty());
        assertEquals(text + " 纯文字", sent().get(1).get("text"));
        // The cache folder holds nothing once both weibos are sent.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void aWeiboTokenCountsAsExpiredTenMinutesBeforeItEnds() {
        assertTrue(SimpleSinaOauth.getInstance.isAuthorized());
        // 11 * 60 = 660 seconds left, above the 600-second margin, so the token still counts as
        // authorized.
        signedInFor(11 * 60);
        assertTrue(SimpleSinaOauth.getInstance.isAuthorized());
        // 9 * 60 = 540 seconds left, under the margin, so the token is already treated as expired.
        signedInFor(9 * 60);
        assertFalse(SimpleSinaOauth.getInstance.isAuthorized());
        SimpleSinaOauth.getInstance.deauthorize();
        assertFalse(SimpleSinaOauth.getInstance.isAuthorized());
    }

    @Test
    public void aWeiboNeedsTextOrPicturesAndOnlyOneIsSentAtATime() {
        SubmitWeiBoManageSingleton.getInstance.init(cache.getPath());
        Submit empty = new Submit();
        // Empty text and a null picture list: the request is refused with only a failure callback,
        // no begin or end.
        SubmitWeiBoManageSingleton.getInstance.submitWeiBo(new SubmitWeiBoNetRequestBean("tok7", "appKey", "", "0", null), empty);
        assertEquals(Collections.singletonList("failure"), empty.calls);

        Submit first = new Submit();
        Submit second = new Submit();
        // The first request is still in flight when the second arrives, so the second is refused
        // with a busy message while the first goes on.
        SubmitWeiBoManageSingleton.getInstance.submitWeiBo(new SubmitWeiBoNetRequestBean("tok7", "appKey", "一", "0", null), first);
        SubmitWeiBoManageSingleton.getInstance.submitWeiBo(new SubmitWeiBoNetRequestBean("tok7", "appKey", "二", "0", null), second);
        assertEquals("有微博正在发送中.", second.error.getMsg());
        Wait.until(() -> first.calls.contains("end:SUCCESS"));
        assertEquals(1, sent().size());
    }

    @Test
    public void onlyTheExpiredTokenCodesTellTheAppToSignInAgain() {
        List<Intent> received = new ArrayList<>();
        // Registered for the action named by SINA_OAUTH_EXPIRED, the one sendOauthExpiredBroadcast
        // is expected to use.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(SimpleSinaOauth.LocalBroadcastAction.SINA_OAUTH_EXPIRED.name()));
        SimpleSinaWeiboTools.sendOauthExpiredBroadcast(21301);
        // LocalBroadcastManager delivers sendBroadcast asynchronously on the main looper, so the
        // looper must be idled before received is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        SimpleSinaWeiboTools.sendOauthExpiredBroadcast(21315);
        SimpleSinaWeiboTools.sendOauthExpiredBroadcast(21327);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }

    @Test
    public void aWeiboStarBannerOpensTheStarsPageInTheWeiboAppOrElseTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A banner built by Gson from JSON, with the user id in content.
        HZTBanner banner = new Gson().fromJson("{\"category\":8,\"content\":\"1000123\"}", HZTBanner.class);
        AppLayerTools.bannerJump(activity, banner);
        // With no Weibo app installed, the jump opens the mobile web profile for the id.
        assertEquals("https://m.weibo.cn/u/1000123", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.applicationInfo = new ApplicationInfo();
        weibo.applicationInfo.packageName = weibo.packageName;
        shadowOf(app.getPackageManager()).installPackage(weibo);
        AppLayerTools.bannerJump(activity, banner);
        // Now that a package named com.sina.weibo is installed, the same banner opens the Weibo
        // app's user page through its URL scheme.
        assertEquals("sinaweibo://userinfo?uid=1000123", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
