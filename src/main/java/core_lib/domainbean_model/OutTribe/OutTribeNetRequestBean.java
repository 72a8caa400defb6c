/*
 * Holds the tribe and user IDs for leaving a tribe in final fields set once by the constructor.
 * The exit helper reads them and toString prints them.
 */
package core_lib.domainbean_model.OutTribe;

public class OutTribeNetRequestBean {

    private final String tribeID;
    private final String userID;



    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    public OutTribeNetRequestBean(String tribeID, String userID) {
        this.tribeID = tribeID;
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "OutTribeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
