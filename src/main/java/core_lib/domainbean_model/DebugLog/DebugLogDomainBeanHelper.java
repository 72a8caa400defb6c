/*
 * Describes the debug-log upload as a POST to a fixed path. Its only form field, "data", carries
 * the whole log entry serialized to JSON by DebugLogNetRequestBean, and the reply has no fields to
 * read.
 */
package core_lib.domainbean_model.DebugLog;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class DebugLogDomainBeanHelper extends BaseDomainBeanHelper<DebugLogNetRequestBean, DebugLogNetRespondBean> {
    @Override
    public Map<String, String> parameters(DebugLogNetRequestBean requestBean) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("data", requestBean.toJSONString());
        return params;
    }

    @Override
    public String method(DebugLogNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(DebugLogNetRequestBean requestBean) {
        return "senddebulo";
    }
}
