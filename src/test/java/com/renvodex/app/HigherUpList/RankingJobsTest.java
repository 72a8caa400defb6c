/*
 * Covers the ranking screens: popularity, a load failure with retry, the guardian overview, the
 * guardian ranking tabs and the sign-in ranking. Each test first builds a tribe with tribeWith,
 * which sets tribeId. It then calls logInAMember, which sets me and myName and joins that tribe,
 * so the calls must come in this order. signIn and guard post straight to the server to create the
 * data each screen ranks. find walks the view tree to reach the custom cells and headers, and each
 * test waits until the expected number of them is laid out.
 */
package com.renvodex.app.HigherUpList;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.global_data_cache.GlobalConstant.GuardRankingTypeEnum;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Set by tribeWith and read by every helper that posts to the tribe.
     */
    private String tribeId;
    private Fixtures.User me;
    /**
     * Set by logInAMember; the tests compare the rendered names and titles against it.
     */
    private String myName;

    @Before
    public void setUp() {
        appStarted();
    }

    /** A tribe of a new lord, with members of the given phones. */
    private Fixtures.User[] tribeWith(String lordPhone, String... phones) {
        // One slot more than the phones: index 0 is the lord and members start at 1, so three
        // phones give four users.
        Fixtures.User[] users = new Fixtures.User[phones.length + 1];
        users[0] = Fixtures.newUser(lordPhone);
        tribeId = Fixtures.newTribe(users[0], "RankTribe");
        for (int i = 0; i < phones.length; i++) {
            users[i + 1] = Fixtures.newUser(phones[i]);
            Fixtures.joinTribe(users[i + 1], tribeId);
        }
        return users;
    }

    /** The app's user, a member of the tribe (a name of his own: the app sends only a changed one). */
    private void logInAMember(String phone) {
        // Keeps the characters from index 7 on, so an eleven-character phone gives Me plus its
        // last four characters, a name unique to this user.
        myName = "Me" + phone.substring(7);
        me = fixture(Net.login(phone, myName));
        Fixtures.joinTribe(me, tribeId);
    }

    private void signIn(Fixtures.User u) {
        Fixtures.post(u, "tribe/user/signin", "tribeID", tribeId);
    }

    /** Earns the points with reward videos, then gives them to the tribe 10 at a time. */
    private void guard(Fixtures.User u, int times) {
        // Each round plays a video and then gives points. The tests expect 10 points per round, so
        // two rounds show as 20.
        for (int i = 0; i < times; i++) {
            Fixtures.post(u, "tribe/user/playvideo");
            Fixtures.post(u, "tribe/tribeInfo/giveguard", "tribeID", tribeId, "type", "1", "tribeName", "RankTribe");
        }
    }

    private Tribe tribe() {
        // Fetched fresh from the server, because the guardian and sign-in intents take the tribe
        // object, not its id.
        return Net.ok(new GetTribeInfoToUserNetRequestBean(tribeId));
    }

    /** The views of a type in the laid-out tree, in order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void popularityRanking() throws Exception {
        // The lord and three members each sign in once, while the app's member, logged in
        // afterwards, does not.
        Fixtures.User[] users = tribeWith("13800007400", "13800007401", "13800007402", "13800007403");
        for (Fixtures.User u : users) {
            signIn(u);
        }
        logInAMember("13800007404");
        HigherUpListActivity activity = Robolectric.buildActivity(HigherUpListActivity.class,
                HigherUpListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId)).setup().get();
        // The top three go to the header, so only two rows remain: the own entry and the fourth
        // user.
        Wait.until(() -> find(layout(activity), CellHigherUpRanking.class).size() == 2);

        HigherUpRankingHeaderView header = find(activity.getWindow().getDecorView(), HigherUpRankingHeaderView.class).get(0);
        // The test expects the lord in first place, with the same activity value of 1 as the
        // others.
        assertEquals("user13800007400", text(header.userNickname1));
        assertEquals("活跃值：1", text(header.activeValue1));
        assertEquals("user13800007402", text(header.userNickname3));
        // the own entry comes right after the top three
        List<CellHigherUpRanking> rows = find(activity.getWindow().getDecorView(), CellHigherUpRanking.class);
        assertEquals(myName, text(rows.get(0).userName));
        // Ranked fifth of five, with a popularity value of 0, because this member never signed in.
        assertEquals("5", text(rows.get(0).rankingTextview));
        assertEquals("人气值0", text(rows.get(0).guardValueTv));
        assertEquals("user13800007403", text(rows.get(1).userName));

        header.userIcon1.performClick();
        // Runs the main looper's pending work, so the dialog fragment is added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UserHomeDialogFragment"));
    }

    @Test
    public void aRankingThatCannotLoadShowsTheErrorWithARetry() throws Exception {
        // No tribe is created, so the ranking request for this id is expected to fail and leave
        // the preloading view in its error state.
        Net.login("13800007410", "Me");
        HigherUpListActivity activity = Robolectric.buildActivity(HigherUpListActivity.class,
                HigherUpListActivity.newIntent(RuntimeEnvironment.getApplication(), "999999999")).setup().get();
        PreloadingView preloading = activity.preloadingView;
        Wait.until(() -> preloading.getVisibility() == View.VISIBLE && !preloading.isLoading());
        activity.findViewById(R.id.preloadingView_refresh_imageView).performClick();
        // The retry tap switches to loading at once; the wait after it checks that the second
        // attempt also finishes.
        assertTrue(preloading.isLoading());
        Wait.until(() -> !preloading.isLoading());
    }

    @Test
    public void guardianOverview() throws Exception {
        Fixtures.User[] users = tribeWith("13800007500", "13800007501", "13800007502");
        // Two rounds give 20 points to the first member and one round gives 10 to the second,
        // which are the values asserted below.
        guard(users[1], 2);
        guard(users[2], 1);
        // Only the first member and the app's member sign in, hence two entries in the sign-in
        // container.
        signIn(users[1]);
        logInAMember("13800007503");
        signIn(me);
        GuardianMainActivity activity = Robolectric.buildActivity(GuardianMainActivity.class,
                GuardianMainActivity.newIntent(RuntimeEnvironment.getApplication(), tribe())).setup().get();
        // The header may not exist yet, so the empty check comes first and get(0) cannot throw
        // while waiting.
        Wait.until(() -> !find(layout(activity), GuardianMainHeaderView.class).isEmpty()
                && find(activity.getWindow().getDecorView(), GuardianMainHeaderView.class).get(0).guardListContainer.getChildCount() == 2);

        GuardianMainHeaderView header = find(activity.getWindow().getDecorView(), GuardianMainHeaderView.class).get(0);
        CellHigherUpRanking first = (CellHigherUpRanking) header.guardListContainer.getChildAt(0);
        assertEquals("user13800007501", text(first.userName));
        assertEquals("累计守护值20积分", text(first.guardValueTv));
        assertEquals("累计守护值10积分", text(((CellHigherUpRanking) header.guardListContainer.getChildAt(1)).guardValueTv));
        // The app's member never guarded, so its own total is 0.
        assertEquals(myName + ",累计守护0积分", text(header.guardTitleTv));
        assertEquals(2, header.signInContainer.getChildCount());
        assertEquals(myName + ",已连续签到1天", text(header.signInTitleTv));

        // the row that opens the guardian ranking holds its word
        assertNotNull(findText(header.guardListLayout, "守护榜"));
        header.guardListLayout.performClick();
        // started consumes the next started activity, so each click is checked against the
        // activity it just started.
        assertEquals(GuardianListActivity.class.getName(), started(activity));
        header.signInLayout.performClick();
        assertEquals(SignInListActivity.class.getName(), started(activity));
    }

    /** The guardian list's page of a ranking type, once the pager has made it. */
    private static GuardianListFragment page(FragmentActivity activity, GuardRankingTypeEnum type) {
        layout(activity);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by the ranking type in their arguments. The method returns null
            // if the pager has not made that page yet.
            if (f instanceof GuardianListFragment && f.getArguments().getSerializable("rankingTypeEnum") == type) {
                return (GuardianListFragment) f;
            }
        }
        return null;
    }

    private static boolean loaded(GuardianListFragment page) {
        // A missing page or one with no view counts as not loaded, so the waits can poll before
        // the pager builds anything.
        return page != null && page.getView() != null && !page.preloadingView.isLoading();
    }

    @Test
    public void guardianRankings() throws Exception {
        Fixtures.User[] users = tribeWith("13800007600", "13800007601", "13800007602");
        guard(users[1], 2);
        guard(users[2], 1);
        logInAMember("13800007603");
        GuardianListActivity activity = Robolectric.buildActivity(GuardianListActivity.class,
                GuardianListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId)).setup().get();
        // Waits for both the yesterday and the week pages, the two the test reads right away.
        Wait.until(() -> loaded(page(activity, GuardRankingTypeEnum.YesterdayRanking))
                && loaded(page(activity, GuardRankingTypeEnum.WeekRanking)));
        assertNotNull(findText(activity.getWindow().getDecorView(), "守护榜"));
        // nobody gave points yesterday
        assertEquals(0, find(page(activity, GuardRankingTypeEnum.YesterdayRanking).getView(), CellHigherUpRanking.class).size());
        View week = page(activity, GuardRankingTypeEnum.WeekRanking).getView();
        // The week header counts the two members who gave points.
        assertEquals("周榜  共 2 人守护", text(find(week, GuardListHeaderView.class).get(0).rankingTimeTv));
        assertEquals("累计守护值20积分", text(find(week, CellHigherUpRanking.class).get(0).guardValueTv));

        // taps closer than half a second count as one
        Thread.sleep(600);
        // The title bar's right item opens the total ranking tab.
        activity.rightItem.performClick();
        Wait.until(() -> loaded(page(activity, GuardRankingTypeEnum.SumRanking)));
        List<CellHigherUpRanking> total = find(page(activity, GuardRankingTypeEnum.SumRanking).getView(), CellHigherUpRanking.class);
        // Both guarders appear in the total, the one with 20 points above the one with 10.
        assertEquals(2, total.size());
        assertEquals("user13800007601", text(total.get(0).userName));
        assertEquals("累计守护值10积分", text(total.get(1).guardValueTv));
    }

    @Test
    public void signInRanking() throws Exception {
        // Only the member and the app's user sign in, while the lord does not, so two rows are
        // expected.
        Fixtures.User[] users = tribeWith("13800007700", "13800007701");
        signIn(users[1]);
        logInAMember("13800007702");
        signIn(me);
        SignInListActivity activity = Robolectric.buildActivity(SignInListActivity.class,
                SignInListActivity.newIntent(RuntimeEnvironment.getApplication(), tribe())).setup().get();
        Wait.until(() -> find(layout(activity), CellSignIncRanking.class).size() == 2);
        assertEquals("已连续签到1天", text(activity.inviteTv));
        List<CellSignIncRanking> rows = find(activity.getWindow().getDecorView(), CellSignIncRanking.class);
        assertEquals("1", text(rows.get(0).rankingTv));
        assertEquals("2", text(rows.get(1).rankingTv));
        assertEquals("连续签到1天", text(rows.get(1).signInTv));
        // Both have signed in for one day, so the names are compared as a set, without fixing
        // their order.
        assertEquals(new HashSet<>(Arrays.asList("user13800007701", myName)),
                new HashSet<>(Arrays.asList(text(rows.get(0).userName), text(rows.get(1).userName))));

        activity.inviteBtn.performClick();
        // The share dialog is added by posted work, so the looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment"));
    }
}
