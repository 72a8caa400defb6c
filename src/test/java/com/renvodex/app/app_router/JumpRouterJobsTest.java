/*
 * Drives the app's banner routing through AppLayerTools.bannerJump, under Robolectric, against a
 * local server that LocalServerRule runs for each test. bannerJumps loads real banners into the
 * tribe-finding screen's pager and clicks one. The other two tests feed hand-built banners of each
 * category and check the intent or the toast that follows. The helpers jump, viewed and browserUrl
 * build a banner from a category and a content string, then read back the next started activity.
 * Each assertion therefore uses up one started intent, in the order of the calls.
 */
package com.renvodex.app.app_router;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.dranovel.other.cache.Cache;

import com.google.gson.Gson;
import com.renvodex.app.ElitePosts.DistilledPostsDetailActivity;
import com.renvodex.app.R;
import com.renvodex.app.app_router.postcard.BroadcastDetailsActivityRouterPostcard;
import com.renvodex.app.app_router.postcard.BrowserActivityRouterPostcard;
import com.renvodex.app.browser_activity.BrowserActivity;
import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tribe.activity.FindTribeActivity;

import core_lib.domainbean_model.BannerList.HZTBanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpRouterJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void forgetBannersOfEarlierServers() {
        Cache.getInstance.removeAllCache();
    }

    @Test
    public void bannerJumps() {
        // The first user owns the tribe and a type "3" post. The test expects the second banner to
        // open this post with this tribe ID.
        Fixtures.User lord = Fixtures.newUser("13800011201");
        String tribe = Fixtures.newTribe(lord, "BannerTribe");
        String post = Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribe, "type", "3", "name", "精华帖", "contents", "c")
                .get("id").getAsString();
        // A second user logs in, so the finding screen is viewed as someone other than the tribe's
        // owner.
        Net.login("13800011202", "看横幅");

        // the server's banners: its web page, then the distilled post
        FindTribeActivity find = Robolectric.buildActivity(FindTribeActivity.class).setup().get();
        ViewPager pager = pager(find.findViewById(R.id.bannerView));
        // Waits until the pager has an adapter and more than one page laid out, because pageAt
        // needs the page at position 1 to exist.
        Wait.until(() -> pager.getAdapter() != null && pager.getChildCount() > 1);
        // Moves the main looper's clock on by three seconds. The next assertion expects the pager
        // to be on item 1 by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        // Clicks the child whose left edge sits at one pager width, which is the page at position
        // 1, not simply the second child.
        pageAt(pager, 1).performClick();
        Intent details = shadowOf(find).getNextStartedActivity();
        assertEquals(DistilledPostsDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(tribe, details.getStringExtra("TribeID"));
        assertEquals(post, details.getStringExtra("BroadcastId"));
    }

    @Test
    public void eachBannerCategoryOpensItsScreen() {
        Net.login("13800011211", "跳转者");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Category 0 is a banner that leads nowhere: no activity is started.
        jump(from, 0, "http://app.example/none.html");
        assertNull(shadowOf(from).getNextStartedActivity());
        // Category 4 hands the content to the system as an ACTION_VIEW intent with that URL as its
        // data.
        jump(from, 4, "http://app.example/outside.html");
        assertEquals("http://app.example/outside.html", viewed(from));
        // Category 5 opens the in-app browser on the content URL, unchanged.
        jump(from, 5, "http://app.example/activity.html");
        assertEquals("http://app.example/activity.html", browserUrl(from));
        // Category 6 appends "phone=" and the logged-in phone to a URL ending in "?". For example
        // "…bigHead.html?" becomes "…bigHead.html?phone=13800011211".
        jump(from, 6, "http://app.example/bigHead.html?");
        assertEquals("http://app.example/bigHead.html?phone=13800011211", browserUrl(from));
        // Category 7 content is split on "|" as tribe, broadcast and type. "t1|b1|1" opens
        // broadcast details with tribe t1 and broadcast b1.
        jump(from, 7, "t1|b1|1");
        Intent announcement = shadowOf(from).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), announcement.getComponent().getClassName());
        assertEquals("b1", BroadcastDetailsActivityRouterPostcard.getArguments(announcement).getBroadcastId());
        assertEquals("t1", BroadcastDetailsActivityRouterPostcard.getArguments(announcement).getTribeID());
        // Type 2 also opens broadcast details. Only the broadcast ID is checked here.
        jump(from, 7, "t1|b2|2");
        assertEquals("b2", BroadcastDetailsActivityRouterPostcard.getArguments(shadowOf(from).getNextStartedActivity()).getBroadcastId());
        // no Weibo app here: the star's homepage opens in the browser
        jump(from, 8, "1000000001");
        assertEquals("https://m.weibo.cn/u/1000000001", viewed(from));
        // None of the valid categories above showed a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCategoriesAndBadBannersOnlyToast() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown category starts nothing and shows only the upgrade-required toast.
        jump(from, 99, "");
        assertEquals("无法跳转，请升级至最新版本", ShadowToast.getTextOfLatestToast());
        // A null banner shows the empty-input toast instead of throwing.
        AppLayerTools.bannerJump(from, null);
        assertEquals("入参为空.", ShadowToast.getTextOfLatestToast());
        // a broadcast banner without its type, and a distilled one without its tribe
        jump(from, 7, "t1|b1");
        // With no third field, the type is parsed from an empty string. The toast carries the
        // NumberFormatException message for "".
        assertEquals("For input string: \"\"", ShadowToast.getTextOfLatestToast());
        // Type 3 routes to the distilled-post screen, as bannerJumps shows, and that route refuses
        // an empty tribe ID with its empty-parameter toast.
        jump(from, 7, "|b1|3");
        assertEquals("参数 context | tribeID |tribeName| broadcastId 为空.", ShadowToast.getTextOfLatestToast());
        // None of the bad banners started an activity.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    private static void jump(Activity from, int category, String content) {
        // The JSON is built by plain concatenation, so content must not contain double quotes or
        // backslashes.
        AppLayerTools.bannerJump(from, new Gson().fromJson("{\"category\":" + category + ",\"content\":\"" + content + "\"}", HZTBanner.class));
    }

    private static String viewed(Activity from) {
        // Takes the next started intent, so each call checks one jump. It fails if that intent is
        // not ACTION_VIEW.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String browserUrl(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return BrowserActivityRouterPostcard.getArguments(intent).getUrl();
    }

    private static ViewPager pager(View view) {
        // Depth-first search for the first ViewPager in the view tree. It returns null when there
        // is none.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page laid out at this position of the pager. */
    private static View pageAt(ViewPager pager, int position) {
        // Pages are matched by left edge, position × pager width, because the pager's child order
        // need not follow page positions. For example, with a width of 720, position 1 is the
        // child at left 720.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("page " + position + " is not laid out");
    }
}
