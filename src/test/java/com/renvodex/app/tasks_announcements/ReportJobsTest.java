/*
 * Tests the report screen together with SubmitReportManageSingleton's waiting queue, which queue()
 * reads by reflection. In the first test a fan reports a post with a reason and a text; the screen
 * confirms and closes at once, and the queue drains after the server accepts the report. In the
 * second test the app's session is ended by a login elsewhere, so the report stays queued. A
 * repeated report of the same user is then refused, and after a new login the queue drains once
 * enough main-looper time has passed for the retry.
 */
package com.renvodex.app.tasks_announcements;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvodex.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Queue;

import core_lib.global_data_cache.GlobalConstant.ReportTypeEnum;
import core_lib.project_module.SubmitReportManageSingleton;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.announce;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private Fixtures.User lord;
    private String tribeId;

    @Before
    public void setUp() throws Exception {
        freshApp();
        lord = Fixtures.newUser(phone());
        tribeId = newTribe(lord);
    }

    @Test
    public void reportContent() throws Exception {
        String id = announce(lord, tribeId, "违规内容");
        Fixtures.joinTribe(fixture(Net.login(phone(), "Fan")), tribeId);

        ReportActivity activity = open(ReportTypeEnum.Posts, id);
        RadioGroup reasons = activity.findViewById(R.id.report_content_option_radioGroup);
        // The reason options arrive after setup, so the test waits for all five.
        Wait.until(() -> reasons.getChildCount() == 5);
        assertEquals("色情低俗", ((RadioButton) reasons.getChildAt(0)).getText().toString());
        // Picks the third reason.
        reasons.getChildAt(2).performClick();
        ((EditText) activity.findViewById(R.id.reply_content_editText)).setText("一直在发广告");
        activity.findViewById(R.id.submit_report_button).performClick();
        // The success toast and the close come right after the click, before the server has
        // answered; only the queue shows whether the report actually went through.
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the queue lets a report go only once the server took it
        Wait.until(() -> queue().isEmpty());
    }

    @Test
    public void aReportIsTakenOnceAndRetriedAMinuteAfterItFailed() throws Exception {
        String phone = phone();
        Net.login(phone, "Fan");
        // the same account logs in elsewhere, so the app's session ends
        Fixtures.post(null, "tribe/user/messagecode", "phone", phone, "smsType", "1", "countryCode", "86");
        Fixtures.post(null, "tribe/user/stepone", "phone", phone, "verifcode", server.lastSmsCode(phone), "countryCode", "86");

        // Reports the lord as a user, which needs no tribe membership.
        String userId = lord.userID;
        open(ReportTypeEnum.User, userId).findViewById(R.id.submit_report_button).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Five seconds are far less than the minute before a retry, so the failed report must
        // still be waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(queue().isEmpty());
        // A second report of the same user while the first is queued is refused with a toast and
        // is not queued again, so the size stays 1.
        open(ReportTypeEnum.User, userId).findViewById(R.id.submit_report_button).performClick();
        assertEquals("正在进行处理您的举报, 请勿重复操作", ShadowToast.getTextOfLatestToast());
        assertEquals(1, queue().size());

        // Gives the app a valid session again so that the retry can succeed.
        Net.login(phone, "Fan");
        Wait.until(() -> {
            // Each pass advances the main looper by 30 s, so the minute's retry falls due after at
            // most two passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            return queue().isEmpty();
        });
    }

    private static ReportActivity open(ReportTypeEnum type, String id) {
        return Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.newIntent(RuntimeEnvironment.getApplication(), type, id)).setup().get();
    }

    private static Queue<?> queue() {
        // Reflection reads the private field of the singleton's instance by name.
        try {
            return (Queue<?>) BroadcastTestTools.get(SubmitReportManageSingleton.getInstance, "waitingQueue");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
