/*
 * Gives the daily login reward request a POST method and the "tribe/user/receivelogin" path; it
 * builds no parameter map of its own.
 */
package core_lib.domainbean_model.LoginGetIntegral;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class LoginGetIntegralDomainBeanHelper extends BaseDomainBeanHelper<LoginGetIntegralNetRequestBean, LoginGetIntegralNetRespondBean> {
    @Override
    public String method(LoginGetIntegralNetRequestBean request) {
        return "POST";
    }

    @Override
    public String path(LoginGetIntegralNetRequestBean request) {
        return "tribe/user/receivelogin";
    }
}
