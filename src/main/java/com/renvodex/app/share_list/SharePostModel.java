/*
 * A serializable record of a shared post card. It holds the card type, a jump target id, the
 * poster's icon and nickname, the card title, icon and content, the tribe's id, image and name,
 * and a creation time. Every value is set once by the constructor and only read back through
 * getters, since the class has no setters. toString prints all eleven fields for logging.
 */
package com.renvodex.app.share_list;

import java.io.Serializable;

public class SharePostModel implements Serializable {

    /**
     * Stored as given; this class neither checks it nor limits it to a range.
     */
    private int cardType;
    private String jumpTargetID;
    private String userIcon;
    private String userNickName;
    private String cardTitle;
    private String cardIcon;
    private String cardContent;
    private String tribeID;
    private String tribeImg;
    private String tribeName;
    /**
     * A long taken as given; the class implies no unit or clock for it.
     */
    private long createTime;

    /**
     * The arguments follow the same order as the fields. Strings are not checked, so a null is
     * stored and returned as null.
     */
    public SharePostModel(int cardType, String jumpTargetID, String userIcon, String userNickName, String cardTitle, String cardIcon, String cardContent, String tribeID, String tribeImg, String tribeName, long createTime) {
        this.cardType = cardType;
        this.jumpTargetID = jumpTargetID;
        this.userIcon = userIcon;
        this.userNickName = userNickName;
        this.cardTitle = cardTitle;
        this.cardIcon = cardIcon;
        this.cardContent = cardContent;
        this.tribeID = tribeID;
        this.tribeImg = tribeImg;
        this.tribeName = tribeName;
        this.createTime = createTime;
    }

    public int getCardType() {
        return cardType;
    }

    public String getJumpTargetID() {
        return jumpTargetID;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public String getCardContent() {
        return cardContent;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTribeImg() {
        return tribeImg;
    }

    public String getTribeName() {
        return tribeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, so a null one prints as 'null', which looks the
        // same as the text null.
        return "SharePostModel{" +
                "cardType=" + cardType +
                ", jumpTargetID='" + jumpTargetID + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardIcon='" + cardIcon + '\'' +
                ", cardContent='" + cardContent + '\'' +
                ", tribeID='" + tribeID + '\'' +
                ", tribeImg='" + tribeImg + '\'' +
                ", tribeName='" + tribeName + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
