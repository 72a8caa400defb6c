/*
 * Builds the POST request that sets a team's message notify mode: parameters validates the request
 * bean and turns it into form fields, while method and path fix the verb and endpoint. Its reply
 * type is TeamMuteNetRespondBean, which carries no data.
 */
package core_lib.domainbean_model.TeamMute;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class TeamMuteDomainBeanHelper extends BaseDomainBeanHelper<TeamMuteNetRequestBean,TeamMuteNetRespondBean>
{
    
    @Override
    public Map<String,String> parameters(TeamMuteNetRequestBean netRequestBean)throws Exception
    {
        // Both IDs must be non-empty; a null or empty one throws before any map is built.
        if(TextUtils.isEmpty(netRequestBean.getUserID())||TextUtils.isEmpty(netRequestBean.getTeamID()))
            throw new Exception("TeamMuteNetRequestBean 内请求参数部分为空");
        Map<String,String> params=new HashMap<>();
        params.put("teamID",netRequestBean.getTeamID());
        params.put("userID",netRequestBean.getUserID());
        // Mute maps to "1"; any other value, null included, maps to "2".
        params.put("ope",netRequestBean.getOpe()==TeamMessageNotifyTypeEnum.Mute?"1":"2");
        return params;
    }
    
    @Override
    public String method(TeamMuteNetRequestBean netRequestBean)
    {
        return "POST";
    }
    
    @Override
    public String path(TeamMuteNetRequestBean netRequestBean)
    {
        return "tribe/team/muteteam";
    }
}
