/*
 * Drives the app's network engine singleton against the local test server and, for the envelope
 * and cookie cases, against a small JDK HttpServer on loopback. Each domain-bean test hands a
 * Recorder to requestDomainBean and waits until its final onEnd(result, ...) arrives. It then
 * checks the exact callback order, the error code and that the callbacks ran on the main looper.
 * Several tests re-point the singleton engine at other base URLs, so initEngine resets it before
 * every test and the canned server is stopped after each one.
 */
package core_lib.engine_helper;

import android.os.Looper;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRequestBean;
import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Logout.LogoutNetRequestBean;
import core_lib.domainbean_model.Logout.LogoutNetRespondBean;
import core_lib.event_bus.TokenInvalidEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppNetworkEngineSingletonTest {
    /**
     * The rule runs the local server for each test; the 404 test appends an unknown path to its
     * base URL.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** Records the callbacks in order, and whether each ran on the main thread. */
    private static class Recorder<T> extends IRespondBeanAsyncResponseListener<T> {
        /**
         * Every callback appends here, so a test can compare the whole sequence, e.g. begin,
         * success, end, end:SUCCESS.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Starts true and is ANDed at each recorded callback, so one callback off the main looper
         * makes it false for good; onBegin is appended directly and is not part of this check.
         */
        boolean allOnMainThread = true;
        T bean;
        ErrorBean error;

        private void record(String call) {
            calls.add(call);
            allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onBegin() {
            calls.add("begin");
        }

        @Override
        public void onSuccess(T respondBean) {
            // Kept so the success test can read systemTime from the parsed bean.
            bean = respondBean;
            record("success");
        }

        @Override
        public void onFailure(ErrorBean errorBean) {
            error = errorBean;
            record("failure");
        }

        @Override
        public void onEnd() {
            record("end");
        }

        @Override
        public void onEnd(NetRequestResultEnum result, T respondBean, ErrorBean errorBean) {
            // Appends the result enum to the name, giving entries such as end:FAILURE that ended()
            // looks for.
            record("end:" + result);
        }

        /**
         * True once the final onEnd overload has run, which is the last entry in every sequence
         * these tests expect, so no callback is still pending after waiting on it.
         */
        boolean ended() {
            return calls.stream().anyMatch(c -> c.startsWith("end:"));
        }
    }

    @Before
    public void initEngine() {
        // Re-points the shared engine at the main URL, undoing any init to another address from an
        // earlier test.
        AppNetworkEngineSingleton.getInstance.init(RuntimeEnvironment.getApplication(), false, MyAppConfigManage.getInstance.getMainUrl());
    }

    /**
     * Starts the request and blocks in Wait.until until ended() holds; the recorder's type comes
     * from the caller's assignment, not from the request bean.
     */
    private <T> Recorder<T> request(Object netRequestBean) {
        Recorder<T> recorder = new Recorder<>();
        AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, recorder);
        Wait.until(recorder::ended);
        return recorder;
    }

    private static void assertFailure(Recorder<?> recorder, int code) {
        // A failed request must get exactly one onFailure and no onSuccess, and must still go
        // through both end callbacks.
        assertEquals(Arrays.asList("begin", "failure", "end", "end:FAILURE"), recorder.calls);
        assertEquals(code, recorder.error.getCode());
        assertTrue(recorder.allOnMainThread);
    }

    @Test
    public void serverTimeArrivesAsParsedRespondBeanOnMainThread() {
        Recorder<GetCorrectTimeNetRespondBean> recorder = new Recorder<>();
        INetRequestHandle handle = AppNetworkEngineSingleton.getInstance.requestDomainBean(new GetCorrectTimeNetRequestBean(), recorder);
        Wait.until(recorder::ended);

        assertEquals(Arrays.asList("begin", "success", "end", "end:SUCCESS"), recorder.calls);
        assertTrue(recorder.allOnMainThread);
        // The parsed time must be within one minute of the local clock, e.g. a server time 59 000
        // ms off still passes.
        assertTrue(Math.abs(recorder.bean.getSystemTime() - System.currentTimeMillis()) < 60_000);
        // Once the callbacks are done, the returned handle reports that it holds no running
        // request.
        assertTrue(handle.isIdle());
    }

    @Test
    public void serverStatusOtherThanOnePassesItsCodeAndMsg() {
        // The test expects this phone's login to end in onFailure with the app's
        // PhoneIsNotRegister code and a non-empty message.
        Recorder<LoginNetRespondBean> recorder = request(new LoginNetRequestBean("13800000009", "secret"));

        assertFailure(recorder, AppErrorCodeEnum.Server_Custom_Error_PhoneIsNotRegister.getCode());
        assertTrue(!recorder.error.getMsg().isEmpty());
    }

    public static class TokenInvalidSubscriber {
        /**
         * volatile so that a write from whichever thread posts the event is seen by the test
         * thread.
         */
        volatile boolean posted;

        @Subscribe
        public void onEvent(TokenInvalidEvent event) {
            posted = true;
        }
    }

    @Test
    public void expiredTribeTokenPostsTokenInvalidEvent() {
        // Stores a logged-in user with a stale tribeToken, so that, as the test expects, the
        // logout request is answered with the token-invalid code.
        LoginManageSingleton.getInstance.updateLoginUserInfo(new Gson().fromJson(
                "{\"userID\":\"u-stale\",\"userState\":\"Normal\",\"tribeToken\":\"stale-token\"}", LoginNetRespondBean.class));
        TokenInvalidSubscriber subscriber = new TokenInvalidSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            Recorder<LogoutNetRespondBean> recorder = request(new LogoutNetRequestBean());

            assertFailure(recorder, AppErrorCodeEnum.Server_Custom_Error_TokenInvalid.getCode());
            assertTrue(subscriber.posted);
        } finally {
            // Unregistering and logging out in finally keeps the subscriber and the stale login
            // out of later tests, even when an assertion fails.
            EventBus.getDefault().unregister(subscriber);
            LoginManageSingleton.getInstance.logout(null);
        }
    }

    @Test
    public void non2xxHttpStatusBecomesTheErrorCode() {
        // With a path the server doesn't serve appended to the base, every request answers 404,
        // and the engine passes that status on as the error code.
        AppNetworkEngineSingleton.getInstance.init(RuntimeEnvironment.getApplication(), false, server.get().baseUrl() + "/no-such-api");

        assertFailure(request(new GetCorrectTimeNetRequestBean()), 404);
    }

    /** The local server never sends these: a canned answer (with a cookie) from a tiny JDK server. */
    private HttpServer cannedServer;
    /**
     * volatile because the handler writes it on the HttpServer's thread while the test reads it on
     * its own.
     */
    private volatile String lastCookieHeader;

    /**
     * Stops any earlier canned server first, so one test may call this twice with different
     * bodies.
     */
    private void useCannedServer(String body) throws Exception {
        if (cannedServer != null) {
            cannedServer.stop(0);
        }
        // Port 0 lets the OS pick a free loopback port; backlog 0 uses the system default.
        cannedServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cannedServer.createContext("/", exchange -> {
            // Records the Cookie header of the latest request, null when the client sent none.
            lastCookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every answer sets the same cookie, so the cookie test can see it stored and then
            // sent back.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=s1; Path=/");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        cannedServer.start();
        // Points the engine at the port the new server actually got.
        AppNetworkEngineSingleton.getInstance.init(RuntimeEnvironment.getApplication(), false,
                "http://127.0.0.1:" + cannedServer.getAddress().getPort());
    }

    @After
    public void stopCannedServer() {
        if (cannedServer != null) {
            cannedServer.stop(0);
        }
    }

    @Test
    public void envelopeWithoutStatusOrDataFails() throws Exception {
        // Valid JSON without status must fail with the missing-error-code-field code, even though
        // data is present.
        useCannedServer("{\"msg\":\"\",\"data\":{\"systemTime\":5}}");
        assertFailure(request(new GetCorrectTimeNetRequestBean()), NetErrorCodeEnum.Server_LostErrorCodeField.getCode());

        // With status present but data absent, the error becomes the missing-data-field code.
        useCannedServer("{\"status\":1,\"msg\":\"\"}");
        assertFailure(request(new GetCorrectTimeNetRequestBean()), NetErrorCodeEnum.Server_LostDataField.getCode());
    }

    @Test
    public void cookiesAreKeptForLaterRequestsAndCleared() throws Exception {
        useCannedServer("{\"status\":1,\"msg\":\"\",\"data\":{\"systemTime\":5}}");
        request(new GetCorrectTimeNetRequestBean());
        // The stored cookie string keeps a trailing semicolon, while the header sent with the next
        // request is just sid=s1.
        assertEquals("sid=s1;", AppNetworkEngineSingleton.getInstance.getCookie());

        request(new GetCorrectTimeNetRequestBean());
        assertEquals("sid=s1", lastCookieHeader);

        AppNetworkEngineSingleton.getInstance.clearCookie();
        assertEquals("", AppNetworkEngineSingleton.getInstance.getCookie());
    }

    @Test
    public void uploadedImageCanBeDownloadedWithProgress() throws Exception {
        File image = File.createTempFile("upload", ".png");
        // 20 000 zero bytes; the same count is later expected as both download progress values.
        Files.write(image.toPath(), new byte[20_000]);
        List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous listener hand the upload result back to the test.
        UploadFileInfoFromServer[] uploaded = new UploadFileInfoFromServer[1];
        AppNetworkEngineSingleton.getInstance.requestImageUpload(image.getPath(), new IUploadFileAsyncHttpResponseListener() {
            public void onBegin() { calls.add("begin"); }
            public void onProgress(float progress) { calls.add("progress"); }
            public void onSuccess(UploadFileInfoFromServer info) { uploaded[0] = info; calls.add("success"); }
            public void onFailure(ErrorBean errorBean) { calls.add("failure " + errorBean); }
            public void onEnd() { calls.add("end"); }
        });
        Wait.until(() -> calls.contains("end"));
        // Success must be the last callback before end, with at least one progress report before
        // it.
        assertEquals("success", calls.get(calls.size() - 2));
        assertTrue(calls.contains("progress"));

        // Downloads next to the uploaded file so the two can be compared byte for byte.
        File saved = new File(image.getPath() + ".down");
        long[] progress = new long[2];
        AppNetworkEngineSingleton.getInstance.requestFileDownload(uploaded[0].getFileUrl(), saved, new IFileAsyncHttpResponseListener() {
            public void onBegin() { }
            public void onProgress(long current, long total) { progress[0] = current; progress[1] = total; }
            public void onSuccess(File file, String responseBody) { calls.add("downloaded"); }
            public void onFailure(ErrorBean error) { calls.add("failure " + error); }
            public void onEnd() { calls.add("download end"); }
        });
        Wait.until(() -> calls.contains("download end"));
        assertTrue(calls.contains("downloaded"));
        // The last progress call must report all 20 000 bytes, both as current and as total.
        assertEquals(20_000, progress[0]);
        assertEquals(20_000, progress[1]);
        assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void cancelledRequestGetsNoMoreCallbacks() {
        Recorder<GetCorrectTimeNetRespondBean> cancelled = new Recorder<>();
        INetRequestHandle handle = AppNetworkEngineSingleton.getInstance.requestDomainBean(new GetCorrectTimeNetRequestBean(), cancelled);
        // Cancels right after starting, and the handle must be idle at once.
        handle.cancel();
        assertTrue(handle.isIdle());

        // a later request on the same engine completes, by then the cancelled one has answered too
        request(new GetCorrectTimeNetRequestBean());
        Wait.until(() -> true);
        // Only the begin recorded before the cancel may appear for the cancelled request.
        assertEquals(Arrays.asList("begin"), cancelled.calls);
    }
}
