/*
 * Carries the user ID, tribe ID and paging values for one page request of a user's teams in a
 * tribe.
 */
package core_lib.domainbean_model.UserJoinTeamList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class UserJoinTeamListNetRequestBean extends BaseListNetRequestBean {
    private String tribeID;
    private String userID;

    public UserJoinTeamListNetRequestBean(int offset, String tribeID, String userID) {
        // Passes a limit of 20 to the base class, so callers choose only the offset.
        super(offset, 20);
        this.tribeID = tribeID;
        this.userID = userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Leaves out the offset and limit held by the base class.
     */
    @Override
    public String toString() {
        return "UserJoinTeamListNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
