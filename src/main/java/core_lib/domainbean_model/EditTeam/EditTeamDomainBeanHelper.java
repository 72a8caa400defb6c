/*
 * Builds the POST request that updates a team's details. parameters() checks an
 * EditTeamNetRequestBean and flattens it into a form map, and path() and method() name the
 * endpoint. netRespondBeanClass() has the network engine parse the reply into a TeamModel.
 */
package core_lib.domainbean_model.EditTeam;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class EditTeamDomainBeanHelper extends BaseDomainBeanHelper<EditTeamNetRequestBean,TeamModel> {
    @Override
    public Class<TeamModel> netRespondBeanClass() throws Exception {
        return TeamModel.class;
    }

    @Override
    public Map<String, String> parameters(EditTeamNetRequestBean domainBean) throws Exception {
        // Team name, tribe, user, owner and team ids must be non-empty. img and desc are optional
        // and go into the map even when empty.
        if (TextUtils.isEmpty(domainBean.getTeamName())
                || TextUtils.isEmpty(domainBean.getTribeID())
                || TextUtils.isEmpty(domainBean.getUserID())
                || TextUtils.isEmpty(domainBean.getOwnerID())
                || TextUtils.isEmpty(domainBean.getTeamID())
                )
            throw new Exception("EditTeamNetRequestBean 内请求参数部分为空");

        Map<String, String> params = new HashMap<>();
        params.put("img", domainBean.getImg());
        params.put("teamName", domainBean.getTeamName());
        params.put("desc", domainBean.getDesc());
        params.put("tribeID", domainBean.getTribeID());
        // The userID sent comes from the login session, not from the bean, so the bean's userID
        // only has to pass the check above.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        params.put("ownerID", domainBean.getOwnerID());
        params.put("teamID", domainBean.getTeamID());

        return params;
    }

    @Override
    public String method(EditTeamNetRequestBean domainBean) {
        return "POST";
    }

    @Override
    public String path(EditTeamNetRequestBean domainBean) {
        return "tribe/team/updateteam";
    }
}
