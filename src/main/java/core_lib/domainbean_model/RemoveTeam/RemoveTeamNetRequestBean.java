/*
 * Carries the four IDs for removing a team: the tribe, the user, the team and the remover.
 * RemoveTeamDomainBeanHelper reads them through the getters.
 */
package core_lib.domainbean_model.RemoveTeam;

public class RemoveTeamNetRequestBean {
    /**
     * 部落id
     */
    private String tribeID = "";
    /**
     * 用户id
     */
    private String userID = "";
    /**
     * 队组id
     */
    private String teamID = "";
    /**
     * 移除者
     */
    private String ownerID = "";

    /**
     * This is the only constructor and it overwrites every "" default. A null argument therefore
     * leaves its field null.
     */
    public RemoveTeamNetRequestBean(String tribeID, String userID, String teamID, String ownerID) {
        this.tribeID = tribeID;
        this.userID = userID;
        this.teamID = teamID;
        this.ownerID = ownerID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getUserID() {
        return userID;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getOwnerID() {
        return ownerID;
    }

    @Override
    public String toString() {
        return "RemoveTeamNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", ownerID='" + ownerID + '\'' +
                '}';
    }
}
