/*
 * Holds the tribe, team and user IDs for the join-team call. There are no setters, so they are
 * fixed at construction.
 */
package core_lib.domainbean_model.JoinTeam;

public class JoinTeamNetRequestBean{

    private String tribeID = "";
    private String teamID = "";
    private String userID = "";

    /**
     * Argument order is tribe, team, user, which differs from the order in the helper's error
     * message.
     */
    public JoinTeamNetRequestBean(String tribeID, String teamID, String userID) {
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.userID = userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "JoinTeamNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
