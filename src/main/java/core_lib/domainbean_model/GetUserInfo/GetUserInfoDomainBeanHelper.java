/*
 * Describes the user-info request as a POST to a fixed auto-login path, with the reply parsed as
 * LoginNetRespondBean. Parameters come from the request bean's user ID and token, and building
 * them fails before sending when both are empty. The validity check is overridden with an empty
 * body, so this helper rejects no parsed reply.
 */
package core_lib.domainbean_model.GetUserInfo;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import cn.dranovel.simple_network_engine.other.SimpleException;

import core_lib.domainbean_model.Login.LoginNetRespondBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 类 {@link GetUserInfoDomainBeanHelper} 的功能描述:
 * 管接口的引导类，主要是做参数校验
 */
public final class GetUserInfoDomainBeanHelper extends BaseDomainBeanHelper<GetUserInfoNetRequestBean, LoginNetRespondBean> {
    @Override
    public String path(GetUserInfoNetRequestBean netRequestBean) {
        return "tribe/user/newautologin";
    }

    @Override
    public String method(GetUserInfoNetRequestBean netRequestBean) {
        return "POST";
    }

    /**
     * Names the class to build from the reply, because this helper reuses the login reply type
     * instead of a type of its own.
     */
    @Override
    public Class<LoginNetRespondBean> netRespondBeanClass() {
        return LoginNetRespondBean.class;
    }

    @Override
    public Map<String, String> parameters(GetUserInfoNetRequestBean netRequestBean) throws Exception {
        // The exception is thrown only when both values are empty. If just one is present, the
        // other is still put in the map as it is, whether null or an empty string.
        if (TextUtils.isEmpty(netRequestBean.getUserId()) && TextUtils.isEmpty(netRequestBean.getToken())) {
            throw new Exception("userID || 传入网易云信token 不能为空!");
        }
        Map<String, String> map = new HashMap<>();
        map.put("userID", netRequestBean.getUserId());
        map.put("token", netRequestBean.getToken());
        return map;
    }
    @Override
    public void netRespondBeanValidityTest(LoginNetRespondBean netRespondBean) throws SimpleException {
    }

}
