/*
 * Describes the team-info request: it checks that the request bean carries a team, user and tribe
 * ID, copies them into a parameter map, and names the endpoint path and POST method. Its response
 * type is the shared TeamModel class rather than a bean of its own.
 */
package core_lib.domainbean_model.GetTeamInfo;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.HashMap;
import java.util.Map;

public class GetTeamInfoDomainBeanHelper extends BaseDomainBeanHelper<GetTeamInfoNetRequestBean, TeamModel> {

    @Override
    public Class<TeamModel> netRespondBeanClass() throws Exception {
        // TeamModel is also the type parameter of GetTeamListFromTribeNetRespondBean, so a change
        // to its fields reaches both responses.
        return TeamModel.class;
    }

    @Override
    public Map<String, String> parameters(GetTeamInfoNetRequestBean netRequestBean) throws Exception {
        // TextUtils.isEmpty is true for both null and zero length, so either value stops the
        // request with an exception naming the field; the checks run teamID, userID, tribeID, so
        // only the first missing one is reported.
        if (TextUtils.isEmpty(netRequestBean.getTeamID())) {
            throw new Exception("teamID 参数缺失");
        }
        if (TextUtils.isEmpty(netRequestBean.getUserID())) {
            throw new Exception("userID 参数缺失");
        }
        if (TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("tribeID 参数缺失");
        }
        Map<String, String> params = new HashMap<>();
        params.put("teamID", netRequestBean.getTeamID());
        params.put("userID", netRequestBean.getUserID());
        params.put("tribeID", netRequestBean.getTribeID());
        return params;
    }

    @Override
    public String path(GetTeamInfoNetRequestBean netRequestBean) {
        return "tribe/team/getteaminfo";
    }

    @Override
    public String method(GetTeamInfoNetRequestBean netRequestBean) {
        return "POST";
    }

}
