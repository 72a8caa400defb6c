/*
 * Turns a SetTeamAdminNetRequestBean into a POST to the set-team-admin path after checking that
 * teamID and adminID are not empty; tribeID and userID are passed through unchecked.
 */
package core_lib.domainbean_model.SetTeamAdmin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

public final class SetTeamAdminDomainBeanHelper extends BaseDomainBeanHelper<SetTeamAdminNetRequestBean, SetTeamAdminNetRespondBean> {

    @Override
    public Map<String, String> parameters(SetTeamAdminNetRequestBean netRequestBean) throws Exception {
        // A null or empty teamID or adminID throws before the map exists.
        if (TextUtils.isEmpty(netRequestBean.getTeamID()) || TextUtils.isEmpty(netRequestBean.getAdminID())) {
            throw new Exception("SetTeamAdminNetRequestBean 请求参数不全!");
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tribeID", netRequestBean.getTribeID());
        parameters.put("teamID", netRequestBean.getTeamID());
        parameters.put("userID", netRequestBean.getUserID());
        parameters.put("adminID", netRequestBean.getAdminID());
        // The int becomes a string by concatenation, so 1 is sent as "1" and 0 as "0"; any other
        // int passes through the same way.
        parameters.put("optvalue", netRequestBean.getOptvalue() + "");
        return parameters;
    }

    @Override
    public String path(SetTeamAdminNetRequestBean netRequestBean) {
        return UrlConstantForThisProject.SpecialPath_set_team_admin;
    }

    @Override
    public String method(SetTeamAdminNetRequestBean netRequestBean) {
        return "POST";
    }
}
