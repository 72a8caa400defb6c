/*
 * Serializable entry for one user in a ChatRoom's user list, with getters only.
 */
package core_lib.domainbean_model.TribeList;

import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class TribeOnlineUser implements Serializable{
    /**
     * Strings default to empty and gender to Neutral, so unset values read as blank rather than
     * null.
     */
    private String userID = "";
    private String nickName = "";
    private String userIcon = "";
    private GlobalConstant.GenderEnum userGender = GlobalConstant.GenderEnum.Neutral;
    /**
     * Kept as a raw int; the getter does no conversion to boolean.
     */
    private int isOnline;
    
    public String getUserID() {
        return userID;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public int getIsOnline() {
        return isOnline;
    }
    
    public String getUserIcon() {
        return userIcon;
    }
    
    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }
    @Override
    public String toString()
    {
        return "TribeOnlineUser{"+
                "userID='"+userID+'\''+
                ", nickName='"+nickName+'\''+
                ", userIcon='"+userIcon+'\''+
                ", userGender="+userGender+
                ", isOnline="+isOnline+
                '}';
    }
}
