/*
 * Builds the paged broadcast list request, POSTed to tribe/post/getpost. After requiring a tribe
 * ID and a broadcast type, it sends offset and limit from the list base class, the tribe ID and
 * the type code. When a sort type is set, its code goes out as sort.
 */
package core_lib.domainbean_model.BroadcastList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class BroadcastListDomainBeanHelper extends BaseDomainBeanHelper<BroadcastListNetRequestBean,BroadcastListNetRespondBean>{
    @Override
    public Map<String, String> parameters(BroadcastListNetRequestBean netRequestBean) throws Exception {
        if(TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("入参 tribeID 为空.");
        }

        if(netRequestBean.getTypeEnum() == null) {
            throw new Exception("入参 type 为空.");
        }

        Map<String,String> parameter = new HashMap<>();
        parameter.put("offset",""+netRequestBean.getOffset());
        parameter.put("limit",""+netRequestBean.getLimit());
        parameter.put("tribeID",netRequestBean.getTribeID());
        parameter.put("type",""+netRequestBean.getTypeEnum().getCode());
        // With no query type the sort parameter is left out entirely. The cache key likewise drops
        // the sort part in that case.
        if(netRequestBean.getQueryTypeEnum() != null) {
            parameter.put("sort",""+netRequestBean.getQueryTypeEnum().getCode());
        }
        return parameter;
    }

    @Override
    public String method(BroadcastListNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(BroadcastListNetRequestBean netRequestBean) {
        return "tribe/post/getpost";
    }
}
