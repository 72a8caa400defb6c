package com.renvodex.app.login_register;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.chat_page.P2PMessageBigFragmnet;
import com.renvodex.app.chat_page.TeamMessageBigFragment;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.message_center.activity.MessageListActivity;
import com.renvodex.app.tools.LastChatingPagerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UserPushSettings.PushModel;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import start.AppStart;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchJobsTest {
    /** A push whose jump opens the system message list (banner category 13). */
    private static final String PUSH = "{\"title\":\"通知\",\"content\":\"新消息\",\"jump\":{\"category\":13,\"content\":\"\"}}";

    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private AppStart app;

    @Before
    public void setUp() {
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG",
                MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
    }

    /** A user who logged in on an earlier run, kept as the app's login keeps him (login cache, IM account). */
    static LoginNetRespondBean loggedIn(String phone) {
        LoginNetRespondBean user = Net.login(phone, "user" + phone.substring(7));
        Preferences.saveUserAccount(user.getUserID());
        Preferences.saveUserToken(user.getToken());
        return user;
    }

    @Test
    public void job1_1_startRoutesALoggedInUserToTheMainScreen() {
        loggedIn("13800001101");
        app = new AppStart().launch(null);
        app.until(MainActivityDiscord.class);
        Wait.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    @Test
    public void aPushTapAJumpExtraAndADeepLinkOpenTheirJumpFromTheMainScreen() {
        loggedIn("13800001102");
        PushModel push = new Gson().fromJson(PUSH, PushModel.class);
        app = new AppStart().launch(LaunchActivity.newActivityIntentWithPushModel(RuntimeEnvironment.getApplication(), push));
        app.until(MessageListActivity.class);

        app.open(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("jump", PUSH));
        app.until(MessageListActivity.class);

        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("renvodex://app/open?params=" + Uri.encode(PUSH)))
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        app.until(MessageListActivity.class);
    }

    @Test
    public void imNotificationTapsOpenTheirChat() {
        Fixtures.User owner = Fixtures.newUser("13800001103");
        Fixtures.User friend = Fixtures.newUser("13800001104");
        String tribe = Fixtures.newTribe(owner, "NotifyTribe");
        String team = Fixtures.newTeam(owner, tribe, "NotifyTeam", friend);
        loggedIn(owner.phone);
        app = new AppStart().launch(null);
        app.until(MainActivityDiscord.class);
        Wait.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);

        MainActivityDiscord main = openNotification(MessageBuilder.createTextMessage(friend.userID, SessionTypeEnum.P2P, "hi"));
        assertTrue(chat(main) instanceof P2PMessageBigFragmnet);
        assertEquals(friend.userID, chat(main).getArguments().getString("account"));

        main = openNotification(MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, "hi all"));
        assertTrue(chat(main) instanceof TeamMessageBigFragment);
        assertEquals(team, chat(main).getArguments().getString("account"));
        assertEquals(tribe, LastChatingPagerManager.getInstance.getTribeID());
    }

    @Test
    public void anExitIntentQuitsTheApp() {
        loggedIn("13800001105");
        app = new AppStart();
        assertTrue(quits(() -> app.launch(new Intent().putExtra(GlobalConstant.ExitApp, true))));
    }

    @Test
    public void job1_9_doubleBackExits() {
        loggedIn("13800001106");
        app = new AppStart().launch(null);
        MainActivityDiscord main = app.until(MainActivityDiscord.class);
        main.closeDrawer();
        app.run(Duration.ofSeconds(1));
        main.onBackPressed();
        app.run(Duration.ofSeconds(1));
        assertTrue(main.isDrawerOpen());
        main.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(quits(() -> {
            main.onBackPressed();
            app.until(MainActivityDiscord.class);
        }));
    }

    private MainActivityDiscord openNotification(IMMessage message) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Arrays.asList(message))));
        return app.until(MainActivityDiscord.class);
    }

    private static Fragment chat(MainActivityDiscord main) {
        return main.getSupportFragmentManager().findFragmentByTag("TeamMessageBigFragment");
    }

    /** Whether the action ends in System.exit, which is stopped here so that the tests go on. */
    static boolean quits(Runnable action) {
        class Quit extends SecurityException {
        }
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Quit();
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof Quit) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
