/*
 * Covers the tribe-discovery screen against a local test server. Each test seeds tribes through
 * the server, builds the activity with Robolectric, waits for the lists to load, taps a tribe by
 * its visible text, and then checks both the next started activity and the server's record of what
 * the user has joined. Pager titles, the header's search and create entries, and the two tap paths
 * (joining a new tribe versus opening one already joined) are checked against the same screen.
 */
package com.renvodex.app.tribe.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dranovel.other.cache.Cache;
import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRequestBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRespondBean;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindTribeActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void forgetListsOfEarlierServers() {
        // Clears the shared cache before every test so the pager and lists are filled from this
        // test's fresh server rather than from data cached by an earlier test.
        Cache.getInstance.removeAllCache();
    }

    @Test
    public void discoverTribesByCategoryAndJoinOne() {
        Fixtures.User owner = Fixtures.newUser("13800001601");
        // Another user creates the tribe through the raw endpoint, so the finder below is not yet
        // a member and tapping it must go through a join.
        Fixtures.post(owner, "tribe/tribeInfo/tribecreate", "tribeName", "追光者", "tribeType", "0", "type", "2");
        LoginNetRespondBean me = Net.login("13800001602", "Finder");

        FindTribeActivity activity = Robolectric.buildActivity(FindTribeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter is set only after the category list arrives, so the page titles cannot be
        // read before this wait.
        Wait.until(() -> pager.getAdapter() != null);
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("影视", pager.getAdapter().getPageTitle(2).toString());
        Wait.until(() -> findText(layout(activity), "追光者") != null);

        tap(activity.getWindow().getDecorView(), "追光者");
        // Joining waits for the server's answer, so the screen finishes later rather than right
        // after the tap.
        Wait.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityDiscord.class.getName(), next.getComponent().getClassName());
        // Reading the joined list back from the server shows the join took effect there, not just
        // on screen.
        UserJoinTribeListNetRespondBean joined = Net.ok(new UserJoinTribeListNetRequestBean(0, me.getUserID()));
        assertEquals("追光者", joined.getList().get(0).getTribeName());
        assertTrue(joined.getList().get(0).isHaveJoin());
    }

    @Test
    public void theHeaderOpensSearchAndCreateAndAJoinedTribeOpensTheMainScreen() {
        Net.login("13800001603", "Member");
        Net.ok(new CreateTribeNetRequestBean("我的站", "", "", "", TribeVerifyTypeEnum.Free, null));

        FindTribeActivity activity = Robolectric.buildActivity(FindTribeActivity.class).setup().get();
        activity.findViewById(R.id.search_layout).performClick();
        assertEquals(SearchTribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.create_tribe_btn).performClick();
        assertEquals(CreateTribeActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Wait.until(() -> findText(layout(activity), "我的站") != null);
        tap(activity.getWindow().getDecorView(), "我的站");
        // No wait is needed here: the user created this tribe and is already in it, so the tap
        // finishes the screen at once without a join request.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivityDiscord.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
