/*
 * Holds one team's data as a serializable value object. String fields start as empty strings, so
 * their getters return "" rather than null until a value is assigned; the two enum fields start as
 * null. Equality and hash code rest on teamID alone, so two instances with the same ID match in
 * sets and maps whatever their other fields hold. Most fields have only getters in this class, and
 * the watermark flag is stored as an int but read and written as a boolean.
 */
package core_lib.domainbean_model.UserJoinTeamList;

import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import core_lib.domainbean_model.TribeList.TribeOnlineUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TeamModel implements Serializable {
    /**
     * Only field compared by equals and hashed by hashCode; this class gives it no setter.
     */
    private String teamID = "";//群ID
    private String teamName = "";//群名称
    private String teamIcon = "";//群头像
    private String ownerID = "";// 群主ID
    private String teamDesc = "";    // 群备注
    //群主所在的圈子ID
    private String tribeID = "";

    //最新的一条消息
    private String lastMsg = "";

    //群在线人数
    private int memberOnlineCount;
    //群总人数
    private String userCount = "";
    /**
     * Kept as a raw int with a getter and setter, and the class gives no meaning to particular
     * values.
     */
    private int haveJoin;//是否已经在这个群中了

    //群申请加入的验证方式
    private VerifyTypeEnum teamType;

    /**
     * Has a getter but no setter in this class, and is printed by toString.
     */
    private int ope;

    /**
     * Has no default, so getMuteType returns null until setMuteType runs; the same holds for
     * teamType and setTeamType.
     */
    private TeamAllMuteModeEnum muteType;

    //圈子背景图
    private String bgUrl = "";

    /**
     * Starts as an empty mutable list, and getUserList hands back this same list object, so
     * changes made through the getter change the model itself.
     */
    private List<TribeOnlineUser> userList = new ArrayList<>();

    //用户来自于该群的身份
    private int duty;

    public String getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public int getMemberOnlineCount() {
        return memberOnlineCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public int getHaveJoin() {
        return haveJoin;
    }

    public int getOpe() {
        return ope;
    }

    public VerifyTypeEnum getTeamType() {
        return teamType;
    }

    public TeamAllMuteModeEnum getMuteType() {
        return muteType;
    }

    public void setMuteType(TeamAllMuteModeEnum muteType) {
        this.muteType = muteType;
    }

    public void setTeamType(VerifyTypeEnum teamType) {
        this.teamType = teamType;
    }

    public List<TribeOnlineUser> getUserList() {
        return userList;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getDuty() {
        return duty;
    }

    /**
     * Stored as 1 for true and 0 for false; isWatermark treats any value other than 1 as false.
     */
    private int watermark;

    public boolean isWatermark() {
        return watermark == 1;
    }

    /**
     * Maps true to 1 and false to 0, so setWatermark(true) followed by isWatermark() returns true.
     */
    public void setWatermark(boolean watermark) {
        this.watermark = watermark ? 1 : 0;
    }

    /**
     * Prints every field except watermark, and includes the isChecked flag.
     */
    @Override
    public String toString() {
        return "TeamModel{" +
                "teamID='" + teamID + '\'' +
                ", teamName='" + teamName + '\'' +
                ", teamIcon='" + teamIcon + '\'' +
                ", ownerID='" + ownerID + '\'' +
                ", teamDesc='" + teamDesc + '\'' +
                ", tribeID='" + tribeID + '\'' +
                ", lastMsg='" + lastMsg + '\'' +
                ", memberOnlineCount=" + memberOnlineCount +
                ", userCount='" + userCount + '\'' +
                ", haveJoin=" + haveJoin +
                ", teamType=" + teamType +
                ", ope=" + ope +
                ", muteType=" + muteType +
                ", bgUrl='" + bgUrl + '\'' +
                ", userList=" + userList +
                ", duty=" + duty +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * TeamModel; Objects.equals also counts two null IDs as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TeamModel teamModel = (TeamModel) o;
        return Objects.equals(teamID, teamModel.teamID);
    }

    @Override
    public int hashCode() {
        // Hashes teamID alone to stay consistent with equals, and Objects.hash accepts a null ID
        // without throwing.
        return Objects.hash(teamID);
    }

    public void setHaveJoin(int haveJoin) {
        this.haveJoin = haveJoin;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamDesc(String teamDesc) {
        this.teamDesc = teamDesc;
    }

    /**
     * Left out of equals and hashCode, so toggling it never changes where the model sits in a set
     * or map.
     */
    private boolean isChecked;


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
