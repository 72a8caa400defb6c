/*
 * Checks the quit-tribe dialog against the local server. A second user joins another user's tribe
 * and is added to one team there, then the leave-tribe request is sent, because its answer holds
 * the counts the dialog is built from. The dialog is shown in a bare activity and its count line
 * is read. After confirming, the server's list of tribes the user has joined is expected to be
 * empty.
 */
package com.renvodex.app.app_dialog;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renvodex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRequestBean;
import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRequestBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuitTribeDialogFragmentTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void showsTheUsersTeamsInTheTribeAndLeavesItOnConfirm() {
        Fixtures.User owner = Fixtures.newUser("13800000601");
        String tribeId = Fixtures.newTribe(owner, "Leavers");
        LoginNetRespondBean me = Net.login("13800000602", "Leo");
        Tribe tribe = Net.ok(new JoinTribeNetRequestBean(tribeId, me.getUserID()));
        // Fixtures.newTeam takes Fixtures.User members, so one is built holding only the logged-in
        // user's id to add that user to the team.
        Fixtures.User meFixture = new Fixtures.User();
        meFixture.userID = me.getUserID();
        Fixtures.newTeam(owner, tribeId, "LeaveTeam", meFixture);
        // newInstance needs this answer, so the request runs before the dialog exists; the one
        // team made just above is what the dialog counts as "1".
        LogoutTribeNetRespondBean counts = Net.ok(new LogoutTribeNetRequestBean(tribeId, me.getUserID()));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final QuitTribeDialogFragment dialog = QuitTribeDialogFragment.newInstance(tribe, counts);
        dialog.show(activity.getSupportFragmentManager(), "QuitTribeDialogFragment");
        // Without running the pending transaction, show() is only queued and getView() would still
        // be null on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("加入了 1 个群", ((TextView) dialog.getView().findViewById(R.id.join_tribe_number)).getText().toString());

        dialog.getView().findViewById(R.id.confirm_button).performClick();
        // Confirming talks to the server and then closes the dialog, so the test waits for it to
        // be closed or gone before querying the joined list.
        Wait.until(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        UserJoinTribeListNetRespondBean joined = Net.ok(new UserJoinTribeListNetRequestBean(0, me.getUserID()));
        assertTrue(joined.getList().isEmpty());
    }
}
