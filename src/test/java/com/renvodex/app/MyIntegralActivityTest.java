/*
 * Tests the points screen: claiming a daily task, the reward video, the links to the rules and
 * history screens, a task claim that depends on a joined post, and how the ad is reused across
 * pause and resume. setUp starts the app and sets up the ad manager before any screen is built.
 * open builds the screen and waits for the balance text, so assertions run only after the first
 * counts arrive. Each test logs in a new user, so every balance starts at 0.
 */
package com.renvodex.app;

import android.content.Intent;

import com.renvodex.app.integral.IntegralListActivity;
import com.toutiao.config.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.FractionList.FractionListNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
        // as LaunchActivity.initApp does
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
    }

    /** The screen as the drawer's "my tasks" entry opens it, once today's counts are in. */
    private static ActivityController<MyIntegralActivity> open(String credits) {
        // The controller is returned, not only the activity, so a test can drive the lifecycle
        // with pause and resume.
        ActivityController<MyIntegralActivity> controller = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class)).setup();
        MyIntegralActivity activity = controller.get();
        Wait.until(() -> credits.equals(activity.userIntegralTextView.getText().toString()));
        return controller;
    }

    @Test
    public void claimPointsTasksAndTheRewardVideo() {
        Net.login("13800007201", "Points");
        MyIntegralActivity activity = open("0积分").get();
        // Today's earned points against the daily maximum.
        assertEquals("0/57", activity.todayIntegralProgressTextview.getText().toString());

        // This claim is expected to add 2 points, then disable the button with its claimed label
        // and move today's progress to 2.
        activity.label1Button.performClick();
        Wait.until(() -> "2积分".equals(activity.userIntegralTextView.getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", activity.label1Button.getText().toString());
        assertFalse(activity.label1Button.isEnabled());
        assertEquals("2/57", activity.todayIntegralProgressTextview.getText().toString());

        // the ad stand-in plays the video to its end and verifies the reward
        activity.label11Button.performClick();
        // The video adds 10, so the balance goes from 2 to 12.
        Wait.until(() -> "12积分".equals(activity.userIntegralTextView.getText().toString()));

        activity.integralRuleTextView.performClick();
        // Each link is checked right after its click, because the next started activity is
        // consumed by the read.
        assertEquals(IntegralDescriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.integralListTextView.performClick();
        assertEquals(IntegralListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaskIsClaimedOnlyWhenDoneAndUpToItsDailyCap() {
        Fixtures.User lord = Fixtures.newUser("13800007211");
        String tribe = Fixtures.newTribe(lord, "TaskTribe");
        // A type 2 post made by the lord is a task in his tribe that members can join.
        String task = Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribe, "type", "2", "name", "Run",
                "contents", "5km").get("id").getAsString();
        LoginNetRespondBean me = Net.login("13800007212", "Joiner");
        MyIntegralActivity activity = open("0积分").get();

        activity.label4Button.performClick();
        Wait.until(() -> "任务还未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Before joining anything, the claim fails with the not-done toast and the count stays at
        // 0 of a daily cap of 2.
        assertEquals("完成0/2", activity.label4TateTextView.getText().toString());

        Fixtures.joinTribe(fixture(me), tribe);
        // The user joins the tribe first and then the task post, which is what makes one claim
        // possible.
        Fixtures.post(fixture(me), "tribe/post/joinpost", "postID", task);
        activity.label4Button.performClick();
        Wait.until(() -> "完成1/2".equals(activity.label4TateTextView.getText().toString()));
        // Still enabled, because only 1 of the 2 allowed claims is used; the balance is 3.
        assertTrue(activity.label4Button.isEnabled());
        assertEquals("3积分", activity.userIntegralTextView.getText().toString());

        // one task joined earns one claim only
        ShadowToast.reset();
        activity.label4Button.performClick();
        Wait.until(() -> "任务还未完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachAdIsShownOnceAndTheNextLoadsWhenTheScreenComesBack() {
        Net.login("13800007221", "Viewer");
        ActivityController<MyIntegralActivity> controller = open("0积分");
        MyIntegralActivity activity = controller.get();
        activity.label11Button.performClick();
        Wait.until(() -> "10积分".equals(activity.userIntegralTextView.getText().toString()));
        // A second click right after the first play is not expected to add points; the ad does not
        // play again.
        activity.label11Button.performClick();

        // Pausing and resuming loads the next ad, so the following click plays a video again and
        // brings the total to 20.
        controller.pause().resume();
        activity.label11Button.performClick();
        Wait.until(() -> "20积分".equals(activity.userIntegralTextView.getText().toString()));
        // The server's record of video points agrees with the screen: two plays of 10 each.
        assertEquals(20, Net.<FractionListNetRespondBean>ok(new FractionListNetRequestBean()).getPlayVideo());
    }
}
