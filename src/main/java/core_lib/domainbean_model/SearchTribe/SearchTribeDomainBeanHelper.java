/*
 * Builds a paged POST to tribe/tribeInfo/newtribesearch from a SearchTribeNetRequestBean plus the
 * logged-in user's ID. The reply type is TribeListNetRespondBean from the tribe list package, not
 * a search-specific bean.
 */
package core_lib.domainbean_model.SearchTribe;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.TribeListNetRespondBean;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class SearchTribeDomainBeanHelper extends BaseDomainBeanHelper<SearchTribeNetRequestBean,TribeListNetRespondBean> {
    @Override
    public Class<TribeListNetRespondBean> netRespondBeanClass() throws Exception {
        return TribeListNetRespondBean.class;
    }

    @Override
    public Map<String, String> parameters(SearchTribeNetRequestBean netRequestBean) throws Exception {
        Map<String,String> map = new HashMap<>();
        map.put("offset",netRequestBean.getOffset() + "");
        map.put("limit",netRequestBean.getLimit() + "");
        map.put("searchText",netRequestBean.getSearchText());
        // The enum's numeric code is sent, not its name.
        map.put("searchType",netRequestBean.getSearchType().getCode() + "");
        // The user ID comes from the login singleton when parameters are built, not from the
        // request bean, so it reflects whoever is logged in at that moment.
        map.put("userID", LoginManageSingleton.getInstance.getUserId());
        return map;
    }

    @Override
    public String method(SearchTribeNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(SearchTribeNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/newtribesearch";
    }
}
