/*
 * A Robolectric test that MainActivityDiscord started with a P2P session type and session ID in
 * its extras opens the private chat and records the session in LastChatingPagerManager. The test
 * sets up the disk cache and the unread-count singleton itself, then logs in with Net.login before
 * building the activity. The chat fragment is found under the tag "TeamMessageBigFragment" even
 * for a P2P session, and its first child is the UIKit TeamMessageFragment.
 */
package com.renvodex.app.chat_page;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.LastChatingPagerManager;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class P2PMessageBigFragmnetTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void aP2PSessionIntentOpensThePrivateChatAndRemembersIt() {
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG", "1.0");
        PostUnReadCountManageSingleton.getInstance.init(RuntimeEnvironment.getApplication());
        Fixtures.User peer = Fixtures.newUser("13800000501");
        Net.login("13800000502", "Pia");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityDiscord.class);
        // Extras are keyed by the names of the activity's IntentExtraKeyEnum constants.
        intent.putExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionType.name(), SessionTypeEnum.P2P);
        intent.putExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name(), peer.userID);
        MainActivityDiscord activity = Robolectric.buildActivity(MainActivityDiscord.class, intent).setup().get();

        Fragment chat = activity.getSupportFragmentManager().findFragmentByTag("TeamMessageBigFragment");
        assertTrue(chat instanceof P2PMessageBigFragmnet);
        Fragment messages = chat.getChildFragmentManager().getFragments().get(0);
        assertTrue(messages instanceof TeamMessageFragment);
        // The child chat receives the session type as its "type" argument.
        assertEquals(SessionTypeEnum.P2P, messages.getArguments().getSerializable("type"));
        // The peer and session type must be remembered as the last open chat.
        assertEquals(peer.userID, LastChatingPagerManager.getInstance.getTargetId());
        assertEquals(SessionTypeEnum.P2P, LastChatingPagerManager.getInstance.getSessionTypeEnum());
    }
}
