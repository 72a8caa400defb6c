/*
 * Checks that the drawer of the main screen follows events posted while another screen is on top
 * of it. A member of a tribe with one announcement starts the app and sees an unread badge of 1.
 * Opening and loading the announcement list should clear that badge and its description. Saving a
 * new profile through the login singleton should then change the nickname the drawer shows.
 */
package com.renvodex.app.drawer;

import android.content.Intent;
import android.view.View;

import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.tasks_announcements.BroadcastListActivity;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UpdateUserInfo.UpdateUserInfoNetRequestBean;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Events of the event bus reaching the drawer, which stays open under the screens that post them. */
@RunWith(RobolectricTestRunner.class)
public class DrawerEventsTest {
    /**
     * Runs a local server for each test, which the fixtures and the app both talk to.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void announcementsReadAndAProfileSavedElsewhereShowInTheDrawer() {
        Fixtures.User owner = Fixtures.newUser("13800002521");
        Fixtures.User member = Fixtures.newUser("13800002522");
        String tribe = Fixtures.newTribe(owner, "EventTribe");
        Fixtures.joinTribe(member, tribe);
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribe, "type", "1", "name", "n", "contents", "c");
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp(member.phone, null);
        DrawerFragmentDiscord drawer = DrawerFragmentDiscordTest.drawerOf(main.get());
        // The one announcement posted above shows as an unread count of "1".
        Wait.until(() -> "1".equals(drawer.announcementUnreadCountTextView.getText().toString()));

        // the announcement list (UserClearReadNumberEvent once it has loaded)
        drawer.tribeBroadcastLayout.performClick();
        // Under Robolectric the click only records the intent. The list activity is built by hand
        // from that intent so that it actually runs and loads.
        Intent list = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<BroadcastListActivity> announcements = Robolectric.buildActivity(BroadcastListActivity.class, list).setup();
        // Once the list has loaded, the badge is hidden rather than set to "0".
        Wait.until(() -> drawer.announcementUnreadCountTextView.getVisibility() == View.GONE);
        assertEquals("", drawer.newBroadcastDescription.getText().toString());

        // the profile saved (LoginUserInfoUpdateEvent)
        LoginNetRespondBean saved = Net.ok(new UpdateUserInfoNetRequestBean(member.userID, member.phone, "新名字",
                GlobalConstant.GenderEnum.Female, "", "86"));
        // Saving the server's reply into the login singleton is what should reach the drawer. The
        // drawer is never touched directly.
        LoginManageSingleton.getInstance.updateLoginUserInfo(saved);
        Wait.until(() -> "新名字".equals(drawer.userNicknameTextView.getText().toString()));

        // Both activities are torn down, the one on top first, so neither outlives the test.
        announcements.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
