/*
 * Builds a GET to tribe/tribeInfo/searchIdol whose single name parameter is the bean's search
 * text. Results are expected as StartModel entries wrapped in SearchStartNetRespondBean.
 */
package core_lib.domainbean_model.SearchStart;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class SearchStartDomainBeanHelper extends BaseDomainBeanHelper<SearchStartNetRequestBean,SearchStartNetRespondBean> {
    @Override
    public Map<String, String> parameters(SearchStartNetRequestBean netRequestBean) throws Exception {
        Map<String,String> map = new HashMap<>();
        // The search text is sent unchecked, so a null or empty name goes into the map as it is.
        map.put("name",netRequestBean.getSearchText());
        return map;
    }

    @Override
    public String method(SearchStartNetRequestBean netRequestBean) {
        return "GET";
    }

    @Override
    public String path(SearchStartNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/searchIdol";
    }
}
