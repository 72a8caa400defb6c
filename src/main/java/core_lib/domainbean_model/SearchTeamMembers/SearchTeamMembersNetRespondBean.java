/*
 * Team-member search reply that keeps admins and ordinary users in two separate lists. The generic
 * list accessor from BaseListNetRespondBean is redirected to the user list.
 */
package core_lib.domainbean_model.SearchTeamMembers;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchTeamMembersNetRespondBean extends BaseListNetRespondBean<TeamMemberInfo>{
    private List<TeamMemberInfo> adminList = new ArrayList<>();
    private List<TeamMemberInfo> userList = new ArrayList<>();

    /**
     * Replaces a null list with an empty one, so callers never get null even if the field was set
     * to null after construction.
     */
    public List<TeamMemberInfo> getAdminList() {
        if (adminList == null)
            adminList = new ArrayList<>();
        return adminList;
    }

    public List<TeamMemberInfo> getUserList() {
        if (userList == null)
            userList = new ArrayList<>();
        return userList;
    }

    @Override
    public List<TeamMemberInfo> getList() {
        return getUserList();
    }

    @Override
    public String toString() {
        return "SearchTeamMembersNetRespondBean{" +
                "adminList=" + adminList +
                ", userList=" + userList +
                '}';
    }

}
