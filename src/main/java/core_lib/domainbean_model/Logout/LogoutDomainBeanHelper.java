/*
 * Maps the logout request to a POST on the "logout" path; with no parameters override, it builds
 * no request fields itself.
 */
package core_lib.domainbean_model.Logout;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

/**
 * 请求bean 转换辅助类
 */
public final class LogoutDomainBeanHelper extends BaseDomainBeanHelper<LogoutNetRequestBean, LogoutNetRespondBean> {
    @Override
    public String method(LogoutNetRequestBean request) {
        return "POST";
    }


    @Override
    public String path(LogoutNetRequestBean request) {
        return "logout";
    }


}
