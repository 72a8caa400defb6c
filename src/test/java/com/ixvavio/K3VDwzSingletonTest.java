/*
 * Checks the K3V short-URL singleton against the local server. A successful request returns the
 * long URL unchanged and a short URL under the server's base URL, and an empty long URL fails. The
 * request helper folds both callbacks into one AtomicReference, holding the response on success or
 * the error message on failure, so a test either polls it or reads it at once.
 */
package com.ixvavio;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class K3VDwzSingletonTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // a fresh process: no short-URL request left from before (the singleton's state is static)
        K3VDwzSingleton.getInstance.cancel();
    }

    @Test
    public void shortUrlComesFromTheConfiguredService() {
        AtomicReference<Object> result = request("http://share.app.example/guide.html?type=1&tribeID=t1");
        // Polls until one of the callbacks has stored something.
        Wait.until(() -> result.get() != null);

        K3VDwzSingleton.K3VDwzResponse response = (K3VDwzSingleton.K3VDwzResponse) result.get();
        assertEquals("http://share.app.example/guide.html?type=1&tribeID=t1", response.getLongUrl());
        // The short URL is served by the rule's own server, so it must start with its base URL.
        assertTrue(response.getShortUrl().startsWith(server.get().baseUrl() + "/"));
    }

    @Test
    public void anEmptyLongUrlFailsAtOnce() {
        // Read at once without waiting: the empty-URL failure is delivered before requestShortUrl
        // returns.
        assertEquals("入参 longUrl 为空.", request("").get());
    }

    /** Asks for a short URL; the result holds the answer or the failure's message once it comes. */
    private static AtomicReference<Object> request(String longUrl) {
        // An atomic reference, so a value set on the callback's thread is visible to the test
        // thread that polls it.
        final AtomicReference<Object> result = new AtomicReference<>();
        // Only success and failure are overridden; begin and end keep the listener's base
        // behaviour.
        K3VDwzSingleton.getInstance.requestShortUrl(longUrl, new IRespondBeanAsyncResponseListener<K3VDwzSingleton.K3VDwzResponse>() {
            @Override
            public void onSuccess(K3VDwzSingleton.K3VDwzResponse response) {
                result.set(response);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                result.set(errorBean.getMsg());
            }
        });
        return result;
    }
}
