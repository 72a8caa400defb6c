/*
 * Tests the system-message list. Notices are paged from the server, with a drag past the end to
 * load more. A hidden search box has fixed inputs that open a browser page or a WeChat mini
 * program. Load errors show differently on a first load than on a refresh. setUp starts the app,
 * then each test logs a user in through Net and builds the activity from its own intent. rows
 * subtracts the list's three fixed items, so its counts are notices only.
 */
package com.renvodex.app.message_center.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.renvodex.app.R;
import com.renvodex.app.browser_activity.BrowserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    /**
     * Builds the activity from its own intent factory and runs it to resumed.
     */
    private static MessageListActivity open() {
        return Robolectric.buildActivity(MessageListActivity.class, MessageListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** The notices the list holds (besides its refresh header, its spacer header and its load-more footer). */
    private static int rows(MessageListActivity activity) {
        return activity.xRecyclerView.getAdapter().getItemCount() - 3;
    }

    @Test
    public void systemMessageList() {
        Fixtures.User lord = Fixtures.newUser("13800008201");
        String tribe = Fixtures.newTribe(lord, "NoticeTribe");
        Fixtures.User me = fixture(Net.login("13800008202", "Reader"));
        Fixtures.joinTribe(me, tribe);
        // 20 notices on top of the welcome notice every new user gets
        for (int i = 0; i < 20; i++) {
            // Each admin setting sends the member one more notice.
            Fixtures.post(lord, "tribe/tribeInfo/tribeadminsetting", "tribeID", tribe, "adminID", me.userID, "optvalue", "true");
        }

        MessageListActivity activity = open();
        Wait.until(() -> rows(activity) == 20);
        assertNotNull(findText(layout(activity), "你已成为 NoticeTribe 的管理员"));
        // An upward drag of 8000 pixels from the bottom edge pulls past the end and makes the list
        // load more.
        drag(activity.xRecyclerView, -8000);
        Wait.until(() -> rows(activity) == 21);
        // Scrolling to the last adapter position brings the oldest notice into the laid-out views,
        // so findText can reach it.
        activity.xRecyclerView.scrollToPosition(activity.xRecyclerView.getAdapter().getItemCount() - 1);
        assertNotNull(findText(layout(activity), "欢迎加入!"));
    }

    @Test
    public void hiddenSearchOneOpensTheMilkPotPageAndTwoTheWeChatMiniProgramOfAWeChatBinding() {
        Fixtures.User me = fixture(Net.login("13800008211", "Searcher"));
        MessageListActivity activity = open();

        activity.searchEditText.setText(" 1 ");
        activity.searchBtn.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("奶粉罐", page.getStringExtra("Url"));

        // blank or other input does nothing
        activity.searchEditText.setText(" ");
        activity.searchBtn.performClick();
        activity.searchEditText.setText("3");
        activity.searchBtn.performClick();
        // Null here means neither of the two clicks started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.searchEditText.setText("2");
        activity.searchBtn.performClick();
        // Without a binding the app answers 2 with only a toast.
        Wait.until(() -> "请先打开设置界面绑定微信哦~".equals(ShadowToast.getTextOfLatestToast()));

        // with WeChat bound, the keyboard's search hands the mini program launch to the WeChat SDK (no WeChat app here)
        Fixtures.post(me, "tribe/user/bindaccount", "comeFrom", "wx", "uid", "wx-13800008211", "name", "WeChatName");
        ShadowToast.reset();
        // The keyboard's search action runs the same handling as the button, with 2 still in the
        // box.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no WeChat app to open, the SDK's sendReq log line is the only sign that the request
        // was handed over.
        Wait.until(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // The toasts were reset above, so null means no binding toast this time.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFirstLoadShowsItsErrorWithRetryAndALaterFailureOnlyToasts() {
        Net.login("13800008221", "Offline");
        MessageListActivity activity = open();
        // A new user has only the welcome notice.
        Wait.until(() -> rows(activity) == 1);

        // With the server stopped, every later request fails.
        server.get().stop();
        activity.xRecyclerView.refresh();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, rows(activity));
        assertEquals(View.GONE, activity.preloadingView.getVisibility());

        MessageListActivity again = open();
        // Waits until the preloading view has stopped loading, then checks that it stays visible
        // with its retry control.
        Wait.until(() -> !again.preloadingView.isLoading());
        assertEquals(View.VISIBLE, again.preloadingView.getVisibility());
        assertEquals(View.VISIBLE, again.preloadingView.findViewById(R.id.preloadingView_refresh_imageView).getVisibility());
    }

    /** A finger dragged dy pixels over the list, held still before it lifts (no fling). */
    private static void drag(View v, int dy) {
        // Lays out the whole tree so the list has its real size before the touch points are
        // derived from it.
        layout(v.getRootView());
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // An upward drag starts at the bottom edge: with dy -8000 the finger moves from height-1
        // to height-8001.
        float y = dy < 0 ? v.getHeight() - 1 : 1;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth of dy further; with dy -8000, y falls by 800 per
            // step.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // Lifting 800 ms after the last move, at the same point, leaves no velocity for a fling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the work the release posted run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
