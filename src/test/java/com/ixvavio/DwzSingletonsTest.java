/*
 * Exercises three short-URL services against the local server started by the rule: the Baidu and
 * K3V singletons through asynchronous listeners, and Sina through a blocking call. Each
 * asynchronous request is captured by a Recorder that logs its callbacks in order, and a test
 * waits until an "end:" entry appears before asserting. The target helper then opens the returned
 * short URL without following redirects, to read where it points. One test points a service at a
 * missing path by changing its system property, and restores the property in a finally block so
 * later tests see the original value.
 */
package com.ixvavio;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DwzSingletonsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Variants append "&s=2", "&other" or "&next" to this URL, so each answer can be matched to
     * the request that made it.
     */
    private static final String LONG_URL = "http://share.app.example/guide.html?type=1&tribeID=t1";

    /** Records the callbacks of one short-URL request. */
    private static class Recorder<T> extends IRespondBeanAsyncResponseListener<T> {
        /**
         * A copy-on-write list, because the callbacks may run on a thread other than the test's
         * while the test polls ended() and compares the list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        T response;
        ErrorBean error;

        @Override
        public void onBegin() {
            calls.add("begin");
        }

        @Override
        public void onSuccess(T response) {
            this.response = response;
            calls.add("success");
        }

        @Override
        public void onFailure(ErrorBean error) {
            this.error = error;
            calls.add("failure");
        }

        @Override
        public void onEnd(NetRequestResultEnum result, T response, ErrorBean error) {
            // The result's name is part of the entry, so "end:SUCCESS" and "end:FAILURE" tell the
            // outcomes apart in the asserted lists.
            calls.add("end:" + result);
        }

        boolean ended() {
            // The tests expect onEnd to come last after either success or failure, so its entry
            // marks the request as finished.
            return calls.stream().anyMatch(c -> c.startsWith("end:"));
        }
    }

    /** Where the short URL sends a browser. */
    private static String target(String shortUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(shortUrl).openConnection();
        // If redirects were followed, the Location header would be lost; the 302 check also
        // asserts that the short URL answers with a redirect.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    @Test
    public void baiduAndSinaShortUrlsLeadToTheLongUrl() throws Exception {
        Recorder<BaiduDwzSingleton.BaiDuDwzResponse> baidu = new Recorder<>();
        BaiduDwzSingleton.getInstance.requestShortUrl(LONG_URL, baidu);
        Wait.until(baidu::ended);
        // The full order is checked: begin, then success, then end, with no failure in between.
        assertEquals(Arrays.asList("begin", "success", "end:SUCCESS"), baidu.calls);
        assertEquals(LONG_URL, target(baidu.response.getShortUrl()));

        // The blocking call returns the response directly, so no wait is needed; the distinct
        // "&s=2" URL proves the short URL leads to this request and not to the earlier one.
        SinaWeiboDwzSingleton.SinaWeiboDwzResponse sina = SinaWeiboDwzSingleton.requestShortUrlBlock(LONG_URL + "&s=2");
        assertEquals(LONG_URL + "&s=2", target(sina.getShortUrlList().get(0)));
    }

    @Test
    public void aRequestWhileOneRunsIsRefusedAndACancelledOneAnswersNothing() {
        Recorder<K3VDwzSingleton.K3VDwzResponse> first = new Recorder<>();
        Recorder<K3VDwzSingleton.K3VDwzResponse> second = new Recorder<>();
        K3VDwzSingleton.getInstance.requestShortUrl(LONG_URL, first);
        // This request is issued while the first is still running.
        K3VDwzSingleton.getInstance.requestShortUrl(LONG_URL + "&other", second);
        Wait.until(first::ended);
        assertEquals(LONG_URL, first.response.getLongUrl());
        // The refused request gets only a failure, with no begin and no end.
        assertEquals(Collections.singletonList("failure"), second.calls);

        Recorder<K3VDwzSingleton.K3VDwzResponse> cancelled = new Recorder<>();
        K3VDwzSingleton.getInstance.requestShortUrl(LONG_URL, cancelled);
        // Cancelling right after starting leaves the singleton free, as the next request is
        // accepted and answered.
        K3VDwzSingleton.getInstance.cancel();
        Recorder<K3VDwzSingleton.K3VDwzResponse> next = new Recorder<>();
        K3VDwzSingleton.getInstance.requestShortUrl(LONG_URL + "&next", next);
        Wait.until(next::ended);
        assertEquals(LONG_URL + "&next", next.response.getLongUrl());
        // This is checked only after the next request has ended, so any late callback of the
        // cancelled one would already have been recorded.
        assertEquals(Collections.singletonList("begin"), cancelled.calls);
    }

    @Test
    public void anEmptyUrlOrAFailingServiceEndsInFailure() throws Exception {
        Recorder<BaiduDwzSingleton.BaiDuDwzResponse> empty = new Recorder<>();
        // An empty URL fails inside the call itself: the list is read without waiting and holds
        // only "failure".
        BaiduDwzSingleton.getInstance.requestShortUrl("", empty);
        assertEquals(Collections.singletonList("failure"), empty.calls);

        String service = System.getProperty("renvodex.shortUrlBaidu");
        // A path the local server does not serve; the failure arrives through the full begin,
        // failure, end sequence with error code -1.
        System.setProperty("renvodex.shortUrlBaidu", server.get().baseUrl() + "/s/none");
        try {
            Recorder<BaiduDwzSingleton.BaiDuDwzResponse> failing = new Recorder<>();
            BaiduDwzSingleton.getInstance.requestShortUrl(LONG_URL, failing);
            Wait.until(failing::ended);
            assertEquals(Arrays.asList("begin", "failure", "end:FAILURE"), failing.calls);
            assertEquals(-1, failing.error.getCode());
        } finally {
            System.setProperty("renvodex.shortUrlBaidu", service);
        }

        service = System.getProperty("renvodex.shortUrlSina");
        System.setProperty("renvodex.shortUrlSina", server.get().baseUrl() + "/s/none");
        try {
            // The blocking call reports failure by throwing SimpleException; returning normally
            // fails the test.
            SinaWeiboDwzSingleton.requestShortUrlBlock(LONG_URL);
            fail();
        } catch (SimpleException e) {
            // The exception's message carries the HTTP status of the missing path.
            assertTrue(e.getMsg().contains("404"));
        } finally {
            System.setProperty("renvodex.shortUrlSina", service);
        }
    }
}
