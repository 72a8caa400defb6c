/*
 * Exercises TribeHomePageFragment inside TeamListActivity. The owner reaches it from the drawer
 * header and goes through its three tabs, the publish target of each tab and the tribe menu. A
 * non-member starts it at a given tab, cannot publish, is asked to join from the menu and sees the
 * tab follow an event-bus post. The page fragment is found in the container_main slot, and started
 * screens are read from Robolectric's record of the next started intent.
 */
package com.renvodex.app.main;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.event_bus.ChangeTribeHomepageTabEvent;
import com.renvodex.app.R;
import com.renvodex.app.tasks_announcements.SubmitAnnouncementActivity;
import com.renvodex.app.tasks_announcements.SubmitBroadcastActivity;
import com.renvodex.app.tasks_announcements.SubmitTaskActivity;
import com.renvodex.app.team.activity.TeamListActivity;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TribeHomePageJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The owner's path: the hall tab is selected first, and the publish button starts the editor
     * that belongs to the current tab.
     */
    @Test
    public void tribeHomePage() throws Exception {
        Fixtures.User lord = Fixtures.newUser("13800000701");
        String tribeId = Fixtures.newTribe(lord, "HomeTribe");
        // A type 2 post; it appears under the task tab below.
        Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribeId, "type", "2", "name", "Morning run", "contents", "5 km");
        MainActivityDiscord main = MainTestTools.startApp(lord.phone, null).get();

        // the drawer's tribe header opens the tribe's home page at the hall
        Wait.until(() -> "HomeTribe".equals(((TextView) main.findViewById(R.id.tribe_name_textView)).getText().toString()));
        main.findViewById(R.id.drawer_header_layout).performClick();
        TeamListActivity home = Robolectric.buildActivity(TeamListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TribeHomePageFragment page = pageOf(home);
        assertEquals("HomeTribe", page.mToolBar.getTitle().toString());
        // Three pages: hall, task and announcement at indexes 0, 1 and 2.
        assertEquals(3, page.viewPager.getAdapter().getCount());
        assertTrue(page.tabHallButton.isSelected());
        page.publishImageView.performClick();
        assertEquals(SubmitBroadcastActivity.class.getName(), nextStarted(home));

        page.tabTaskButton.performClick();
        // Tab buttons drive the pager and mark themselves selected.
        assertEquals(1, page.viewPager.getCurrentItem());
        assertTrue(page.tabTaskButton.isSelected());
        // The task list loads later, and hasText searches the whole page view tree for the post's
        // name.
        Wait.until(() -> hasText(page.getView(), "Morning run"));
        // the Lord publishes to the tab shown
        page.publishImageView.performClick();
        assertEquals(SubmitTaskActivity.class.getName(), nextStarted(home));
        page.tabAnnouncementButton.performClick();
        assertTrue(page.tabAnnouncementButton.isSelected());
        page.publishImageView.performClick();
        assertEquals(SubmitAnnouncementActivity.class.getName(), nextStarted(home));

        // The first toolbar menu item opens the tribe option dialog for the owner.
        page.mToolBar.getMenu().performIdentifierAction(page.mToolBar.getMenu().getItem(0).getItemId(), 0);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("TribeOptionDialogFragment") != null);
        // its invite row shares the tribe
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TribeOptionDialogFragment")).getDialog()
                .findViewById(R.id.invite_members_button).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment") != null);
    }

    @Test
    public void aVisitorCannotPublishIsAskedToJoinFromTheMenuAndTheTabFollowsAPublishedPost() throws Exception {
        Fixtures.User lord = Fixtures.newUser("13800000711");
        String tribeId = Fixtures.newTribe(lord, "OpenTribe");
        // Only logs this user in and reaches the main screen; the controller is not kept.
        MainTestTools.startApp("13800000712", null);

        // started by its intent, at a given tab
        Tribe tribe = Net.ok(new GetTribeInfoToUserNetRequestBean(tribeId));
        TeamListActivity home = Robolectric.buildActivity(TeamListActivity.class, TeamListActivity.newActivityIntentWithTribe(
                RuntimeEnvironment.getApplication(), tribe, TribeHomePageFragment.TabIndexEnum.TASK)).setup().get();
        TribeHomePageFragment page = pageOf(home);
        assertEquals(1, page.viewPager.getCurrentItem());
        assertTrue(page.tabTaskButton.isSelected());
        // A non-member gets no publish button.
        assertEquals(View.GONE, page.publishImageView.getVisibility());
        page.mToolBar.getMenu().performIdentifierAction(page.mToolBar.getMenu().getItem(0).getItemId(), 0);
        // For a non-member the same menu item asks to join instead.
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("JoinTribeDialogFragment") != null);

        // an announcement editor that published posts this
        EventBus.getDefault().post(new ChangeTribeHomepageTabEvent(TribeHomePageFragment.TabIndexEnum.Broadcast));
        // The post switches the tab at once: Broadcast is page 2, with the announcement button
        // selected.
        assertEquals(2, page.viewPager.getCurrentItem());
        assertTrue(page.tabAnnouncementButton.isSelected());
    }

    private static TribeHomePageFragment pageOf(TeamListActivity home) {
        return (TribeHomePageFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    /**
     * Each call takes the next recorded intent, so successive calls return successive starts.
     */
    private static String nextStarted(TeamListActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly; a
     * null view yields false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
