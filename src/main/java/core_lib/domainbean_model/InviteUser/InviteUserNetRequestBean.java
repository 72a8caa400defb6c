/*
 * Holds the tribe, user and invite IDs for the invite call. It has no setters, so the values are
 * fixed once the constructor runs.
 */
package core_lib.domainbean_model.InviteUser;

public class InviteUserNetRequestBean{

    /**
     * The constructor always overwrites these "" defaults, so a null argument stays null and is
     * then rejected by the helper's empty check.
     */
    private String tribeID = "";
    private String userID = "";
    private String inviteID = "";

    public InviteUserNetRequestBean(String tribeID, String userID, String inviteID) {
        this.tribeID = tribeID;
        this.userID = userID;
        this.inviteID = inviteID;
    }

    public String getInviteID() {
        return inviteID;
    }

    public String getUserID() {
        return userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "InviteUserNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                ", inviteID='" + inviteID + '\'' +
                '}';
    }
}
