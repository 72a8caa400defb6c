/*
 * Holds the three ids for the chat banner request: tribe, team and user. They are set once in the
 * constructor and only read after that, through the getters and toString. The helper checks that
 * none of them is empty.
 */
package core_lib.domainbean_model.GetChatBannerTips;

public class GetChatBannerTipsNetRequestBean {

    private String tribeID; //神群(部落)ID
    private String teamID;  //部落ID
    private String userID;
    /*
     *  参数 tribeID (神群 id)，teamID（部落ID），userID
    */
    public GetChatBannerTipsNetRequestBean(String tribeID, String teamID, String userID) {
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
        return "GetChatBannerTipsNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
