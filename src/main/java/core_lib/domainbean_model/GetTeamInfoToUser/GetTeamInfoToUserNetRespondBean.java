/*
 * Holds the team-owner-info response: the owner's ID, name and image, the member count, and the
 * team's name and description, all exposed through getters only.
 */
package core_lib.domainbean_model.GetTeamInfoToUser;

public class GetTeamInfoToUserNetRespondBean {
    /**
     *   "ownerID" : "1033",
     "userCount" : 59,
     "teamName" : "ios测试会长",
     "teamDesc" : "测试"
     */

    private int ownerID;
    /**
     * The string fields start as empty strings, so an instance whose fields are never assigned
     * returns empty text instead of null from these getters.
     */
    private String ownerName = "";
    private String ownerImg = "";
    /**
     * ownerID and userCount are primitive ints, so either one reads as 0 when never assigned.
     */
    private int userCount;
    private String teamName = "";
    private String teamDesc = "";

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerImg() {
        return ownerImg;
    }

    public int getOwnerID() {
        return ownerID;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    @Override
    public String toString() {
        return "GetTeamInfoToUserNetRespondBean{" +
                "ownerID=" + ownerID +
                ", ownerName='" + ownerName + '\'' +
                ", ownerImg='" + ownerImg + '\'' +
                ", userCount=" + userCount +
                ", teamName='" + teamName + '\'' +
                ", teamDesc='" + teamDesc + '\'' +
                '}';
    }

}
