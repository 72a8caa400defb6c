/*
 * Tests giving guard points to a tribe from the star guard dialog. setUpWith makes a tribe owned
 * by another user, logs the app's user in and plays reward videos on the server to earn credits;
 * the tests read 2 videos as 20 credits and 1 as 10. open() fetches the tribe's owner user from
 * the server, shows the dialog and waits until it shows the expected credits. The tests check
 * which amounts enable the send button, the server totals after a send, a daily cap and a refused
 * send. savedCredits sets a user's credits inside the local server's store by reflection.
 */
package com.renvodex.app.app_dialog;

import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import core_lib.domainbean_model.GetTribeGuardInfo.GetTribeGuardInfoNetRequestBean;
import core_lib.domainbean_model.GetTribeGuardInfo.GetTribeGuardInfoNetRespondBean;
import core_lib.domainbean_model.UserJoinTeamListFromTribe.UserJoinTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamListFromTribe.UserJoinTeamListFromTribeNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StarGuardDialogFragmentTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private String tribeId;
    private Fixtures.User me;

    @Before
    public void setUp() {
        appStarted();
    }

    /** A tribe of another user, and the app's user, who earns points with reward videos. */
    private void setUpWith(String lordPhone, String myPhone, int videos) {
        tribeId = Fixtures.newTribe(Fixtures.newUser(lordPhone), "StarTribe");
        me = fixture(Net.login(myPhone, "Fan"));
        // Each post plays one reward video for the user.
        for (int i = 0; i < videos; i++) {
            Fixtures.post(me, "tribe/user/playvideo");
        }
    }

    /** The dialog on a screen, once the tribe's guard info is in. */
    private StarGuardDialogFragment open(String myCredits) throws Exception {
        // The dialog is built from the tribe owner user in this answer.
        UserJoinTeamListFromTribeNetRespondBean owner = Net.ok(new UserJoinTeamListFromTribeNetRequestBean(me.userID, tribeId));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StarGuardDialogFragment dialog = StarGuardDialogFragment.newIntent(owner.getTribeOwnerUser());
        dialog.show(host.getSupportFragmentManager(), "StarGuardDialogFragment");
        // The null check is needed because the view does not exist yet right after show().
        Wait.until(() -> dialog.myIntegralTv != null && ("我的积分: " + myCredits).equals(dialog.myIntegralTv.getText().toString()));
        return dialog;
    }

    @Test
    public void giveGuardPoints() throws Exception {
        setUpWith("13800007800", "13800007801", 2);
        StarGuardDialogFragment dialog = open("20");
        // With 20 credits, 66 stays disabled, while "all" and 10 enable sending.
        assertEquals("守护值: 0", dialog.tribeGuardValueTv.getText().toString());
        assertFalse(dialog.sendBtnTv.isEnabled());
        dialog.guardValue66.performClick();
        assertFalse(dialog.sendBtnTv.isEnabled());
        dialog.guardValueAll.performClick();
        assertTrue(dialog.sendBtnTv.isEnabled());
        dialog.guardValue10.performClick();
        assertTrue(dialog.sendBtnTv.isEnabled());

        dialog.sendBtnTv.performClick();
        Wait.until(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isAdded());
        GetTribeGuardInfoNetRespondBean guard = Net.ok(new GetTribeGuardInfoNetRequestBean(tribeId));
        // Giving 10 out of 20 leaves guard 10 and credits 20 - 10 = 10.
        assertEquals(10, guard.getMineGuard());
        assertEquals(10, guard.getMineCredits());
    }

    @Test
    public void givingAllStopsAtTodaysAllowanceAndNothingMoreCanBeSentToday() throws Exception {
        setUpWith("13800007810", "13800007811", 0);
        // The credits are set straight in the server's store, as playing videos alone stays below
        // a day's allowance.
        savedCredits(me.userID, 300);
        StarGuardDialogFragment dialog = open("300");
        dialog.guardValueAll.performClick();
        dialog.sendBtnTv.performClick();
        Wait.until(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));

        // Giving "all" of 300 sent only 200, leaving 300 - 200 = 100, and after that neither 10
        // nor "all" can be sent again today.
        dialog = open("100");
        dialog.guardValue10.performClick();
        assertFalse(dialog.sendBtnTv.isEnabled());
        dialog.guardValueAll.performClick();
        assertFalse(dialog.sendBtnTv.isEnabled());
        assertEquals(200, Net.<GetTribeGuardInfoNetRespondBean>ok(new GetTribeGuardInfoNetRequestBean(tribeId)).getMineGuard());
    }

    @Test
    public void aServerRefusalKeepsTheDialogOpen() throws Exception {
        setUpWith("13800007820", "13800007821", 1);
        StarGuardDialogFragment dialog = open("10");
        dialog.guardValue10.performClick();
        // the points are spent elsewhere (another device) while the dialog is open
        Fixtures.post(me, "tribe/tribeInfo/giveguard", "tribeID", tribeId, "type", "1", "tribeName", "StarTribe");
        dialog.sendBtnTv.performClick();
        Wait.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused send leaves the dialog added so the user can try again.
        assertTrue(dialog.isAdded());
    }

    /** Credits the user saved on earlier days (a day's tasks give fewer than a day's allowance). */
    private void savedCredits(String userId, int credits) throws ReflectiveOperationException {
        // The server's field names "store", "users" and "credits" must match its classes; renaming
        // them breaks this lookup.
        Field store = server.get().getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object storeObject = store.get(server.get());
        Field users = storeObject.getClass().getDeclaredField("users");
        users.setAccessible(true);
        // The server's users map is keyed by user id.
        Object user = ((Map<?, ?>) users.get(storeObject)).get(userId);
        Field field = user.getClass().getDeclaredField("credits");
        field.setAccessible(true);
        field.setInt(user, credits);
    }
}
