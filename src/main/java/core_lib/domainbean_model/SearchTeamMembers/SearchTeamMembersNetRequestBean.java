/*
 * Request for searching one team's members. It carries a team ID and search text on top of the
 * paging offset held by BaseListNetRequestBean.
 */
package core_lib.domainbean_model.SearchTeamMembers;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class SearchTeamMembersNetRequestBean extends BaseListNetRequestBean {
    private final String teamID;
    private final String searchText;

    /**
     * Only the offset is passed up, so the limit is whatever the parent's one-argument constructor
     * sets. toString shows neither value.
     */
    public SearchTeamMembersNetRequestBean(int offset, String teamID, String searchText) {
        super(offset);
        this.teamID = teamID;
        this.searchText = searchText;
    }

    public String getTeamID() {
        return teamID;
    }
    public String getSearchText() {
        return searchText;
    }

    @Override
    public String toString() {
        return "SearchTeamMembersNetRequestBean{" +
                "teamID='" + teamID + '\'' +
                ", searchText='" + searchText + '\'' +
                '}';
    }
}
