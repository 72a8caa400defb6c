/*
 * Paging request for a tribe's drawer menu, carrying the tribe id and the current user's id on top
 * of the base list request's offset.
 */
package core_lib.domainbean_model.DrawerSecondMenu;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class DrawerSecondMenuNetRequestBean extends BaseListNetRequestBean {
    private String tribeID; //圈id
    private String userID; //当前用户id

    public DrawerSecondMenuNetRequestBean(int offset, String tribeID, String userID) {
        // Every construction passes 50 as the base class's second argument, so callers choose only
        // the offset.
        super(offset, 50);
        this.tribeID = tribeID;
        this.userID = userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }


    @Override
    public String toString() {
        return "UserJoinTeamListNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
