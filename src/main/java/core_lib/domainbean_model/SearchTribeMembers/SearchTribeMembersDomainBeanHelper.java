/*
 * Builds the POST request for searching a tribe's members: parameters rejects a bean with an empty
 * tribeID or searchText by throwing, then maps the paging and search values to form fields, and
 * path supplies the endpoint constant.
 */
package core_lib.domainbean_model.SearchTribeMembers;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

public class SearchTribeMembersDomainBeanHelper extends BaseDomainBeanHelper<SearchTribeMembersNetRequestBean, SearchTribeMembersNetRespondBean> {
    @Override
    public Map<String, String> parameters(SearchTribeMembersNetRequestBean netRequestBean) throws Exception {
        // TextUtils.isEmpty treats null and "" alike, so either one stops the request before any
        // map is built.
        if (TextUtils.isEmpty(netRequestBean.getTribeID()))
            throw new Exception("tribeID 为空.");
        if (TextUtils.isEmpty(netRequestBean.getSearchText()))
            throw new Exception("searchText 为空.");

        Map<String, String> map = new HashMap<>();
        // Numbers become strings by concatenation, e.g. offset 40 gives "40"; limit comes from the
        // base bean.
        map.put("offset", netRequestBean.getOffset() + "");
        map.put("limit", netRequestBean.getLimit() + "");
        map.put("searchText", netRequestBean.getSearchText());
        map.put("tribeID", netRequestBean.getTribeID());
        return map;
    }

    @Override
    public String method(SearchTribeMembersNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(SearchTribeMembersNetRequestBean netRequestBean) {
        return UrlConstantForThisProject.SpecialPath_search_tribe_member;
    }
}
