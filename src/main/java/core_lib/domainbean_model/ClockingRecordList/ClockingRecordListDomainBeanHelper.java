/*
 * Builds the POST request for a paged list of clocking records under one tribe and post.
 * parameters turns the request bean into form fields, and method and path fix the verb and the
 * endpoint.
 */
package core_lib.domainbean_model.ClockingRecordList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class ClockingRecordListDomainBeanHelper extends BaseDomainBeanHelper<ClockingRecordListNetRequestBean, ClockingRecordListNetRespondBean> {
    @Override
    public Map<String, String> parameters(ClockingRecordListNetRequestBean domainBeanNetRequestBean) throws Exception {
        // tribeID is the only field checked. An empty or null value aborts before the map is
        // built, while a null postID still passes through as a null map value.
        if(TextUtils.isEmpty(domainBeanNetRequestBean.getTribeID())){
            throw new Exception("入参 tribeID 为空.");
        }

        Map<String,String> map = new HashMap<>();
        // Offset and limit come from the list base class and are turned into text by string
        // concatenation, e.g. offset 20 is sent as "20".
        map.put("offset",""+domainBeanNetRequestBean.getOffset());
        map.put("limit",""+domainBeanNetRequestBean.getLimit());
        map.put("tribeID",domainBeanNetRequestBean.getTribeID());
        map.put("postID",domainBeanNetRequestBean.getPostID());
        return map;
    }

    @Override
    public String method(ClockingRecordListNetRequestBean domainBeanNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(ClockingRecordListNetRequestBean domainBeanNetRequestBean) {
        return "tribe/post/getpostjoinmsglist";
    }
}
