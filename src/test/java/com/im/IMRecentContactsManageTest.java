/*
 * Checks that the recent-contacts manager fills its list when the app's IM wrapper logs in and
 * empties it at logout. One user first sends a message to another through the IM SDK directly, so
 * a recent contact exists while the manager still holds none. Logging in through SimpleIMSdk then
 * loads that contact, whose ID is the receiver's.
 */
package com.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMRecentContactsManageTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** Waits for the code an IM SDK call answers with. */
    private static class Answer<T> extends RequestCallbackWrapper<T> {
        /**
         * 0 means no answer yet; assertOk polls until the code changes and then requires 200, the
         * SDK's success code.
         */
        final AtomicInteger code = new AtomicInteger();

        @Override
        public void onResult(int code, T result, Throwable exception) {
            this.code.set(code);
        }

        void assertOk() {
            Wait.until(() -> code.get() != 0);
            assertEquals(200, code.get());
        }
    }

    @Test
    public void recentContactsAreLoadedAtIMLoginAndDroppedAtLogout() {
        Fixtures.User alice = Fixtures.newUser("13800000201");
        Fixtures.User bob = Fixtures.newUser("13800000202");

        // alice writes to bob once, outside the app's IM login
        Answer<LoginInfo> login = new Answer<>();
        NIMClient.getService(AuthService.class).login(new LoginInfo(alice.userID, alice.token)).setCallback(login);
        login.assertOk();
        Answer<Void> sent = new Answer<>();
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(bob.userID, SessionTypeEnum.P2P, "hi"), false).setCallback(sent);
        sent.assertOk();
        // After the direct session logs out, the manager's list is still empty, showing that
        // session did not fill it.
        NIMClient.getService(AuthService.class).logout();
        assertTrue(IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());

        // The wrapper is initialised with the application before its login is called.
        SimpleIMSdk.getInstance.init(RuntimeEnvironment.getApplication(), () -> true);
        SimpleIMSdk.getInstance.login(alice.userID, alice.token);
        // Loading happens after login without blocking it, so the test polls until the list has an
        // entry; the first entry is the receiver.
        Wait.until(() -> !IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());
        assertEquals(bob.userID, IMRecentContactsManage.getInstance.getRecentContacts().get(0).getContactId());

        SimpleIMSdk.getInstance.logout();
        // Logout empties the list immediately, with no wait.
        assertTrue(IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());
    }
}
