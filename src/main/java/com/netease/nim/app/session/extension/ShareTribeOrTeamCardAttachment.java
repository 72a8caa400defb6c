package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 部落/群分享卡片
 */
public class ShareTribeOrTeamCardAttachment extends CustomAttachment {

    /**
     * 卡片类型, 1 部落, 其他 群
     */
    private int cardType;

    /**
     * 关联部落
     */
    private String tribeID;

    /**
     * 卡片标题
     */
    private String cardTitle;

    /**
     * 卡片icon
     */
    private String cardIcon;

    /**
     * 成员数
     */
    private int cardUserCount;

    /**
     * 关联群
     */
    private String teamID;

    /**
     * 卡片内容
     */
    private String cardConten;

    /**
     * 邀请人
     */
    private int inviteUserID;

    /**
     * Names inside "data"; parseData and packData must use the same ones.
     */
    private static final String KEY_cardType = "cardType";
    private static final String KEY_tribeID = "tribeID";
    private static final String KEY_cardTitle = "cardTitle";
    private static final String KEY_cardIcon = "cardIcon";
    private static final String KEY_cardUserCount = "cardUserCount";
    private static final String KEY_teamID = "teamID";
    private static final String KEY_cardConten = "cardConten";
    private static final String KEY_inviteUserID = "inviteUserID";

    /**
     * Type 15 lets CustomAttachParser route parsed messages back to this class.
     */
    public ShareTribeOrTeamCardAttachment() {
        super(CustomAttachmentType.ShareTribeOrTeamCard);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Absent numbers read as 0, absent strings as null.
        cardType = data.getIntValue(KEY_cardType);
        tribeID = data.getString(KEY_tribeID);
        cardTitle = data.getString(KEY_cardTitle);
        cardIcon = data.getString(KEY_cardIcon);
        cardUserCount = data.getIntValue(KEY_cardUserCount);
        teamID = data.getString(KEY_teamID);
        cardConten = data.getString(KEY_cardConten);
        inviteUserID = data.getIntValue(KEY_inviteUserID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_cardType, cardType);
        data.put(KEY_tribeID, tribeID);
        data.put(KEY_cardTitle, cardTitle);
        data.put(KEY_cardIcon, cardIcon);
        data.put(KEY_cardUserCount, cardUserCount);
        data.put(KEY_teamID, teamID);
        data.put(KEY_cardConten, cardConten);
        data.put(KEY_inviteUserID, inviteUserID);
        return data;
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

    public String getTeamID() {
        return teamID;
    }

    public String getCardConten() {
        return cardConten;
    }

    public int getInviteUserID() {
        return inviteUserID;
    }

    /**
     * Sets all eight fields, in the order of ShareTribeOrTeamCardModel's getters. Call it before
     * sending, because packData writes only these values.
     */
    public void bind(int cardType, String tribeID, String cardTitle, String cardIcon, int cardUserCount, String teamID, String cardConten, int inviteUserID) {
        this.cardType = cardType;
        this.tribeID = tribeID;
        this.cardTitle = cardTitle;
        this.cardIcon = cardIcon;
        this.cardUserCount = cardUserCount;
        this.teamID = teamID;
        this.cardConten = cardConten;
        this.inviteUserID = inviteUserID;
    }
}
