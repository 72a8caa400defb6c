package com.ixvavio;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.other.ErrorBean;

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

    @Test
    public void shortUrlComesFromTheConfiguredService() {
        final AtomicReference<Object> result = new AtomicReference<>();
        K3VDwzSingleton.getInstance.requestShortUrl("http://share.app.example/guide.html?type=1&tribeID=t1",
                new IRespondBeanAsyncResponseListener<K3VDwzSingleton.K3VDwzResponse>() {
                    @Override
                    public void onSuccess(K3VDwzSingleton.K3VDwzResponse response) {
                        result.set(response);
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        result.set(errorBean.getMsg());
                    }
                });
        Wait.until(() -> result.get() != null);

        K3VDwzSingleton.K3VDwzResponse response = (K3VDwzSingleton.K3VDwzResponse) result.get();
        assertEquals("http://share.app.example/guide.html?type=1&tribeID=t1", response.getLongUrl());
        assertTrue(response.getShortUrl().startsWith(server.get().baseUrl() + "/"));
    }
}
