/*
 * Carries five tribe and team values as a custom attachment of type FristCreateTeamCard. bind
 * fills the fields before sending, packData writes them under the key constants, and parseData
 * reads them back when the parser routes this type here. The key layout is the same as in the
 * other card attachments that carry tribe and team values, so only the type code tells the
 * payloads apart.
 */
package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 创建群后弹出的卡片
 */
public class FirstCreateTeamCardAttachment extends CustomAttachment {


    /**
     * 关联部落
     */
    private String tribeID;

    /**
     * 部落名
     */
    private String tribeName;

    /**
     * 关联群
     */
    private String teamID;

    /**
     * 群名
     */
    private String teamName;

    /**
     * 群头像
     */
    private String teamIcon;

    private static final String KEY_tribeID = "tribeID";
    private static final String KEY_tribeName = "tribeName";
    private static final String KEY_teamID = "teamID";
    private static final String KEY_teamName = "teamName";
    private static final String KEY_teamIcon = "teamIcon";


    public FirstCreateTeamCardAttachment() {

        super(CustomAttachmentType.FristCreateTeamCard);

    }

    @Override
    protected void parseData(JSONObject data) {
        tribeID = data.getString(KEY_tribeID);
        tribeName = data.getString(KEY_tribeName);
        teamID = data.getString(KEY_teamID);
        teamName = data.getString(KEY_teamName);
        teamIcon = data.getString(KEY_teamIcon);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_tribeID, tribeID);
        data.put(KEY_tribeName, tribeName);
        data.put(KEY_teamID, teamID);
        data.put(KEY_teamName, teamName);
        data.put(KEY_teamIcon, teamIcon);
        return data;
    }


    public String getTribeID() {
        return tribeID;
    }

    public String getTribeName() {
        return tribeName;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    /**
     * Replaces all five fields at once without checks. Nulls pass through to packData, where
     * fastjson's default output leaves those keys out of the sent text.
     */
    public void bind(String tribeID, String tribeName, String teamID, String teamName, String teamIcon) {
        this.tribeID = tribeID;
        this.tribeName = tribeName;
        this.teamID = teamID;
        this.teamName = teamName;
        this.teamIcon = teamIcon;
    }


}
