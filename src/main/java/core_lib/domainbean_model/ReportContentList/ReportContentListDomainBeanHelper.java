/*
 * Fetches the list of report reasons with a POST to "tribe/user/getreporttype". The request bean
 * is empty and parameters is not overridden.
 */
package core_lib.domainbean_model.ReportContentList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class ReportContentListDomainBeanHelper extends BaseDomainBeanHelper<ReportContentListNetRequestBean, ReportContentListNetRespondBean> {


    @Override
    public String path(ReportContentListNetRequestBean reportContentListNetRequestBean) {
        return "tribe/user/getreporttype";
    }

    @Override
    public String method(ReportContentListNetRequestBean reportContentListNetRequestBean) {
        return "POST";
    }
}
