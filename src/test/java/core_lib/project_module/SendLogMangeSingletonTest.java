/*
 * Tests the debug-log queue of the log-sender singleton. Logs handed to sendDebugLog are posted
 * later from the main looper, which the tests drive forward on Robolectric's clock. The first test
 * checks the delay against the local server. The second uses its own JDK server that answers 500,
 * then 404, then success, and reads from the arrival order which logs are sent again.
 */
package core_lib.project_module;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import core_lib.domainbean_model.DebugLog.DebugLogNetRequestBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log queue (nothing in the app sends logs yet); the report queue is tested with the report screen. */
@RunWith(RobolectricTestRunner.class)
public class SendLogMangeSingletonTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private static DebugLogNetRequestBean log(String text) {
        // Only the log text varies; the first test looks for it, and the canned server uses it to
        // tell the two logs apart.
        return new DebugLogNetRequestBean("crash", text, "1.0.0", "1", "Pixel", "15", "official", "u1");
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        Wait.until(() -> {
            // Each poll moves the main looper's clock 5 s on, so delayed sends come due while Wait
            // keeps polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void aDebugLogReachesTheServerFifteenSecondsLater() {
        SendLogMangeSingleton.getInstance.init(RuntimeEnvironment.getApplication(), AppNetworkEngineSingleton.getInstance.getNetworkEngine());
        SendLogMangeSingleton.getInstance.sendDebugLog(log("boom at start"));
        // At 14 s the log must not yet have reached the server; the next 5 s step passes the 15 s
        // mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(server.get().debugLogs().isEmpty());
        waitFor(() -> server.get().debugLogs().size() == 1);
        assertTrue(server.get().debugLogs().get(0).toString().contains("\"log\":\"boom at start\""));
    }

    @Test
    public void aFailedLogGoesToTheEndOfTheQueueAndIsRetriedUnlessTheServerHasNoSuchApi() throws Exception {
        // the local server answers every log: a server of the test's own answers 500, then 404, then the envelope
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        canned.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any body not mentioning first is counted as second, since only these two logs are
            // sent.
            received.add(body.contains("first") ? "first" : "second");
            byte[] ok = "{\"status\":1,\"msg\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            // The status depends on how many requests came before: the 1st gets 500, the 2nd 404,
            // and every later one 200.
            int status = received.size() == 1 ? 500 : received.size() == 2 ? 404 : 200;
            // A length of -1 sends the error answers with no body.
            exchange.sendResponseHeaders(status, status == 200 ? ok.length : -1);
            if (status == 200) {
                exchange.getResponseBody().write(ok);
            }
            exchange.close();
        });
        canned.start();
        try {
            AppNetworkEngineSingleton.getInstance.init(RuntimeEnvironment.getApplication(), false,
                    "http://127.0.0.1:" + canned.getAddress().getPort());
            SendLogMangeSingleton.getInstance.init(RuntimeEnvironment.getApplication(), AppNetworkEngineSingleton.getInstance.getNetworkEngine());
            SendLogMangeSingleton.getInstance.sendDebugLog(log("first"));
            SendLogMangeSingleton.getInstance.sendDebugLog(log("second"));
            waitFor(() -> received.size() == 3);
            // Another 90 s of clock and a short sleep give any further resend time to arrive. The
            // list must still hold only three entries: first failed, came back after second, and
            // second, answered 404, was not sent again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            Thread.sleep(300);
            assertEquals(Arrays.asList("first", "second", "first"), received);
        } finally {
            canned.stop(0);
        }
    }
}
