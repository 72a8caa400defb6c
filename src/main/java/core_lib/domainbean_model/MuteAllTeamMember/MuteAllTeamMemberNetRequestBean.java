/*
 * Holds the inputs for a team-wide mute change: tribe, team and two user IDs plus the mute mode
 * enum. The mute helper reads them through the getters and toString prints them.
 */
package core_lib.domainbean_model.MuteAllTeamMember;

import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;

public class MuteAllTeamMemberNetRequestBean {
    private String tribeID;
    private String teamID;
    private String userID;
    private String ownerID;
    /**
     * Kept as the enum and turned into a number only when the helper builds the form fields.
     */
    private TeamAllMuteModeEnum muteType;

    public MuteAllTeamMemberNetRequestBean(String tribeID, String teamID, String teamOwnerID, String muteUserID, TeamAllMuteModeEnum muteMode) {
        this.teamID = "";
        this.userID = "";
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.userID = teamOwnerID;
        this.ownerID = muteUserID;
        this.muteType = muteMode;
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

    public String getOwnerID() {
        return ownerID;
    }

    /**
     * The mute helper turns this enum into the muteType field through getValue.
     */
    public TeamAllMuteModeEnum getTeamAllMuteType() {
        return muteType;
    }

    @Override
    public String toString() {
        return "MuteAllTeamMemberNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                ", ownerID='" + ownerID + '\'' +
                ", teamAllMuteType=" + muteType +
                '}';
    }
}
