/*
 * Holds the tribe and user IDs for the join-tribe call. Both are final and set once, and the
 * constructor takes tribeID first, then userID.
 */
package core_lib.domainbean_model.JoinTribe;

public class JoinTribeNetRequestBean{

    private final String tribeID;
    private final String userID;

    public JoinTribeNetRequestBean(String tribeID, String userID) {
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
        return "JoinTribeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }

}
