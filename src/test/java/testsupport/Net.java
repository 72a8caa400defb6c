package testsupport;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import core_lib.domainbean_model.CompletionUserinfo.CompletionUserInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Register.RegisterNetRequestBean;
import core_lib.domainbean_model.VerificationCode.VerificationCodeNetRequestBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import static org.junit.Assert.fail;

/** Sends the app's request beans through AppNetworkEngineSingleton, or logs into IM, and waits for the answer. */
public final class Net {
    private Net() {
    }

    /** The answer of one request: the respond bean, or the error. */
    public static class Result<T> {
        public T bean;
        public ErrorBean error;
        boolean done;
    }

    public static <T> Result<T> call(Object requestBean) {
        final Result<T> result = new Result<>();
        AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<T>() {
            @Override
            public void onEnd(NetRequestResultEnum resultEnum, T bean, ErrorBean error) {
                result.bean = bean;
                result.error = error;
                result.done = true;
            }
        });
        Wait.until(() -> result.done);
        return result;
    }

    /** The respond bean of a request that must succeed. */
    public static <T> T ok(Object requestBean) {
        Result<T> r = call(requestBean);
        if (r.error != null) {
            fail(requestBean.getClass().getSimpleName() + " failed: " + r.error);
        }
        return r.bean;
    }

    /** The error code of a request that must fail. */
    public static int error(Object requestBean) {
        Result<Object> r = call(requestBean);
        if (r.error == null) {
            fail(requestBean.getClass().getSimpleName() + " should have failed");
        }
        return r.error.getCode();
    }

    /** Registers (or logs in) a user by SMS code with the app's own beans and makes him the app's logged-in user. */
    public static LoginNetRespondBean login(String phone, String nickName) {
        ok(new VerificationCodeNetRequestBean(phone, 1, "86"));
        String code = LocalServerRule.server.lastSmsCode(phone);
        LoginNetRespondBean user = ok(new RegisterNetRequestBean(phone, code, "86"));
        if (user.getUserState() == GlobalConstant.UserTypeEnum.NewRegister) {
            user = ok(new CompletionUserInfoNetRequestBean(phone, code, nickName, GlobalConstant.GenderEnum.Female,
                    GlobalConstant.LoginTypeEnum.Phone, "86"));
        }
        LoginManageSingleton.getInstance.updateLoginUserInfo(user);
        return user;
    }

    /** Logs the account into IM as the app's login does (the caller logs out with NimUIKit.logout()). */
    public static void imLogin(String account, String token) {
        final boolean[] done = {false};
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                done[0] = true;
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("IM login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
        Wait.until(() -> done[0]);
    }
}
