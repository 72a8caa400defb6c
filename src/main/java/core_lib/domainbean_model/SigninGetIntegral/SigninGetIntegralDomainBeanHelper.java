/*
 * Describes the receive-sign-in request: a POST to the relative path "tribe/user/receivesignin",
 * with both answers independent of the request bean.
 */
package core_lib.domainbean_model.SigninGetIntegral;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class SigninGetIntegralDomainBeanHelper extends BaseDomainBeanHelper<SigninGetIntegralNetRequestBean, SigninGetIntegralNetRespondBean> {


    @Override
    public String method(SigninGetIntegralNetRequestBean signinGetIntegralNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(SigninGetIntegralNetRequestBean signinGetIntegralNetRequestBean) {
        return "tribe/user/receivesignin";
    }


}
