/*
 * Follows a tribe owner from the main screen's drawer header to the tribe home page, through the
 * tribe menu's invite row, to the Weibo button of the share dialog. It then checks that the Weibo
 * app is launched and that the share reward is credited on the server. The short-URL singleton is
 * reset before the test and the IM SDK logged out after it.
 */
package com.renvodex.app.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.im.SimpleIMSdk;
import com.ixvavio.K3VDwzSingleton;
import com.renvodex.app.R;
import com.renvodex.app.team.activity.TeamListActivity;

import core_lib.domainbean_model.FractionList.FractionListNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRespondBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareLaunchJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // a fresh process: no short-URL request left from before (the singleton's state is static)
        K3VDwzSingleton.getInstance.cancel();
    }

    @After
    public void tearDown() {
        SimpleIMSdk.getInstance.logout();
    }

    @Test
    public void aTribeSharedToWeiboOpensWeiboAndEarnsTheReward() {
        Fixtures.User lord = Fixtures.newUser("13800010901");
        Fixtures.newTribe(lord, "LaunchTribe");
        MainActivityDiscord main = MainTestTools.startApp(lord.phone, null).get();
        Wait.until(() -> "LaunchTribe".equals(((TextView) main.findViewById(R.id.tribe_name_textView)).getText().toString()));
        main.findViewById(R.id.drawer_header_layout).performClick();
        // The header click only records an intent, so the home activity is built from that intent
        // by hand.
        TeamListActivity home = Robolectric.buildActivity(TeamListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TribeHomePageFragment page = (TribeHomePageFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_main);
        // the tribe menu's invite row
        page.mToolBar.getMenu().performIdentifierAction(page.mToolBar.getMenu().getItem(0).getItemId(), 0);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("TribeOptionDialogFragment") != null);
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TribeOptionDialogFragment")).getDialog()
                .findViewById(R.id.invite_members_button).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment") != null);

        // Weibo, once the dialog has its short link
        Dialog share = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment")).getDialog();
        // The button is clicked again on each poll while the dialog still shows, since sharing
        // waits for the short link; the dialog closing marks the share as started.
        Wait.until(() -> {
            if (share.isShowing()) {
                share.findViewById(R.id.weibo_imageView).performClick();
            }
            return !share.isShowing();
        });
        assertEquals(new ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity"),
                shadowOf(home).getNextStartedActivity().getComponent());
        // The reward is confirmed by a toast once the server has credited it.
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's score list then shows 10 for relayed Weibo shares.
        assertEquals(10, Net.<FractionListNetRespondBean>ok(new FractionListNetRequestBean()).getRelayWeibo());
    }
}
