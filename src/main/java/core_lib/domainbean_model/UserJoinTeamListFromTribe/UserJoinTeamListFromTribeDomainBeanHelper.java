/*
 * Builds the POST to tribe/tribeInfo/userjointribeteamlist from a user ID and a tribe ID, and
 * throws instead of building parameters when either one is empty.
 */
package core_lib.domainbean_model.UserJoinTeamListFromTribe;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class UserJoinTeamListFromTribeDomainBeanHelper extends BaseDomainBeanHelper<UserJoinTeamListFromTribeNetRequestBean, UserJoinTeamListFromTribeNetRespondBean> {
    @Override
    public Map<String, String> parameters(UserJoinTeamListFromTribeNetRequestBean data) throws Exception {
        // TextUtils.isEmpty is true for both null and zero-length strings, so a missing ID stops
        // the request here with an exception rather than sending a blank value.
        if (TextUtils.isEmpty(data.getTribeID()) ||
                TextUtils.isEmpty(data.getUserID())) {
            throw new Exception("UserJoinTeamListFromTribeNetRequestBean 内请求参数部分为空");
        }

        // Only the two IDs are sent, with no offset or limit keys, unlike the paged team list
        // request.
        Map<String, String> parameterMap = new HashMap<>();

        parameterMap.put("tribeID", data.getTribeID());
        parameterMap.put("userID", data.getUserID());

        return parameterMap;
    }

    @Override
    public String method(UserJoinTeamListFromTribeNetRequestBean data) {
        return "POST";
    }

    @Override
    public String path(UserJoinTeamListFromTribeNetRequestBean data) {
        return "tribe/tribeInfo/userjointribeteamlist";
    }
}
