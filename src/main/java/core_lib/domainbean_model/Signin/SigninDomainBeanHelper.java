/*
 * Tells the network engine how to send a sign-in request: a POST to the relative path "signin",
 * with both answers ignoring the request bean's contents.
 */
package core_lib.domainbean_model.Signin;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public final class SigninDomainBeanHelper extends BaseDomainBeanHelper<SigninNetRequestBean, SigninNetRespondBean> {

    @Override
    public String path(SigninNetRequestBean netRequestBean) {
        return "signin";
    }

    @Override
    public String method(SigninNetRequestBean signinNetRequestBean) {
        return "POST";
    }

}
