/*
 * Request bean for a tribe's paged team list; it adds tribe and user IDs to the paging state of
 * its list base class.
 */
package core_lib.domainbean_model.GetTeamListFromTribe;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class GetTeamListFromTribeNetRequestBean extends BaseListNetRequestBean {
    private String tribeID;
    private String userID;

    public GetTeamListFromTribeNetRequestBean(int offset, String tribeID, String userID) {
        // Only the offset goes to the base constructor; the limit the helper sends is supplied by
        // the base class.
        super(offset);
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
        return "GetTeamListFromTribeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
