package com.renvodex.app.drawer;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerFragmentDiscordTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG", "1.0");
        PostUnReadCountManageSingleton.getInstance.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void drawerShowsTheJoinedTribeItsTeamsAndUnreadAnnouncementsAndOpensATeamChat() {
        Fixtures.User owner = Fixtures.newUser("13800000401");
        Fixtures.User member = Fixtures.newUser("13800000402");
        String tribe = Fixtures.newTribe(owner, "DrawerTribe");
        Fixtures.joinTribe(member, tribe);
        String team = Fixtures.newTeam(owner, tribe, "DrawerTeam", member);
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribe, "type", "1", "name", "n", "contents", "c");
        Net.login("13800000402", "Dora");

        MainActivityDiscord activity = Robolectric.buildActivity(MainActivityDiscord.class).setup().get();
        final DrawerFragmentDiscord drawer = drawerOf(activity);
        Wait.until(() -> drawer.teamExpandableListView1.getExpandableListAdapter().getChildrenCount(0) == 1
                && "1".equals(drawer.announcementUnreadCountTextView.getText().toString()));
        assertEquals("DrawerTribe", drawer.tribeNameTextView.getText().toString());
        assertEquals("Dora", drawer.userNicknameTextView.getText().toString());
        assertEquals("(1)", drawer.drawerFootUserJoinedRoomListCount.getText().toString());

        drawer.teamExpandableListView1.performItemClick(null, 1, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(team, chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionType.name()));
    }

    static DrawerFragmentDiscord drawerOf(MainActivityDiscord activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DrawerFragmentDiscord) {
                return (DrawerFragmentDiscord) fragment;
            }
        }
        throw new AssertionError("no drawer");
    }
}
