/*
 * Response for the team member list. It holds admins and regular members in separate lists, along
 * with online and total counts. getList is overridden to return the regular member list, so the
 * list framework pages through those members only, while admins sit apart in adminList.
 */
package core_lib.domainbean_model.TeamMemberList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberListNetRespondBean extends BaseListNetRespondBean<TeamMemberInfo> {
    /**
     * The getters below still check for null and put a new list in place, so callers always get a
     * non-null list even if a field was set to null.
     */
    private List<TeamMemberInfo> adminList = new ArrayList<TeamMemberInfo>();
    private List<TeamMemberInfo> userList = new ArrayList<TeamMemberInfo>();
    /**
     * Both counts stay 0 unless filled in from the reply.
     */
    private int onlineCount;
    private int memberCount;

    public List<TeamMemberInfo> getAdminList() {
        if (adminList == null) {
            adminList = new ArrayList<TeamMemberInfo>();
        }
        return adminList;
    }

    public List<TeamMemberInfo> getUserList() {
        if (userList == null) {
            userList = new ArrayList<TeamMemberInfo>();
        }
        return userList;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    @Override
    public String toString() {
        return "TribeMemberListNetRespondBean{" +
                "adminList=" + adminList +
                ", userList=" + userList +
                ", onlineCount=" + onlineCount +
                ", memberCount=" + memberCount +
                '}';
    }

    // The paged list exposed to the list framework is the regular member list.
    @Override
    public List<TeamMemberInfo> getList() {
        // This returns the same object that getUserList holds, so changes made through getList
        // also change userList.
        return getUserList();
    }
}
