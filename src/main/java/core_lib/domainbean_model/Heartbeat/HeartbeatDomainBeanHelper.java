/*
 * Heartbeat request helper that sets only the HTTP method and the path. Every other step is
 * inherited from BaseDomainBeanHelper.
 */
package core_lib.domainbean_model.Heartbeat;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public final class HeartbeatDomainBeanHelper extends BaseDomainBeanHelper<HeartbeatNetRequestBean,HeartbeatNetRespondBean> {

    @Override
    public String path(HeartbeatNetRequestBean netRequestBean) {
        return "";
    }

    @Override
    public String method(HeartbeatNetRequestBean netRequestBean) {
        return "POST";
    }
}
