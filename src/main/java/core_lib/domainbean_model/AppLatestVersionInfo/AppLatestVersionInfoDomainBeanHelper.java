/*
 * Describes the request for the latest app version: the address comes from
 * AppNewVersionTestSingleton instead of a fixed relative path, the request is sent as GET, and
 * parameters are left to the base class.
 */
package core_lib.domainbean_model.AppLatestVersionInfo;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.AppNewVersionTestSingleton;

public class AppLatestVersionInfoDomainBeanHelper extends BaseDomainBeanHelper<AppLatestVersionInfoNetRequestBean, AppLatestVersionInfoNetRespondBean> {
    @Override
    public String path(AppLatestVersionInfoNetRequestBean requestBean) {
        return AppNewVersionTestSingleton.getInstance.getRequestAppLatestVersionInfoUrl();
    }

    @Override
    public String method(AppLatestVersionInfoNetRequestBean requestBean) {
        return "GET";
    }
}
