/*
 * Builds a POST to tribe/user/receiveforward with tribeID and tribeName as parameters.
 * parameters() throws if either value is null or empty, so both keys are present in every map it
 * returns.
 */
package core_lib.domainbean_model.ReceiverRelay;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class ReceiveRelayDomainBeanHelper extends BaseDomainBeanHelper<ReceiveRelayNetRequestBean,ReceiveRelayNetRespondBean> {
    @Override
    public Map<String, String> parameters(ReceiveRelayNetRequestBean _R) throws Exception {
        // One check covers both fields, so the message does not say which one was missing.
        if (TextUtils.isEmpty(_R.getTribeID())||TextUtils.isEmpty(_R.getTribeName())) throw new Exception("ReceiveRelayNetRequestBean 请求参数部分为空");

        Map<String, String> parameters = new HashMap<>();
        parameters.put("tribeID",_R.getTribeID());
        parameters.put("tribeName",_R.getTribeName());
        return parameters;
    }

    @Override
    public String path(ReceiveRelayNetRequestBean _R) {
        return "tribe/user/receiveforward";
    }

    @Override
    public String method(ReceiveRelayNetRequestBean _R) {
        return "POST";
    }
}
