/*
 * Immutable holder for an edit-verify-type request. It pairs tribe, team, user and owner ids with
 * a NetEase IM VerifyTypeEnum and an optional question, all read by
 * EditTeamVerifyTypeDomainBeanHelper.
 */
package core_lib.domainbean_model.EditTeamVerifyType;

import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

public class EditTeamVerifyTypeNetRequestBean{

    private String tribeID = "";
    private String teamID;
    private String userID = "";
    private String ownerID = "";
    /**
     * Must be non-null, since the helper rejects a null verify type and then reads its value.
     */
    private VerifyTypeEnum verifyType;
    /**
     * May be empty; only a non-empty question is sent.
     */
    private String question = "";

    /**
     * Argument order is tribe, team, user, owner, verify type, question.
     */
    public EditTeamVerifyTypeNetRequestBean(String tribeID, String teamID, String userID, String ownerID, VerifyTypeEnum verifyType, String question) {
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.userID = userID;
        this.ownerID = ownerID;
        this.verifyType = verifyType;
        this.question = question;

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

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public String getQuestion() {
        return question;
    }



    /**
     * Prints verifyType through the enum's own toString, unquoted, unlike the string fields.
     */
    @Override
    public String toString() {
        return "EditTeamVerifyTypeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", userID='" + userID + '\'' +
                ", ownerID='" + ownerID + '\'' +
                ", verifyType=" + verifyType +
                ", question='" + question + '\'' +
                '}';
    }
}
