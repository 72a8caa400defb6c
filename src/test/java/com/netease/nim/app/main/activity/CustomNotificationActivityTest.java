package com.netease.nim.app.main.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.im.SimpleIMSdk;
import com.netease.nim.app.main.helper.CustomNotificationCache;
import com.renvodex.app.custom_notification.CellCustomNotificaltionList;
import com.renvodex.app.custom_notification.CustomNotificationTestTools;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private ActivityController<MainActivityDiscord> main;
    private ActivityController<CustomNotificationActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.destroy();
        }
        if (main != null) {
            main.destroy();
        }
        SimpleIMSdk.getInstance.logout();
    }

    /** The tribe's lord in the app and in IM, with the notification list open (nothing in the app opens it: its intent). */
    private Tribe lordWithTheListOpen(String phone) {
        appStarted();
        LoginNetRespondBean lord = Net.login(phone, "Lord");
        imLoginAsTheApp(lord);
        Tribe tribe = myTribe("JoinTribe");
        screen = Robolectric.buildActivity(CustomNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomNotificationActivity.class)).setup();
        return tribe;
    }

    /** A join request (type "7", not yet dealt with) as an applicant's client sends it; without the tribe image if asked. */
    private static String joinRequest(Tribe tribe, boolean withImage) {
        JsonObject content = new JsonObject();
        content.addProperty("id", "7");
        content.addProperty("content", "申请加入");
        content.addProperty("tribeID", tribe.getTribeID());
        content.addProperty("tribeName", "JoinTribe");
        if (withImage) {
            content.addProperty("tribeImg", "");
        }
        content.addProperty("applyJoinType", 0);
        return content.toString();
    }

    /** The list's row showing the text, laid out on a phone screen; null while there is none. */
    private CellCustomNotificaltionList row(String text) {
        layout(screen.get());
        for (int i = 0; i < screen.get().xRecyclerView.getChildCount(); i++) {
            View child = screen.get().xRecyclerView.getChildAt(i);
            if (child instanceof CellCustomNotificaltionList && findText(child, text) != null) {
                return (CellCustomNotificaltionList) child;
            }
        }
        return null;
    }

    private boolean joined(Fixtures.User user, Tribe tribe) {
        return Fixtures.post(user, "tribe/tribeInfo/gettribeownerinfo", "tribeID", tribe.getTribeID()).get("haveJoin").getAsInt() == 1;
    }

    @Test
    public void agreeToATribeJoinRequest() throws Exception {
        Fixtures.User applicant = Fixtures.newUser("13800008302");
        main = MainTestTools.startApp("13800008301", null);
        imLoginAsTheApp();
        Tribe tribe = myTribe("JoinTribe");
        String lord = LoginManageSingleton.getInstance.getUserId();

        // the request comes while the lord is elsewhere in the app; he opens the list afterwards
        CustomNotificationTestTools.send(applicant, lord, "P2P", joinRequest(tribe, true), "我想加入JoinTribe");
        Wait.until(() -> CustomNotificationCache.getInstance().getCustomNotification().stream()
                .anyMatch(n -> "我想加入JoinTribe".equals(n.getApnsText())));
        screen = Robolectric.buildActivity(CustomNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomNotificationActivity.class)).setup();
        Wait.until(() -> row("我想加入JoinTribe") != null);
        tap(row("我想加入JoinTribe"), "同意");

        Wait.until(() -> findText(row("我想加入JoinTribe"), "已同意") != null);
        assertTrue(joined(applicant, tribe));
        Wait.until(() -> "已快马加鞭告诉他去啦~".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reply = CustomNotificationTestTools.received(applicant).get(0);
        assertEquals("8", reply.get("id").getAsString());
        assertEquals("已同意你加入JoinTribe", reply.get("content").getAsString());
    }

    @Test
    public void rejectOnlyRepliesARequestMissingAKeyIsRefusedAndOtherNoticesOfferNoChoice() throws Exception {
        Tribe tribe = lordWithTheListOpen("13800008311");
        Fixtures.User rejected = Fixtures.newUser("13800008312");
        Fixtures.User incomplete = Fixtures.newUser("13800008313");
        Fixtures.User other = Fixtures.newUser("13800008314");
        String lord = LoginManageSingleton.getInstance.getUserId();

        CustomNotificationTestTools.send(rejected, lord, "P2P", joinRequest(tribe, true), "A想加入");
        CustomNotificationTestTools.send(incomplete, lord, "P2P", joinRequest(tribe, false), "B想加入");
        CustomNotificationTestTools.send(other, lord, "P2P", "{\"id\":\"8\",\"content\":\"已同意你加入X\"}", "已同意你加入X");
        Wait.until(() -> row("A想加入") != null && row("B想加入") != null && row("已同意你加入X") != null);
        assertNull(findText(row("已同意你加入X"), "同意"));

        tap(row("B想加入"), "同意");
        assertTrue(ShadowToast.showedToast("tribeImg 参数缺失"));
        assertEquals("tribeID || tribeName 参数为空", ShadowToast.getTextOfLatestToast());

        tap(row("A想加入"), "拒绝");
        Wait.until(() -> findText(row("A想加入"), "已拒绝") != null);
        Wait.until(() -> "已快马加鞭告诉他去啦~".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> replies = CustomNotificationTestTools.received(rejected);
        assertEquals("已拒绝你加入JoinTribe", replies.get(0).get("content").getAsString());
        assertTrue(!joined(rejected, tribe) && !joined(incomplete, tribe));
    }
}
