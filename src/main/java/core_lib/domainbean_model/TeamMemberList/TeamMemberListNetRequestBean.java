/*
 * Request for one page of a team's members: the base class holds the paging values and this class
 * adds the team ID.
 */
package core_lib.domainbean_model.TeamMemberList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class TeamMemberListNetRequestBean extends BaseListNetRequestBean {
    private String teamID;

    public TeamMemberListNetRequestBean(final int offset,final String teamID) {
        // The page size is fixed at 20. The team ID is not checked here; the domain bean helper
        // rejects an empty one when it builds the parameters.
        super(offset, 20);
        this.teamID = teamID;
    }

    public String getTeamID() {
        return teamID;
    }

    @Override
    public String toString() {
        return "TeamMemberListNetRequestBean{" +
                "teamID='" + teamID + '\'' +
                '}';
    }
}
