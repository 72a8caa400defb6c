/*
 * Supplies the network engine with the path, HTTP method and form parameters for adding users to a
 * team. path and method ignore the bean and return the fixed team-add path and POST; parameters
 * checks the bean, then copies its five values into a new map.
 */
package core_lib.domainbean_model.AddUserToTeam;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

public class AddUserToTeamDomainBeanHelper extends BaseDomainBeanHelper<AddUserToTeamNetRequestBean,AddUserToTeamNetRespondBean> {
    @Override
    public String path(AddUserToTeamNetRequestBean addUserToTeamNetRequestBean) {
        return UrlConstantForThisProject.SpecialPath_addUserToTeam;
    }


    @Override
    public Map<String, String> parameters(AddUserToTeamNetRequestBean addUserToTeamNetRequestBean) throws Exception {
        Map<String, String> map = null;
        // isEmpty is true for null or "", so a missing required value throws before any map is
        // built; a null bean throws NullPointerException here instead.
        if (TextUtils.isEmpty(addUserToTeamNetRequestBean.getTribeID()) || TextUtils.isEmpty(addUserToTeamNetRequestBean.getTeamID()) || TextUtils.isEmpty(addUserToTeamNetRequestBean.getOwnerID()) || TextUtils.isEmpty(addUserToTeamNetRequestBean.getUserList())) {
            throw new Exception("AddUserToTeamNetRequestBean 请求参数部分为空");
        } else {
            map = new HashMap<>();
            map.put("tribeID", addUserToTeamNetRequestBean.getTribeID());
            map.put("teamID", addUserToTeamNetRequestBean.getTeamID());
            map.put("ownerID", addUserToTeamNetRequestBean.getOwnerID());
            // ownerName is not checked above, so a null owner name is stored under this key as a
            // null value.
            map.put("ownerName", addUserToTeamNetRequestBean.getOwnerName());
            map.put("userList", addUserToTeamNetRequestBean.getUserList());
            return map;
        }
    }

    @Override
    public String method(AddUserToTeamNetRequestBean addUserToTeamNetRequestBean) {
        return "POST";
    }
}
