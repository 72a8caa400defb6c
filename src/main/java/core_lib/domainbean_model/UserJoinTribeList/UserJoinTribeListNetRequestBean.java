/*
 * Holds the user ID and paging values for one page of the joined-tribe list.
 */
package core_lib.domainbean_model.UserJoinTribeList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class UserJoinTribeListNetRequestBean extends BaseListNetRequestBean {
    private String userID;

    public UserJoinTribeListNetRequestBean(int offset, String userID) {
        // Fixes the limit at 30 for every request, against the 20 used for team lists.
        super(offset, 30);
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "UserJoinTribeListNetRequestBean{" +
                "userID='" + userID + '\'' +
                '}';
    }
}
