/*
 * Builds the POST that fetches one page of a team's members. It sends the offset, the limit and
 * teamID, and throws before sending anything if the team ID is null or empty.
 */
package core_lib.domainbean_model.TeamMemberList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class TeamMemberListDomainBeanHelper extends BaseDomainBeanHelper<TeamMemberListNetRequestBean, TeamMemberListNetRespondBean> {
    @Override
    public String path(TeamMemberListNetRequestBean teamMemberListNetRequestBean) {
        return "tribe/team/memberlist";
    }

    @Override
    public String method(TeamMemberListNetRequestBean teamMemberListNetRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(TeamMemberListNetRequestBean requestBean) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // Null and empty IDs both fail here, and the message names TeamID.
        if (TextUtils.isEmpty(requestBean.getTeamID())) throw new Exception("TeamID 参数缺失");

        // An offset of 20 from the request bean is sent as "20", and the limit is always "20".
        map.put("offset", requestBean.getOffset() + "");
        map.put("limit", requestBean.getLimit() + "");
        map.put("teamID", requestBean.getTeamID());
        return map;
    }


}
