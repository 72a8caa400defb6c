/*
 * Holds one team member as listed in team member responses: the tribe, the user's ID, icon, gender
 * and nickname, a duty taken from a GlobalConstant enum, and an online value. Fields are read only
 * through getters, and getAvatar is the getter for the icon. The class is Comparable against
 * TribeUserInfo rather than against itself.
 */
package core_lib.domainbean_model.TeamMemberList;

import android.support.annotation.NonNull;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;
import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class TeamMemberInfo implements Serializable,Comparable<TribeUserInfo>{
    private String tribeID;
    private String userID;
    private String userIcon;
    private GlobalConstant.GenderEnum userGender;
    private String nickName;
    private GlobalConstant.TribeUserTypeEnum duty;
    private int isOnline;

    public String getUserID() {
        return userID;
    }

    /**
     * Returns the userIcon field; no separate avatar field exists.
     */
    public String getAvatar() {
        return userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public GlobalConstant.TribeUserTypeEnum getDuty() {
        return duty;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public int compareTo(@NonNull TribeUserInfo another) {
        return 0;
    }

    @Override
    public String toString() {
        return "TeamMemberInfo{" +
                "tribeID='" + tribeID + '\'' +
                ", userID='" + userID + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", userGender=" + userGender +
                ", nickName='" + nickName + '\'' +
                ", duty=" + duty +
                ", isOnline=" + isOnline +
                '}';
    }
}
