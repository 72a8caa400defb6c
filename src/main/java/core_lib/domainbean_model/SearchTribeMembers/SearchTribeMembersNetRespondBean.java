/*
 * Search reply holding two lists of TribeUserInfo; both getters replace a null list with a new
 * empty one, so callers never receive null even when a field has been set to null.
 */
package core_lib.domainbean_model.SearchTribeMembers;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Same shape as TribeMemberListNetRespondBean: matching admins apart, matching members in userList,
 * which also backs getList().
 */
public class SearchTribeMembersNetRespondBean extends BaseListNetRespondBean<TribeUserInfo> {
    private List<TribeUserInfo> adminList = new ArrayList<>();
    private List<TribeUserInfo> userList = new ArrayList<>();

    public List<TribeUserInfo> getAdminList() {
        if (adminList == null)
            adminList = new ArrayList<>();
        return adminList;
    }

    /**
     * Overrides the base list getter with userList, so the admins are reachable only through
     * getAdminList.
     */
    @Override
    public List<TribeUserInfo> getList() {
        if (userList == null)
            userList = new ArrayList<>();
        return userList;
    }

    /**
     * Prints the fields directly, so it can show null where the getters would return an empty
     * list.
     */
    @Override
    public String toString() {
        return "SearchTribeMembersNetRespondBean{" +
                "adminList=" + adminList +
                ", userList=" + userList +
                '}';
    }
}
