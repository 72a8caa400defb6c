/*
 * Checks the IM wrapper against the local server. A team message sent by one member reaches the
 * other member and appears in the team's history, and a login with a wrong token is neither
 * retried nor reported as enabled. setUp initialises the wrapper and starts collecting received
 * messages, and tearDown stops collecting and logs out, so each test begins logged out. imLogin
 * and result turn the asynchronous login and SDK calls into blocking steps by polling with Wait.
 */
package com.im;

import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMSdkTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Received messages are appended in arrival order; the team test expects exactly one.
     */
    private final List<IMMessage> received = new ArrayList<>();
    private final Observer<List<IMMessage>> receiveObserver = received::addAll;

    @Before
    public void setUp() {
        SimpleIMSdk.getInstance.init(RuntimeEnvironment.getApplication(), () -> true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
    }

    @After
    public void tearDown() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        SimpleIMSdk.getInstance.logout();
    }

    /**
     * Logs in with the userID and token of the app's phone login, and waits for the IM SDK to be enabled.
     */
    private static void imLogin(Fixtures.User user) {
        // A one-element array lets the callback lambda set it.
        boolean[] enabled = {false};
        SimpleIMSdk.getInstance.login(user.userID, user.token);
        // The callback is registered after the login call starts, and the wait relies on it still
        // firing once the SDK is enabled.
        SimpleIMSdk.getInstance.registerGetImSdkEnableStatusCallback(() -> enabled[0] = true);
        Wait.until(() -> enabled[0]);
    }

    /**
     * Turns an InvocationFuture into its result. The callback stores the code and the result, the
     * wait polls until the code is nonzero, and any code other than 200 fails the test before the
     * result is read.
     */
    private static <T> T result(InvocationFuture<T> future) {
        List<T> results = new ArrayList<>();
        int[] code = {0};
        future.setCallback(new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int resultCode, T result, Throwable exception) {
                code[0] = resultCode;
                results.add(result);
            }
        });
        Wait.until(() -> code[0] != 0);
        assertEquals(200, code[0]);
        return results.get(0);
    }

    @Test
    public void teamMessageOfOneMemberReachesTheOtherAndItsHistory() {
        Fixtures.User sender = Fixtures.newUser("13900000001");
        Fixtures.User receiver = Fixtures.newUser("13900000002");
        // The receiver joins the tribe first and is then named as a member when the team is
        // created inside it.
        String tribeId = Fixtures.newTribe(sender, "tribe");
        Fixtures.joinTribe(receiver, tribeId);
        String teamId = Fixtures.newTeam(sender, tribeId, "team", receiver);

        imLogin(sender);
        // Waiting for the 200 acknowledgement before logging out makes sure the message was
        // accepted before the receiver logs in.
        result(NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "hello team"), false));
        SimpleIMSdk.getInstance.logout();

        imLogin(receiver);
        // The message sent while the receiver was offline arrives after its login through the
        // receive observer.
        Wait.until(() -> received.size() == 1);
        IMMessage message = received.get(0);
        assertEquals(sender.userID, message.getFromAccount());
        assertEquals(teamId, message.getSessionId());
        // For a text message, descOfMsg gives back the text that was sent.
        assertEquals("hello team", IMTools.descOfMsg(message));

        // An empty message of the team session anchors a query toward older messages, up to 20.
        // Only the one sent message exists, with the same UUID as the received copy.
        List<IMMessage> history = result(NIMClient.getService(MsgService.class).queryMessageListEx(
                MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, 0), QueryDirectionEnum.QUERY_OLD, 20, true));
        assertEquals(1, history.size());
        assertEquals(message.getUuid(), history.get(0).getUuid());
    }

    @Test
    public void wrongTokenIsNotRetriedAndEnablesNothing() throws InterruptedException {
        Fixtures.User user = Fixtures.newUser("13900000003");
        boolean[] enabled = {false};
        SimpleIMSdk.IImSdkEnableCallback callback = () -> enabled[0] = true;
        SimpleIMSdk.getInstance.registerGetImSdkEnableStatusCallback(callback);
        List<StatusCode> statuses = new ArrayList<>();
        Observer<StatusCode> statusObserver = statuses::add;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

        // Prefixing the token keeps the user real but makes the token wrong; PWD_ERROR is the
        // status waited for.
        SimpleIMSdk.getInstance.login(user.userID, "not-" + user.token);
        Wait.until(() -> statuses.contains(StatusCode.PWD_ERROR));
        // A retry would start 5 s after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The sleep lets work on other threads post back to the main looper before the final idle
        // runs it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // One LOGINING entry shows that the wrong-token failure led to no second attempt.
        assertEquals(1, Collections.frequency(statuses, StatusCode.LOGINING));
        assertFalse(enabled[0]);
        // The observer and callback are locals, so they are removed here rather than in tearDown.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        SimpleIMSdk.getInstance.unregisterGetImSdkEnableStatusCallback(callback);
    }
}
