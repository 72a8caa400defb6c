package com.im;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Register.RegisterNetRequestBean;
import core_lib.domainbean_model.VerificationCode.VerificationCodeNetRequestBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMRecentContactsManageTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private <T> T request(Object netRequestBean) {
        final AtomicReference<T> bean = new AtomicReference<>();
        AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<T>() {
            @Override
            public void onSuccess(T respondBean) {
                bean.set(respondBean);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                throw new AssertionError(errorBean.getMsg());
            }
        });
        Wait.until(() -> bean.get() != null);
        return bean.get();
    }

    /** A new user of the app's API by SMS code, whose IM account the local server keeps. */
    private LoginNetRespondBean register(String phone) {
        request(new VerificationCodeNetRequestBean(phone, 1, "86"));
        return request(new RegisterNetRequestBean(phone, server.lastSmsCode(phone), "86"));
    }

    @Test
    public void recentContactsAreLoadedAtIMLoginAndDroppedAtLogout() {
        AppNetworkEngineSingleton.getInstance.init(RuntimeEnvironment.getApplication(), false, MyAppConfigManage.getInstance.getMainUrl());
        LoginNetRespondBean alice = register("13800000201");
        LoginNetRespondBean bob = register("13800000202");

        // alice writes to bob once, outside the app's IM login
        final AtomicInteger loginCode = new AtomicInteger();
        NIMClient.getService(AuthService.class).login(new LoginInfo(alice.getUserID(), alice.getToken()))
                .setCallback(new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        loginCode.set(code);
                    }
                });
        Wait.until(() -> loginCode.get() != 0);
        assertEquals(200, loginCode.get());
        final AtomicInteger sendCode = new AtomicInteger();
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(bob.getUserID(), SessionTypeEnum.P2P, "hi"), false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        sendCode.set(code);
                    }
                });
        Wait.until(() -> sendCode.get() != 0);
        assertEquals(200, sendCode.get());
        NIMClient.getService(AuthService.class).logout();
        assertTrue(IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());

        SimpleIMSdk.getInstance.init(RuntimeEnvironment.getApplication(), () -> true);
        SimpleIMSdk.getInstance.login(alice.getUserID(), alice.getToken());
        Wait.until(() -> !IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());
        assertEquals(bob.getUserID(), IMRecentContactsManage.getInstance.getRecentContacts().get(0).getContactId());

        SimpleIMSdk.getInstance.logout();
        assertTrue(IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());
    }
}
