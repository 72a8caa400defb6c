/*
 * Builds the POST request for leaving a team. parameters() requires tribe, team and user ids and
 * sends exactly those three, and path() and method() name the endpoint. The reply maps to the
 * empty ExitTeamNetRespondBean.
 */
package core_lib.domainbean_model.ExitTeam;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class ExitTeamDomainBeanHelper extends BaseDomainBeanHelper<ExitTeamNetRequestBean, ExitTeamNetRespondBean> {
    @Override
    public Map<String, String> parameters(ExitTeamNetRequestBean domainBean) throws Exception {

        if (TextUtils.isEmpty(domainBean.getTribeID()) || TextUtils.isEmpty(domainBean.getTeamID())
                || TextUtils.isEmpty(domainBean.getUserID())) {
            throw new Exception("TribeID || teamID || userID 参数缺失");
        }
        final Map<String, String> params = new HashMap<>();
        params.put("tribeID", domainBean.getTribeID());
        params.put("teamID", domainBean.getTeamID());
        // Unlike the edit helpers, this one takes the user id from the bean rather than the login
        // session.
        params.put("userID", domainBean.getUserID());
        return params;
    }

    @Override
    public String method(ExitTeamNetRequestBean domainBean) {
        return "POST";
    }

    @Override
    public String path(ExitTeamNetRequestBean domainBean) {
        return "tribe/team/exitteam";

    }
}
