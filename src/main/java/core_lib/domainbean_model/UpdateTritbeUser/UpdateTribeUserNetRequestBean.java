/*
 * Carries the five values for a tribe profile update; they are set once in the constructor and
 * have no setters, so UpdateTribeUserDomainBeanHelper sends exactly what was passed.
 */
package core_lib.domainbean_model.UpdateTritbeUser;

import core_lib.global_data_cache.GlobalConstant;

public class UpdateTribeUserNetRequestBean {
    private String userID;//用户id
    private String tribeID;//部落id
    private String nickName;//昵称
    private String userIcon;//头像地址
    /**
     * Must be non-null, since the helper calls getCode on it when building parameters.
     */
    private GlobalConstant.GenderEnum userGender;

    public UpdateTribeUserNetRequestBean(String userID, String tribeID, String nickName, String userIcon, GlobalConstant.GenderEnum userGender) {
        this.userID = userID;
        this.tribeID = tribeID;
        this.nickName = nickName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserID() {
        return userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }
}
