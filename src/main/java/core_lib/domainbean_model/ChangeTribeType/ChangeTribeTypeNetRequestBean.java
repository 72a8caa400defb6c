/*
 * Request values for changing a tribe's verify type. tribeType is not declared final like the two
 * ids, but all three fields are assigned only in the constructor, and the helper rejects a null
 * tribeType.
 */
package core_lib.domainbean_model.ChangeTribeType;

import core_lib.global_data_cache.GlobalConstant;

public class ChangeTribeTypeNetRequestBean {

    private final String tribeID;
    private final String userID;

    private GlobalConstant.TribeVerifyTypeEnum tribeType;

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    public GlobalConstant.TribeVerifyTypeEnum getTribeType() {
        return tribeType;
    }

    public ChangeTribeTypeNetRequestBean(String tribeID, String userID, GlobalConstant.TribeVerifyTypeEnum tribeType) {
        this.tribeID = tribeID;
        this.userID = userID;
        this.tribeType = tribeType;
    }
}
