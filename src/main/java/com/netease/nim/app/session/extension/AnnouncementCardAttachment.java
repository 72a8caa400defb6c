/*
 * Holds a tribe announcement card as a custom message attachment made of eleven values. For
 * sending, bind copies the values from a share-post model, and packData writes them into a JSON
 * object under fixed keys. For receiving, parseData reads them back once the parser has routed
 * type AnnouncementCard to this class. Both directions use the same key constants, so a packed
 * card reads back into the same fields.
 */
package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.renvodex.app.share_list.SharePostModel;

/**
 * 部落公告弹出之后的卡片
 */
public class AnnouncementCardAttachment extends CustomAttachment {


    /**
     * 卡片类型
     */
    private int cardType;

    /**
     * 关联部落
     */
    private String tribeID;

    /**
     *目标id
     */
    private String jumpTargetID;

    /**
     * 用户icon
     */
    private String userIcon;

    /**
     * 用户昵称
     */
    private String userNickName;

    /**
     * 卡片标题
     */
    private String cardTitle;

    /**
     * 卡片icon
     */
    private String cardIcon;

    /**
     * 卡片内容
     */
    private String cardContent;

    /**
     * 部落头像
     */
    private String tribeImg;

    /**
     * 部落名
     */
    private String tribeName;

    /**
     * 发表时间
     */
    private long createTime;

    /**
     * These are the wire key names shared by packData and parseData. Each must match the key used
     * on the reading side, so renaming one changes the message format.
     */
    private static final String KEY_cardType = "cardType";
    private static final String KEY_tribeID = "tribeID";
    private static final String KEY_jumpTargetID = "jumpTargetID";
    private static final String KEY_userIcon = "userIcon";
    private static final String KEY_userNickName = "userNickName";
    private static final String KEY_cardTitle = "cardTitle";
    private static final String KEY_cardIcon = "cardIcon";
    private static final String KEY_cardContent = "cardContent";
    private static final String KEY_tribeImg = "tribeImg";
    private static final String KEY_tribeName = "tribeName";
    private static final String KEY_createTime = "createTime";


    public AnnouncementCardAttachment() {

        // Fixes the type code that toJson sends next to the data, and the parser uses that code to
        // route the payload back to this class.
        super(CustomAttachmentType.AnnouncementCard);

    }
    @Override
    protected void parseData(JSONObject data) {
        // getIntValue yields 0 when cardType is absent, while the string getters leave absent keys
        // as null.
        cardType = data.getIntValue(KEY_cardType);
        tribeID = data.getString(KEY_tribeID);
        jumpTargetID = data.getString(KEY_jumpTargetID);
        userIcon = data.getString(KEY_userIcon);
        userNickName = data.getString(KEY_userNickName);
        cardTitle = data.getString(KEY_cardTitle);
        cardIcon = data.getString(KEY_cardIcon);
        cardContent = data.getString(KEY_cardContent);
        tribeImg = data.getString(KEY_tribeImg);
        tribeName = data.getString(KEY_tribeName);
        // getLong returns a boxed value, so a missing createTime makes unboxing throw after the
        // other ten fields are set. The parser's catch then returns this partly filled card.
        createTime = data.getLong(KEY_createTime);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null string fields are still put here. Because fastjson's default serialisation drops
        // null values, those keys do not appear in the sent text.
        data.put(KEY_cardType, cardType);
        data.put(KEY_tribeID, tribeID);
        data.put(KEY_jumpTargetID, jumpTargetID);
        data.put(KEY_userIcon, userIcon);
        data.put(KEY_userNickName,userNickName);
        data.put(KEY_cardTitle,cardTitle);
        data.put(KEY_cardIcon,cardIcon);
        data.put(KEY_cardContent,cardContent);
        data.put(KEY_tribeImg,tribeImg);
        data.put(KEY_tribeName,tribeName);
        data.put(KEY_createTime,createTime);
        return data;
    }


    public int getCardType() {
        return cardType;
    }

    public String getTribeID() {
        return tribeID;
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

    public String getTribeImg() {
        return tribeImg;
    }

    public String getTribeName() {
        return tribeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Overwrites every field from the model, including createTime, so call it before sending. A
     * null model throws at the first getter.
     */
    public void bind(SharePostModel model){
        cardType = model.getCardType();
        tribeID = model.getTribeID();
        jumpTargetID = model.getJumpTargetID();
        userIcon = model.getUserIcon();
        userNickName = model.getUserNickName();
        cardTitle = model.getCardTitle();
        cardIcon = model.getCardIcon();
        cardContent = model.getCardContent();
        tribeImg = model.getTribeImg();
        tribeName = model.getTribeName();
        createTime = model.getCreateTime();
    }
}
