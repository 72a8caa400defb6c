/*
 * Builds the registration request and reads its reply. parameters rejects a missing phone or
 * verification code, then sends both with the country code as a POST to "tribe/user/stepone". The
 * reply is parsed as the login response type, and checking it is handed to a fresh
 * LoginDomainBeanHelper.
 */
package core_lib.domainbean_model.Register;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import cn.dranovel.simple_network_engine.other.SimpleException;

import core_lib.domainbean_model.Login.LoginDomainBeanHelper;
import core_lib.domainbean_model.Login.LoginNetRespondBean;

import java.util.HashMap;
import java.util.Map;

public final class RegisterDomainBeanHelper extends BaseDomainBeanHelper<RegisterNetRequestBean, LoginNetRespondBean>{

    @Override
    public Class<LoginNetRespondBean> netRespondBeanClass() {
        return LoginNetRespondBean.class;
    }

    @Override
    public void netRespondBeanValidityTest(LoginNetRespondBean loginNetRespondBean) throws SimpleException {
        // A new login helper is made on each call, so register replies get the same checks as
        // login replies.
        LoginDomainBeanHelper loginDomainBeanHelper = new LoginDomainBeanHelper();
        loginDomainBeanHelper.netRespondBeanValidityTest(loginNetRespondBean);
    }

    @Override
    public Map<String, String> parameters(RegisterNetRequestBean registerNetRequestBean) throws Exception {
        // Phone is tested first, so when both fields are empty the phone message is the one
        // thrown.
        if(TextUtils.isEmpty(registerNetRequestBean.getPhone())){
            throw new Exception("phone 不能为空!");
        }else if(TextUtils.isEmpty(registerNetRequestBean.getVerifcode())){
            throw new Exception("verifcode 不能为空!");
        }
        Map<String,String> parameters = new HashMap<>();
        parameters.put("phone",registerNetRequestBean.getPhone());
        parameters.put("verifcode",registerNetRequestBean.getVerifcode());
        // countryCode is not checked and may go into the map as null or empty.
        parameters.put("countryCode",registerNetRequestBean.getCountryCode());
        return parameters;
    }

    @Override
    public String path(RegisterNetRequestBean registerNetRequestBean) {
        return "tribe/user/stepone";
    }

    @Override
    public String method(RegisterNetRequestBean registerNetRequestBean) {
        return "POST";
    }
}
