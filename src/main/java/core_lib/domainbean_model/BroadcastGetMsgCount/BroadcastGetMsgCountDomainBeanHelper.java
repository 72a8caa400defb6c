/*
 * Asks tribe/post/getmsgcount for a tribe's message count with a POST, sending only the tribe ID.
 */
package core_lib.domainbean_model.BroadcastGetMsgCount;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class BroadcastGetMsgCountDomainBeanHelper extends BaseDomainBeanHelper<BroadcastGetMsgCountNetRequestBean,BroadcastGetMsgCountNetRespondBean>{
    @Override
    public Map<String, String> parameters(BroadcastGetMsgCountNetRequestBean netRequestBean) throws Exception {
        Map<String,String> parameter = new HashMap<>();
        // The int tribe ID becomes text by string concatenation, so 42 is sent as "42". Being a
        // primitive it cannot be null, so no check precedes it.
        parameter.put("tribeID",""+netRequestBean.getTribeID());
        return parameter;
    }

    @Override
    public String method(BroadcastGetMsgCountNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(BroadcastGetMsgCountNetRequestBean netRequestBean) {
        return "tribe/post/getmsgcount";
    }
}
