package com.prinevik;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.yigangsignin.YIGangSigninManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import core_lib.domainbean_model.Signin.YIGangSigninModel;
import core_lib.domainbean_model.SignInRankList.SignInRankListNetRequestBean;
import core_lib.domainbean_model.SignInRankList.SignInRankListNetRespondBean;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SigninButtonTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    @Test
    public void dailySignin() {
        Fixtures.User owner = Fixtures.newUser("13800007101");
        Fixtures.User me = Fixtures.newUser("13800007102");
        String tribe = Fixtures.newTribe(owner, "SigninTribe");
        Fixtures.joinTribe(me, tribe);
        MainActivityDiscord main = MainTestTools.startApp(me.phone, null).get();
        TextView tribeName = main.findViewById(R.id.tribe_name_textView);
        Wait.until(() -> "SigninTribe".equals(tribeName.getText().toString()));
        SigninButton button = main.findViewById(R.id.signinButton);
        assertEquals("签到", button.signinDay.getText().toString());

        button.performClick();
        Wait.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已连续签到0天", button.signinDay.getText().toString());
        assertTrue(GlobalDataCacheForDiskTools.getSigninMap().get(tribe).isTodayIsSignin());
        SignInRankListNetRespondBean ranking = Net.ok(new SignInRankListNetRequestBean(0, tribe));
        assertEquals(me.userID, ranking.getList().get(0).getUserID());

        // once a day: the server turns a second sign-in down
        button.performClick();
        Wait.until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSignedStateIsDrawnUntil23OClockChinaTimeAndThenCleared() {
        appStarted();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SigninButton button = new SigninButton(host);
        String tribe = "rollover" + System.nanoTime();
        button.setTribeID(tribe);
        YIGangSigninManager.getInstance.updataYIGangSigninModel(tribe, new YIGangSigninModel(tribe, true, 4));

        Date threshold = button.getTomorrowZerolast10min();
        Calendar china = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        china.setTime(threshold);
        assertEquals(23, china.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, china.get(Calendar.MINUTE));
        button.updateSigninButtonState();
        assertEquals("已连续签到4天", button.signinDay.getText().toString());
        boolean past = new Date().after(threshold);
        button.updateSigninButtonState();
        assertEquals(past ? "签到" : "已连续签到4天", button.signinDay.getText().toString());
    }
}
