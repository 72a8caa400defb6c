/*
 * Builds the request that completes a user's profile after phone verification. parameters first
 * validates the request bean, then fills the form fields. It compares nickname and gender with the
 * values cached in LoginManageSingleton so that only changed ones are sent. The reply is parsed as
 * a LoginNetRespondBean, the class returned by netRespondBeanClass.
 */
package core_lib.domainbean_model.CompletionUserinfo;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * CompletionUserInfoDomainBeanHelper 完善用户信息 DomainBeanHelper
 */
public final class CompletionUserInfoDomainBeanHelper extends BaseDomainBeanHelper<CompletionUserInfoNetRequestBean, LoginNetRespondBean> {


    @Override
    public Class<LoginNetRespondBean> netRespondBeanClass() {
        return LoginNetRespondBean.class;
    }

    @Override
    public Map<String, String> parameters(CompletionUserInfoNetRequestBean domainBeanNetRequestBean) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Phone, code and nickname must be non-empty and gender must be non-null. Platform type is
        // checked separately, so its failure gets its own message.
        if (TextUtils.isEmpty(domainBeanNetRequestBean.getPhone())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getVerifcode())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getNickName())
                || domainBeanNetRequestBean.getUserGender() == null) {
            throw new Exception("参数缺失: phone | verifcode | nickName | userGender");
        }
        if (domainBeanNetRequestBean.getPlatformType() == null) {
            throw new Exception("参数缺失: getPlatformType");
        }

        map.put("phone", domainBeanNetRequestBean.getPhone());
        map.put("verifcode", domainBeanNetRequestBean.getVerifcode());

        //修改昵称
        if (!TextUtils.equals(LoginManageSingleton.getInstance.getNickName(), domainBeanNetRequestBean.getNickName())) {
            // Reached only when TextUtils.equals finds a difference, and that method treats two
            // nulls as equal. For example, a cached "Tom" with a requested "Tom" omits the field,
            // while a requested "Tim" sends it.
            map.put("nickName", domainBeanNetRequestBean.getNickName());
        }
        //修改性别
        if (LoginManageSingleton.getInstance.getUserGender() != domainBeanNetRequestBean.getUserGender()) {
            // Enum constants are compared by identity, so the gender code is sent only when it
            // differs from the cached gender.
            map.put("userGender", domainBeanNetRequestBean.getUserGender().getCode() + "");
        }

        map.put("loginType", domainBeanNetRequestBean.getPlatformType().getCode() + "");

        // countryCode is not validated and may be stored as a null value.
        map.put("countryCode", domainBeanNetRequestBean.getCountryCode());
        return map;
    }

    @Override
    public String method(CompletionUserInfoNetRequestBean domainBeanNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(CompletionUserInfoNetRequestBean domainBeanNetRequestBean) {
        return "tribe/user/steptwo";
    }
}
