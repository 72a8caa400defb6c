/*
 * Exercises the distilled-post screens against the local server. The lord creates type 3 posts
 * through Fixtures, then a second user logs in and joins the tribe. The tests then check the list
 * activity, its hot ordering and paging, the detail screen's like, share and menu, and the
 * long-image page. setUp gives each test a fresh app, a new lord and a new tribe, kept in fields
 * that the helpers read. Every asynchronous effect is awaited with Wait.until before any assertion
 * is made on it.
 */
package com.renvodex.app.ElitePosts;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.PostUnReadCountNetRequestBean;
import com.renvodex.app.PostUnReadCountNetRespondBean;
import com.renvodex.app.R;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.tasks_announcements.BroadcastTestTools;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.details;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.dragUp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistilledPostsJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The tribe's creator; the distil helper posts as this user.
     */
    private Fixtures.User lord;
    private String tribeId;

    @Before
    public void setUp() throws Exception {
        // Runs before any user is created, so each test starts from a fresh app state.
        freshApp();
        lord = Fixtures.newUser(phone());
        tribeId = newTribe(lord);
    }

    @Test
    public void distilledPostsList() {
        // The older post's id is kept so the detail intent can be checked against it later.
        String older = distil("第一条精华");
        distil("第二条精华");
        member();
        // Both posts count as unread for the member before the list is opened.
        assertEquals(2, unread().getDistilledCount());

        DistilledPostsListActivity activity = openList();
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 2);
        // Newest post first in the default order.
        assertEquals("第二条精华", text(row(list, 0)));
        assertEquals("第一条精华", text(row(list, 1)));
        // Opening the list is expected to bring the unread count back to 0 on the server.
        Wait.until(() -> unread().getDistilledCount() == 0);

        // Tapping the second row, the older post, is expected to start the detail screen with that
        // post's id under the BroadcastId extra.
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistilledPostsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(older, next.getStringExtra("BroadcastId"));
        // Built from the captured intent, so the detail screen gets exactly the extras the list
        // sent.
        DistilledPostsDetailActivity details = Robolectric.buildActivity(DistilledPostsDetailActivity.class, next).setup().get();
        Wait.until(() -> details.findViewById(R.id.preloadingView).getVisibility() == View.GONE);
        assertEquals("第一条精华", ((TextView) layout(details).findViewById(R.id.content_textView)).getText().toString());
    }

    @Test
    public void theHotListPutsTheMostLikedFirstAndTheListLoadsMorePagesAtItsEnd() {
        String liked = distil("被赞的精华");
        // Twenty more posts make 21 in all, one more than the first page of 20 expected at the
        // next wait.
        for (int i = 0; i < 20; i++) {
            distil("精华" + i);
        }
        // The lord likes the first, oldest post, giving it the only like.
        Fixtures.post(lord, "tribe/post/joinlaud", "id", liked);
        member();
        DistilledPostsListActivity activity = openList();
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        Wait.until(() -> rows(list) == 20);
        // The default order puts the newest post, the last one made in the loop, on top.
        assertEquals("精华19", text(row(list, 0)));
        // Dragging up past the end loads the next page, which holds the one remaining post.
        dragUp(list);
        Wait.until(() -> rows(list) == 21);
        // The oldest, liked post is the 21st row, at index 20.
        assertEquals("被赞的精华", text(row(list, 20)));

        // The hot tab reloads the first page of 20 with the most liked post on top.
        activity.findViewById(R.id.hot_radioButton).performClick();
        Wait.until(() -> rows(list) == 20 && "被赞的精华".equals(text(row(list, 0))));
    }

    @Test
    public void distilledPostDetails() {
        String id = distil("精华详情");
        member();
        DistilledPostsDetailActivity activity = Robolectric.buildActivity(DistilledPostsDetailActivity.class, newDetails(id)).setup().get();
        Wait.until(() -> activity.findViewById(R.id.preloadingView).getVisibility() == View.GONE);
        assertEquals("精华详情", ((TextView) layout(activity).findViewById(R.id.content_textView)).getText().toString());
        // Opening the detail is expected to mark the post as read for the member on the server.
        assertEquals(1, details(id, tribeId).getHaveRead());

        tapLater(activity.findViewById(R.id.up_vote_button_layout));
        // Waits until the like has settled, so the server state and the counter below agree.
        Wait.until(BroadcastTestTools::likesSettled);
        assertTrue(details(id, tribeId).isUpVote());
        assertEquals("1", ((TextView) layout(activity).findViewById(R.id.up_vote_text)).getText().toString());

        tapLater(activity.findViewById(R.id.app_chat_imageView));
        // The share icon opens the share list directly.
        assertEquals(ShareListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // its menu never offers edit or top, even to its own publisher
        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        // The menu dialog appears asynchronously, so the test waits for its fragment tag before
        // reading the buttons.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("DetailsShareDialogFragment") != null);
        View menu = activity.getSupportFragmentManager().findFragmentByTag("DetailsShareDialogFragment").getView();
        assertEquals(View.GONE, menu.findViewById(R.id.edit_btn).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.top_btn).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.report_btn).getVisibility());
    }

    @Test
    public void theLongImageOfADistilledPostShowsTheTribesMemberCount() {
        String id = distil("长图精华");
        member();
        DistilledPostsDetailActivity activity = Robolectric.buildActivity(DistilledPostsDetailActivity.class, newDetails(id)).setup().get();
        Wait.until(() -> activity.findViewById(R.id.preloadingView).getVisibility() == View.GONE);
        // The count is wrapped in the page's tag delimiters, so a count of 2 matches ">2人<" but
        // not ">12人<".
        String members = ">" + BroadcastTestTools.tribe(tribeId).getTribeUserCount() + "人<";
        // the post asks for the count on its own once shown (0 until answered), so a few taps may come before it
        String html = longImage(activity);
        // Up to ten more taps, eleven in all, give the count request time to be answered.
        for (int i = 0; i < 10 && !html.contains(members); i++) {
            html = longImage(activity);
        }
        int shown = html.indexOf("人<");
        // On failure the message shows 12 characters before the unit mark and 2 after it. If the
        // mark is absent, indexOf gives -1 and the excerpt is just the first character.
        assertTrue("no " + members + " in the page: " + html.substring(Math.max(0, shown - 12), shown + 2), html.contains(members));
    }

    /** A distilled post a member of the tribe keeps from the chat; returns its id. */
    private String distil(String text) {
        // Type 3 with an empty name creates a distilled post; the id is read from the JSON answer.
        return Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribeId, "type", "3", "name", "", "contents", text)
                .get("id").getAsString();
    }

    private LoginNetRespondBean member() {
        // Logs in as the app's user and joins the tribe, so the screens are seen by a member, not
        // by the lord.
        LoginNetRespondBean me = Net.login(phone(), "Fan");
        Fixtures.joinTribe(fixture(me), tribeId);
        return me;
    }

    private DistilledPostsListActivity openList() {
        // newIntent and setup may throw checked exceptions. Wrapping them in AssertionError fails
        // the test without the tests having to declare throws.
        try {
            return Robolectric.buildActivity(DistilledPostsListActivity.class,
                    DistilledPostsListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId, "精华站")).setup().get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Intent newDetails(String id) {
        try {
            return DistilledPostsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId, "精华站", id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the post's long-image button; returns the page the long image is drawn from, and closes it. */
    private static String longImage(DistilledPostsDetailActivity activity) {
        // The tap, the wait and the read happen in this order because the dialog is shown
        // asynchronously after the tap.
        tapLater(layout(activity).findViewById(R.id.long_image_btn));
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("PostJiepingDialogFragment") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PostJiepingDialogFragment");
        // Reads the HTML last loaded into the dialog's WebView through its shadow, instead of
        // rendering the page.
        String html = shadowOf((WebView) sheet.getView().findViewById(R.id.webView)).getLastLoadData().data;
        sheet.dismiss();
        // Runs the dismissal now, so the next call's wait for the tag cannot find the old dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
        return html;
    }

    private PostUnReadCountNetRespondBean unread() {
        // Asks the server directly with the logged-in user's session, without going through any
        // screen.
        return Net.ok(new PostUnReadCountNetRequestBean(tribeId));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.content_textView)).getText().toString();
    }
}
