/*
 * Holds one tribe's member-list reply, with admins and ordinary users in separate lists plus
 * online and total counts. The user list also serves as the base class's list, so getList and
 * getUserList return the same object, which the cache helper merges into and checks. The
 * selected-list methods filter either list by each member's checked flag.
 */
package core_lib.domainbean_model.Tribememberlist;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import java.util.ArrayList;
import java.util.List;

public class TribeMemberListNetRespondBean extends BaseListNetRespondBean<TribeUserInfo> {


    private List<TribeUserInfo> adminList;

    private List<TribeUserInfo> userList;
    private int onlineCount;
    private int memberCount;

    public TribeMemberListNetRespondBean() {
        adminList = new ArrayList<>();
        userList = new ArrayList<>();
    }

    public List<TribeUserInfo> getAdminList() {
        // The field may be null if it was set other than by the constructor. An empty list is put
        // in its place so callers never get null.
        if(adminList == null){
            adminList = new ArrayList<>();
        }
        return adminList;
    }

    public List<TribeUserInfo> getUserList() {
        return getList();
    }

    @Override
    public List<TribeUserInfo> getList() {
        if(userList == null){
            userList = new ArrayList<>();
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

    /**
     * Returns a new list in the admin list's order; changing it leaves the admin list untouched.
     */
    public List<TribeUserInfo> getSelectedAdminList() {
        List<TribeUserInfo> list = new ArrayList<>();
        for (TribeUserInfo tribeUserInfo : getAdminList()){
            if(tribeUserInfo.isChecked()){
                list.add(tribeUserInfo);
            }
        }
        return list;
    }

    public List<TribeUserInfo> getSelectedUserList() {
        List<TribeUserInfo> list = new ArrayList<>();
        for (TribeUserInfo tribeUserInfo : getUserList()){
            if(tribeUserInfo.isChecked()){
                list.add(tribeUserInfo);
            }
        }
        return list;
    }
}
