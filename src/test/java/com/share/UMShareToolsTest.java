/*
 * Tests the share reward flow against the local server, counting rewards two ways: each
 * SinaShareEvent posted on the EventBus adds one to rewards, and the server's FractionList
 * response reports the Weibo relay points. The first test clicks the Weibo row on the points
 * screen twice and checks that only the first click is rewarded. The second calls
 * UMShareTools.share directly with the system menu, an absent WeChat app and a null activity, and
 * checks that none of them earns anything. setUp registers the test on the bus and tearDown
 * unregisters it, so the counter covers one test only.
 */
package com.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.event_bus.SinaShareEvent;
import com.renvodex.app.MyIntegralActivity;
import com.renvodex.app.R;
import com.toutiao.config.TTAdManagerHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.FractionList.FractionListNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRespondBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A UMeng share and the points it earns. */
@RunWith(RobolectricTestRunner.class)
public class UMShareToolsTest {
    /**
     * JUnit applies this rule around each test method in turn.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Counts SinaShareEvent posts. JUnit builds a new test instance for each test method, so the
     * count starts at zero every time.
     */
    private int rewards;

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(SinaShareEvent event) {
        rewards++;
    }

    @Before
    public void setUp() {
        appStarted();
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        // Registration is what lets onEvent receive posts at all.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so without this a later test's events would
        // also reach this finished instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aWeiboShareEarnsItsPointsOncePerDay() {
        Net.login("13800010801", "Sharer");
        // setup() drives the activity through create, start, resume and visible, so findViewById
        // returns laid-out views.
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class)).setup().get();
        TextView weiboRow = activity.findViewById(R.id.label8_button);
        // Waits for the row to read '去分享' (go share) before clicking.
        Wait.until(() -> "去分享".equals(weiboRow.getText().toString()));

        weiboRow.performClick();
        // One click must turn the label to '已领取' (claimed), post exactly one event, and give 10
        // Weibo relay points on the server.
        Wait.until(() -> "已领取".equals(weiboRow.getText().toString()));
        assertEquals(1, rewards);
        assertEquals(10, Net.<FractionListNetRespondBean>ok(new FractionListNetRequestBean()).getRelayWeibo());

        // shared again the same day: the share goes out, the reward does not
        weiboRow.performClick();
        // The expected toast is '今日已领取' (already claimed today), and rewards stays at 1.
        Wait.until(() -> "今日已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rewards);
    }

    @Test
    public void onlyAFinishedShareOutsideTheSystemMenuIsRewarded() {
        Net.login("13800010811", "Sharer");
        // A bare Activity is enough because share is called directly, not through a screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the system share menu says nothing and earns nothing
        UMShareTools.share(activity, new UMShareModel(SHARE_MEDIA.MORE));
        // Running the queued main-thread tasks lets any toast from the share callback appear
        // before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
        // WeChat is not on this phone
        UMShareTools.share(activity, new UMShareModel(SHARE_MEDIA.WEIXIN));
        ShadowLooper.idleMainLooper();
        // '分享失败' (share failed) is the expected toast, and the server's relay count stays 0.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Net.<FractionListNetRespondBean>ok(new FractionListNetRequestBean()).getRelayWeibo());
        assertEquals(0, rewards);
        // A null activity with SINA must not end in the '分享完成' (share complete) toast.
        UMShareTools.share(null, new UMShareModel(SHARE_MEDIA.SINA));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowToast.showedToast("分享完成"));
    }
}
