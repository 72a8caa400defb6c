/*
 * Immutable holder for the three ids an exit-team request needs. ExitTeamDomainBeanHelper rejects
 * it if any of them is null or empty.
 */
package core_lib.domainbean_model.ExitTeam;

public class ExitTeamNetRequestBean {
    private String tribeID;
    private String teamID;
    private String userID;

    /**
     * Argument order is tribe, team, user.
     */
    public ExitTeamNetRequestBean(String tribeID, String teamID, String userID) {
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

    /**
     * Quotes each id, so a null shows as 'null' in logs.
     */
    @Override
    public String toString() {
        return "ExitTeamNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
