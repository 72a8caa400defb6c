/*
 * Serializable holder for a new team's settings, filled by the constructor and read by
 * CreateTeamDomainBeanHelper. Verify type, question and watermark can also be changed through
 * setters after construction, and question can be set only that way. Watermark is kept as an int
 * flag that the boolean accessors translate, and the helper sends the int unchanged.
 */
package core_lib.domainbean_model.CreateTeam;

import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

public class CreateTeamNetRequestBean implements Serializable {

    //userList 数据示 : ACCID1,ACCID2
    private String userList = "";
    //群名
    private String teamName = "";
    //群头像
    private String img = "";
    //群管理员uid
    private String ownerID = "";
    //群管理员名称
    private String ownerName = "";
    //群管理员头像
    private String userIcon = "";
    //圈子ID
    private String tribeID = "";
    //圈子头像
    private String tribeImg = "";
    //群描述
    private String desc ="";
    //请求类型（必填）
    private VerifyTypeEnum verifyType;
    //创建群问题描述
    private String question = "";
    //水印是否开启 1开 0关
    private int watermark;

    /**
     * Overwrites every field except question, so the empty-string defaults survive only for
     * question. A null argument stores null.
     */
    public CreateTeamNetRequestBean(String userList, String teamName, String img, String ownerID,
                                    String ownerName, String userIcon, String tribeID, String tribeImg,
                                    String desc, VerifyTypeEnum verifyType,int watermark) {
        this.userList = userList;
        this.teamName = teamName;
        this.img = img;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.userIcon = userIcon;
        this.tribeID = tribeID;
        this.tribeImg = tribeImg;
        this.desc = desc;
        this.verifyType = verifyType;
        this.watermark = watermark;
    }

    public String getUserList() {
        return userList;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getImg() {
        return img;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTribeImg() {
        return tribeImg;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null result makes the helper throw. Otherwise its getValue() result is sent as teamType.
     */
    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(VerifyTypeEnum verifyType) {
        this.verifyType = verifyType;
    }

    /**
     * Keeps its empty default unless setQuestion is called, and the helper leaves the key out
     * while it is empty.
     */
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * True only for exactly 1. A constructor value such as 2 reads as false here, yet the helper
     * still sends it as "2".
     */
    public boolean isWatermark() {
        return watermark == 1;
    }

    /**
     * Normalises the flag to 1 or 0.
     */
    public void setWatermark(boolean watermark) {
        this.watermark = watermark ? 1 : 0;
    }

    /**
     * Raw flag that the helper sends, whatever int the constructor or setter stored.
     */
    public int getWatermark() {
        return watermark;
    }

    @Override
    public String toString() {
        return "CreateTeamNetRequestBean{" +
                "userList='" + userList + '\'' +
                ", teamName='" + teamName + '\'' +
                ", img='" + img + '\'' +
                ", ownerID='" + ownerID + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", tribeID='" + tribeID + '\'' +
                ", tribeImg='" + tribeImg + '\'' +
                ", desc='" + desc + '\'' +
                ", verifyType=" + verifyType +
                ", question='" + question + '\'' +
                '}';
    }
}
