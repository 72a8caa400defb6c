/*
 * Carries the tribe and team IDs for the team-owner-info request in final fields; the user ID is
 * left out because the helper takes it from the login singleton.
 */
package core_lib.domainbean_model.GetTeamInfoToUser;

public class GetTeamInfoToUserNetRequestBean {
    private final String tribeID;
    private final String teamID;

    /**
     * Order is tribe, then team; both are Strings, so swapped arguments compile without error.
     */
    public GetTeamInfoToUserNetRequestBean(String tribeID, String teamID) {
        this.tribeID = tribeID;
        this.teamID = teamID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTeamID() {
        return teamID;
    }

    @Override
    public String toString() {
        return "GetTeamInfoToUserNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                '}';
    }
}
