/*
 * Builds a POST to "tribe/team/removeteam" with tribe, team, owner and user IDs. The reply is
 * parsed into the empty RemoveTeamNetRespondBean, so only success or failure of the call matters.
 */
package core_lib.domainbean_model.RemoveTeam;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class RemoveTeamDomainBeanHelper extends BaseDomainBeanHelper<RemoveTeamNetRequestBean,RemoveTeamNetRespondBean> {



    @Override
    public Class<RemoveTeamNetRespondBean> netRespondBeanClass() throws Exception {
        return RemoveTeamNetRespondBean.class;
    }

    @Override
    public Map<String, String> parameters(RemoveTeamNetRequestBean removeTeamNetRequestBean) throws Exception {
        // Only ownerID and teamID are required. tribeID and userID may be empty or null and are
        // still sent.
        if(TextUtils.isEmpty(removeTeamNetRequestBean.getOwnerID())
                ||TextUtils.isEmpty(removeTeamNetRequestBean.getTeamID())
                ){
            throw new Exception("RemoveTeamNetRequestBean 内请求参数部分为空");
        }

        // HashMap accepts null values, so a null tribeID or userID is stored as null rather than
        // failing here.
        Map<String,String> param = new HashMap<>();
        param.put("tribeID",removeTeamNetRequestBean.getTribeID());
        param.put("teamID",removeTeamNetRequestBean.getTeamID());
        param.put("ownerID",removeTeamNetRequestBean.getOwnerID());
        param.put("userID",removeTeamNetRequestBean.getUserID());
        return param;
    }

    @Override
    public String path(RemoveTeamNetRequestBean removeTeamNetRequestBean) {
        return "tribe/team/removeteam";
    }

    @Override
    public String method(RemoveTeamNetRequestBean removeTeamNetRequestBean) {
        return "POST";
    }
}
