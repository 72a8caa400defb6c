/*
 * Builds a paged POST to tribe/team/searchteamuser that searches members within one team. teamID
 * and searchText must both be non-empty. Offset and limit come from the BaseListNetRequestBean
 * parent.
 */
package core_lib.domainbean_model.SearchTeamMembers;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class SearchTeamMembersDomainBeanHelper extends BaseDomainBeanHelper<SearchTeamMembersNetRequestBean,SearchTeamMembersNetRespondBean> {
    @Override
    public Map<String, String> parameters(SearchTeamMembersNetRequestBean netRequestBean) throws Exception {
        // The team ID is checked before the search text, so when both are missing the exception
        // names teamID.
        if (TextUtils.isEmpty(netRequestBean.getTeamID()))
            throw new Exception("teamID 为空.");
        if (TextUtils.isEmpty(netRequestBean.getSearchText()))
            throw new Exception("searchText 为空.");

        Map<String,String> map = new HashMap<>();
        // Offset and limit are ints turned into decimal strings; for example, an offset of 40 is
        // sent as "40".
        map.put("offset",netRequestBean.getOffset() + "");
        map.put("limit",netRequestBean.getLimit() + "");
        map.put("searchText",netRequestBean.getSearchText());
        map.put("teamID",netRequestBean.getTeamID());
        return map;
    }

    @Override
    public String method(SearchTeamMembersNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(SearchTeamMembersNetRequestBean netRequestBean) {
        return "tribe/team/searchteamuser";
    }
}
