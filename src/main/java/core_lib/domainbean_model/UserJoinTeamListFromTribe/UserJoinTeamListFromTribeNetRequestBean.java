/*
 * Holds the user ID and tribe ID for the team-list-in-tribe request; both are fixed at
 * construction and have no setters.
 */
package core_lib.domainbean_model.UserJoinTeamListFromTribe;

public class UserJoinTeamListFromTribeNetRequestBean {
    private String userID = "";
    private String tribeID = "";

    /**
     * The empty-string defaults are overwritten here, so passing null leaves a field null, which
     * the helper then rejects.
     */
    public UserJoinTeamListFromTribeNetRequestBean(String userID, String tribeID) {
        this.userID = userID;
        this.tribeID = tribeID;
    }

    public String getUserID() {
        return userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "UserJoinTeamListFromTribeNetRequestBean{" +
                "userID='" + userID + '\'' +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }
}
