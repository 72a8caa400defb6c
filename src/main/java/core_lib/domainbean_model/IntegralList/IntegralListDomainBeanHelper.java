/*
 * Describes the integral-record list call: a POST to tribe/user/userfractionrecord whose form
 * parameters are the request's paging offset and limit.
 */
package core_lib.domainbean_model.IntegralList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class IntegralListDomainBeanHelper extends BaseDomainBeanHelper<IntegralListNetRequestBean,IntegralListNetRespondBean> {
    @Override
    public Map<String, String> parameters(IntegralListNetRequestBean iNetRequestBean) throws Exception {
        Map<String,String> map = new HashMap<>();
        // Numbers are sent as decimal strings, e.g. offset 40 and limit 20 become "40" and "20".
        map.put("offset",iNetRequestBean.getOffset()+"");
        map.put("limit",iNetRequestBean.getLimit()+"");
        return map;
    }

    @Override
    public String method(IntegralListNetRequestBean iNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(IntegralListNetRequestBean iNetRequestBean) {
        return "tribe/user/userfractionrecord";
    }
}
