/*
 * Builds the parameters for the team-owner-info request: teamID and tribeID come from the request
 * bean, while userID is read from the login singleton. Only teamID is checked before the map is
 * built, and the path and POST method are fixed.
 */
package core_lib.domainbean_model.GetTeamInfoToUser;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class GetTeamInfoToUserDomainBeanHelper extends BaseDomainBeanHelper<GetTeamInfoToUserNetRequestBean, GetTeamInfoToUserNetRespondBean> {

    @Override
    public Map<String, String> parameters(GetTeamInfoToUserNetRequestBean netRequestBean) throws Exception {
        if (TextUtils.isEmpty(netRequestBean.getTeamID())) {
            throw new Exception("teamID 参数缺失");
        }
        Map<String, String> params = new HashMap<>();
        params.put("teamID", netRequestBean.getTeamID());
        params.put("tribeID", netRequestBean.getTribeID());
        // Read when parameters runs, so the ID reflects whichever user the singleton holds at send
        // time; the request bean has no user field.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        return params;
    }

    @Override
    public String path(GetTeamInfoToUserNetRequestBean netRequestBean) {
        return "tribe/team/getteamownerinfo";
    }

    @Override
    public String method(GetTeamInfoToUserNetRequestBean netRequestBean) {
        return "POST";
    }

}
