/*
 * Immutable holder of the three IDs for a kick request. Values are set once in the constructor and
 * read by the domain bean helper, which rejects an empty tribe or user ID.
 */
package core_lib.domainbean_model.TribeRemoveMembers;

public class TribeRemoveMembersNetRequestBean {


    private final String tribeID;
    private final String userID;
    private final String ownerID;

    public TribeRemoveMembersNetRequestBean(String tribeID, String userID, String ownerID) {
        this.tribeID = tribeID;
        this.userID = userID;
        this.ownerID = ownerID;
    }


    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    public String getOwnerID() {
        return ownerID;
    }
}
