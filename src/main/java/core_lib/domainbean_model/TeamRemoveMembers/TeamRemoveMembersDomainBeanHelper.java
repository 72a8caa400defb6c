/*
 * Builds the POST request that removes a user from a team within a tribe, validating the request
 * bean and mapping its four IDs to form fields under the same names.
 */
package core_lib.domainbean_model.TeamRemoveMembers;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class TeamRemoveMembersDomainBeanHelper extends BaseDomainBeanHelper<TeamRemoveMembersNetRequestBean,TeamRemoveMembersNetRespondBean>
{
    @Override
    public Map<String,String> parameters(TeamRemoveMembersNetRequestBean netRequestBean)throws Exception
    {

        // Checks run in the order userID, tribeID, teamID, so only the first empty one is
        // reported.
        if(TextUtils.isEmpty(netRequestBean.getUserID()))
        {
            throw new Exception("userId 不能为空!");
        }
        if(TextUtils.isEmpty(netRequestBean.getTribeID()))
        {
            throw new Exception("tribeId 不能为空!");
        }
        if(TextUtils.isEmpty(netRequestBean.getTeamID()))
        {
            throw new Exception("teamId 不能为空!");
        }
        Map<String,String> parameters=new HashMap<>();
        parameters.put("tribeID",netRequestBean.getTribeID());
        parameters.put("userID",netRequestBean.getUserID());
        parameters.put("teamID",netRequestBean.getTeamID());
        // ownerID gets no emptiness check and is sent as given.
        parameters.put("ownerID",netRequestBean.getOwnerID());
        return parameters;
    }
    
    @Override
    public String method(TeamRemoveMembersNetRequestBean netRequestBean)
    {
        return "POST";
    }
    
    @Override
    public String path(TeamRemoveMembersNetRequestBean netRequestBean)
    {
        return "tribe/team/kickuser";
    }
}
