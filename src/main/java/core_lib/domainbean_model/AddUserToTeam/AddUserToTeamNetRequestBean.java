/*
 * Holds the five request values for the team-add call; they are set once in the constructor and
 * exposed only through getters, with no setters.
 */
package core_lib.domainbean_model.AddUserToTeam;

public class AddUserToTeamNetRequestBean {

    private String tribeID;
    private String teamID;
    private String ownerID;
    private String ownerName;
    /**
     * All user IDs travel in this one String, which the helper sends unchanged as the userList
     * parameter.
     */
    private String userList;

    public String getTribeID() {
        return tribeID;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getUserList() {
        return userList;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Argument order is tribeID, teamID, ownerID, ownerName, userList; all are Strings, so swapped
     * arguments compile without error.
     */
    public AddUserToTeamNetRequestBean(String tribeID, String teamID, String ownerID,String ownerName, String userList) {
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "AddUserToTeamNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", ownerID='" + ownerID + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", userList='" + userList + '\'' +
                '}';
    }
}
