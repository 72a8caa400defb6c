/*
 * Builds the POST to tribe/tribeInfo/userjointribelist for one page of a user's tribes, sending
 * the user ID, offset and limit as strings.
 */
package core_lib.domainbean_model.UserJoinTribeList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class UserJoinTribeListDomainBeanHelper extends BaseDomainBeanHelper<UserJoinTribeListNetRequestBean, UserJoinTribeListNetRespondBean> {
    @Override
    public Map<String, String> parameters(UserJoinTribeListNetRequestBean data) throws Exception {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("userID", data.getUserID());
        // Numbers become text through concatenation, so offset 30 is sent as "30"; the limit is
        // always 30, as fixed by the request bean.
        parameterMap.put("offset", data.getOffset() + "");
        parameterMap.put("limit", data.getLimit() + "");
        return parameterMap;
    }

    @Override
    public String method(UserJoinTribeListNetRequestBean data) {
        return "POST";
    }

    @Override
    public String path(UserJoinTribeListNetRequestBean data) {
        return "tribe/tribeInfo/userjointribelist";
    }
}
