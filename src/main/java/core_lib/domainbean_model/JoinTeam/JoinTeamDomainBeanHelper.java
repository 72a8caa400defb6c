/*
 * Builds the join-team call, a POST to tribe/team/jointeam that sends tribeID, teamID and userID
 * as form parameters.
 */
package core_lib.domainbean_model.JoinTeam;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class JoinTeamDomainBeanHelper extends BaseDomainBeanHelper<JoinTeamNetRequestBean,JoinTeamNetRespondBean>{

    @Override
    public Map<String, String> parameters(JoinTeamNetRequestBean iNetRequestBean) throws Exception {

        // All three IDs must be non-empty. One null or empty ID throws an Exception before the map
        // is built.
        if(TextUtils.isEmpty(iNetRequestBean.getUserID()) || TextUtils.isEmpty(iNetRequestBean.getTribeID()) || TextUtils.isEmpty(iNetRequestBean.getTeamID())){
            throw new Exception("userId || tribeId || teamId不能为空!");
        }

        Map<String,String> map = new HashMap<>();
        map.put("tribeID",iNetRequestBean.getTribeID());
        map.put("teamID",iNetRequestBean.getTeamID());
        map.put("userID",iNetRequestBean.getUserID());
        return map;
    }

    @Override
    public String method(JoinTeamNetRequestBean iNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(JoinTeamNetRequestBean iNetRequestBean) {
        return "tribe/team/jointeam";
    }

}
