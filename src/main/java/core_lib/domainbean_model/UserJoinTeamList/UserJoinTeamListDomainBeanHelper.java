/*
 * Turns a UserJoinTeamListNetRequestBean into a POST to tribe/team/teamlist, sending the user ID,
 * tribe ID and paging values as a string map.
 */
package core_lib.domainbean_model.UserJoinTeamList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class UserJoinTeamListDomainBeanHelper extends BaseDomainBeanHelper<UserJoinTeamListNetRequestBean, UserJoinTeamListNetRespondBean> {
    @Override
    public Map<String, String> parameters(UserJoinTeamListNetRequestBean data) throws Exception {
        Map<String, String> parameterMap = new HashMap<>();
        // No emptiness check is made here, so null IDs go into the HashMap unchanged.
        parameterMap.put("userID", data.getUserID());
        parameterMap.put("tribeID", data.getTribeID());
        // Numbers become text through concatenation with an empty string, so offset 40 is sent as
        // "40"; the limit is always 20, as set by the request bean.
        parameterMap.put("offset", data.getOffset() + "");
        parameterMap.put("limit", data.getLimit() + "");
        return parameterMap;
    }

    @Override
    public String method(UserJoinTeamListNetRequestBean data) {
        return "POST";
    }

    @Override
    public String path(UserJoinTeamListNetRequestBean data) {
        return "tribe/team/teamlist";
    }
}
