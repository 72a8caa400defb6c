/*
 * A serializable card describing a tribe or team to share. The constructor sets the card type,
 * tribe id, title, icon, member count, content and an inviter id. The team id is the one value
 * filled in afterwards, through its only setter. toString prints every field, including the team
 * id.
 */
package com.renvodex.app.share_list;

import java.io.Serializable;

public class ShareTribeOrTeamCardModel implements Serializable {

    /**
     * These empty-string defaults are overwritten by the constructor for every string except
     * teamID, which stays empty until setTeamID is called.
     */
    private String tribeID = "";
    private String teamID = "";
    private int cardType;
    private String cardTitle = "";
    private String cardIcon = "";
    private String cardConten = "";
    private int cardUserCount;
    /**
     * An int, unlike the string ids above.
     */
    private int inviteUserID;

    /**
     * The argument order differs from the field order: cardUserCount comes before cardConten. A
     * null passed for a string replaces the empty default with null.
     */
    public ShareTribeOrTeamCardModel(int cardType, String tribeID, String cardTitle, String cardIcon, int cardUserCount, String cardConten, int inviteUserID) {
        this.cardType = cardType;
        this.tribeID = tribeID;
        this.cardTitle = cardTitle;
        this.cardIcon = cardIcon;
        this.cardUserCount = cardUserCount;
        this.cardConten = cardConten;
        this.inviteUserID = inviteUserID;
    }

    /**
     * Accepts any value, including null, and can be called again to replace the id.
     */
    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamID() {
        return teamID;
    }

    public int getCardType() {
        return cardType;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public int getCardUserCount() {
        return cardUserCount;
    }

    public String getCardConten() {
        return cardConten;
    }

    public int getInviteUserID() {
        return inviteUserID;
    }

    @Override
    public String toString() {
        // Includes teamID, so the output shows whether setTeamID has been called: an empty value
        // prints as ''.
        return "ShareTribeOrTeamCardModel{" +
                "cardType=" + cardType +
                ", tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardIcon='" + cardIcon + '\'' +
                ", cardConten='" + cardConten + '\'' +
                ", cardUserCount=" + cardUserCount +
                ", inviteUserID=" + inviteUserID +
                '}';
    }
}
