/*
 * Holds the tribe, team and user IDs for the team-info request; they are set once in the
 * constructor and only read afterward, as there are no setters.
 */
package core_lib.domainbean_model.GetTeamInfo;

public class GetTeamInfoNetRequestBean {
    private String tribeID;
    private String teamID;
    private String userID;

    /**
     * Arguments go tribe, team, user; all three are Strings, so swapped arguments compile without
     * error.
     */
    public GetTeamInfoNetRequestBean(String tribeID, String teamID, String userID) {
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
        return "GetTeamInfoNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
