/*
 * Builds a GET request to tribe/user/updategetui that carries the user ID, push client ID and
 * device type from a ReportPushClientIdNetRequestBean. The three overrides supply the parameter
 * map, HTTP verb and relative path that BaseDomainBeanHelper expects.
 */
package core_lib.domainbean_model.ReportPushClientId;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class ReportPushClientIdDomainBeanHelper extends BaseDomainBeanHelper<ReportPushClientIdNetRequestBean, ReportPushClientIdNetRespondBean> {
    @Override
    public Map<String, String> parameters(ReportPushClientIdNetRequestBean netRequestBean) throws Exception {
        Map<String,String> map = new HashMap<>();
        // Concatenating with an empty string gives the text form of the ID, so a null user ID
        // becomes the string "null".
        map.put("userID","" + netRequestBean.getUserID());
        map.put("pushClientID",netRequestBean.getPushClientID());
        map.put("deviceType",netRequestBean.getDeviceType());
        return map;
    }

    @Override
    public String method(ReportPushClientIdNetRequestBean netRequestBean) {
        return "GET";
    }

    @Override
    public String path(ReportPushClientIdNetRequestBean netRequestBean) {
        return "tribe/user/updategetui";
    }
}
