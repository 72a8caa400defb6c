/*
 * Holds a profile update for UpdateUserInfoDomainBeanHelper: user id and phone are final, while
 * nickname, gender and icon have setters so they can be changed after construction and before
 * parameters are built; country code is set only through the constructor.
 */
package core_lib.domainbean_model.UpdateUserInfo;

import core_lib.global_data_cache.GlobalConstant;

public class UpdateUserInfoNetRequestBean {
    private final String userID; //用户id
    private final String phone;
    private String nickName;//昵称
    private GlobalConstant.GenderEnum userGender; //性别
    private String userIcon; //头像
    private String countryCode;

    /**
     * Nothing is validated here or in the helper, so each value reaches the parameter map as
     * given.
     */
    public UpdateUserInfoNetRequestBean(String userID, String phone, String nickName, GlobalConstant.GenderEnum userGender, String userIcon, String countryCode) {
        this.userID = userID;
        this.phone = phone;
        this.nickName = nickName;
        this.userGender = userGender;
        this.userIcon = userIcon;
        this.countryCode = countryCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }

    /**
     * Leave this non-null: the helper calls getCode on it and would throw.
     */
    public void setUserGender(GlobalConstant.GenderEnum userGender) {
        this.userGender = userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Prints all six values, phone included, so log output contains the user's number.
     */
    @Override
    public String toString() {
        return "UpdateUserInfoNetRequestBean{" +
                "userID='" + userID + '\'' +
                ", phone='" + phone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userGender=" + userGender +
                ", userIcon='" + userIcon + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
