/*
 * Routes the fraction list call as a POST to tribe/user/fractionlist. Only the method and path are
 * set here.
 */
package core_lib.domainbean_model.FractionList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class FractionListDomainBeanHelper extends BaseDomainBeanHelper<FractionListNetRequestBean, FractionListNetRespondBean> {
    @Override
    public String path(FractionListNetRequestBean request) {
        return "tribe/user/fractionlist";
    }

    @Override
    public String method(FractionListNetRequestBean request) {
        return "POST";
    }
}
