/*
 * Holds the logged-in user's profile from the login reply. Its string fields start at "", and
 * gender and user type start at Neutral and Guest, so getters have values before Gson fills them.
 * It can also carry a third-party platform and that platform's user-info map, set together by
 * setThirdPartyPlatformInfo; the third-party getters read fixed keys from that map. Equality and
 * hash use only userID, and clone gives a shallow copy.
 */
package core_lib.domainbean_model.Login;

import com.google.gson.annotations.SerializedName;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;
import java.util.Map;

/**
 * 注意：
 * {@link #thirdPartyPlatformType} 和 {@link #thirdPartyPlatformUserInfo}, 这2个字段必须一起使用.
 *
 * 这里定义从服务器的返回的数据, 各字段的属性. 以及提供一系列便捷的获取数据方法.
 * 还可以保存用户第三方登录平台的信息.
 */
public final class LoginNetRespondBean implements Serializable, Cloneable {


    /**
     * Keeping this value fixed lets instances serialized earlier be read back after the class
     * changes; a different value makes those reads fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8276082554036156504l;

    // 以下属性必须和 接口返回的json名字一致
    // 采用第三方解析器解析json: Gson (重命名注解: @SerializedName)
    /** 当前用户唯一标识 */
    private String userID = "";
    /** 手机号 */
    private String phoneNum = "";
    /** token 网络钥匙*/
    private String token = "";
    /** TribeToken */
    private String tribeToken = "";

    /** 昵称 */
    private String nickName = "";
    /** 用户头像url地址 */
    private String userIcon = "";
    /** 用户性别 */
    private GlobalConstant.GenderEnum userGender = GlobalConstant.GenderEnum.Neutral;
    /**
     * 用户类型
     */
    private GlobalConstant.UserTypeEnum userState = GlobalConstant.UserTypeEnum.Guest;
    /**
     * The server sends this flag as an integer under the JSON key systemPush, and isSystemPushOpen
     * treats only 1 as on.
     */
    @SerializedName("systemPush")
    private int isSystemPushOpen;

    @SerializedName("systemMsg")
    private int isSystemNoteOpen;

    private String countryCode;

    private long loginTime;
    private long updateTime;
    private long expireTime;


    /**
     * 判断这个用户是否 借助第三方登录平台授权到本app
     */
    public boolean isThirdPartyPlatformLogin() {
        // Only the platform type is tested, so a bean with a type but a null user-info map still
        // counts as a third-party login.
        return thirdPartyPlatformType != null;
    }

    /**
     * thirdPartyPlatformUserInfo 和 thirdPartyPlatformType 成对使用, 是为了用户保存当前用户的第三方平台.
     */
    private SHARE_MEDIA thirdPartyPlatformType;

    public SHARE_MEDIA getThirdPartyPlatformType() {
        return thirdPartyPlatformType;
    }

    /**
     * 保存3方的用户信息
     */
    private Map<String, String> thirdPartyPlatformUserInfo;

    public Map<String, String> getThirdPartyPlatformUserInfo() {
        return thirdPartyPlatformUserInfo;
    }

    /**
     * 通过 thirdPartyPlatformUserInfo, 获取第三方登录数据中的用户唯一标识
     */
    public String getThirdPartyPlatformUserId() {
        // A null or empty map gives "", but a non-empty map without the key gives null. For
        // example, with {"uid":"42"} this returns "42", while getThirdPartyPlatformUserName
        // returns null.
        if (thirdPartyPlatformUserInfo != null && !thirdPartyPlatformUserInfo.isEmpty()) {
            return thirdPartyPlatformUserInfo.get("uid");
        }

        return "";
    }

    /**
     * 通过 thirdPartyPlatformUserInfo, 获取第三方登录数据中的用户昵称
     */
    public String getThirdPartyPlatformUserName() {
        if (thirdPartyPlatformUserInfo != null && !thirdPartyPlatformUserInfo.isEmpty()) {
            return thirdPartyPlatformUserInfo.get("name");
        }

        return "";
    }

    /**
     * 通过 thirdPartyPlatformUserInfo, 获取第三方登录数据中的用户性别
     */
    public String getThirdPartyPlatformUserGender() {
        if (thirdPartyPlatformUserInfo != null && !thirdPartyPlatformUserInfo.isEmpty()) {
            return thirdPartyPlatformUserInfo.get("gender");
        }

        return "";
    }

    /**
     * 通过 thirdPartyPlatformUserInfo, 获取第三方登录数据中的用户头像Url地址
     */
    public String getThirdPartyPlatformUserIcon() {
        if (thirdPartyPlatformUserInfo != null && !thirdPartyPlatformUserInfo.isEmpty()) {
            return thirdPartyPlatformUserInfo.get("iconurl");
        }

        return "";
    }

    /**
     * 必须成对传递第三方用户信息
     *
     * @param thirdPartyPlatformType     第三方平台标识
     * @param thirdPartyPlatformUserInfo 用户信息
     */
    public void setThirdPartyPlatformInfo(SHARE_MEDIA thirdPartyPlatformType, Map<String, String> thirdPartyPlatformUserInfo) {
        // Setting both in one call keeps the pair matching, as the rule on the class requires. The
        // map is stored as given, so later changes the caller makes to it show up here.
        this.thirdPartyPlatformType = thirdPartyPlatformType;
        this.thirdPartyPlatformUserInfo = thirdPartyPlatformUserInfo;

    }


    public String getUserID() {
        return userID;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getToken() {
        return token;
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

    public GlobalConstant.UserTypeEnum getUserState() {
        return userState;
    }

    public String getTribeToken() {
        return tribeToken;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isSystemPushOpen() {
        // Any value other than exactly 1, such as 0 or 2, reads as off.
        return isSystemPushOpen==1;
    }

    public void setSystemPushOpen(boolean isSystemPushOpen) {
        // Writes back 1 or 0, the same encoding the server sends.
        this.isSystemPushOpen = isSystemPushOpen?1:0;
    }

    public boolean isSystemNoteOpen() {
        return isSystemNoteOpen==1;
    }

    public void setIsSystemNoteOpen(boolean isSystemNoteOpen) {
        this.isSystemNoteOpen = isSystemNoteOpen?1:0;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setTribeToken(String tribeToken) {
        this.tribeToken = tribeToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginNetRespondBean respondData = (LoginNetRespondBean) o;

        // True when both userIDs are null or both are equal strings. Every other field is ignored,
        // so two logins of the same user with different tokens compare equal.
        return !(userID != null ? !userID.equals(respondData.userID) : respondData.userID != null);
    }

    @Override
    public int hashCode() {
        // Hashes only userID, with 0 for a null ID, so beans that equals treats as equal share a
        // hash.
        return userID != null ? userID.hashCode() : 0;
    }


    @Override
    public LoginNetRespondBean clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so super.clone does not throw here. The copy shares the
        // same thirdPartyPlatformUserInfo map and enum values with the original.
        try {
            // 采用浅拷贝的方法, 复制自身属性
            return (LoginNetRespondBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // won't happen
        }
    }


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "LoginNetRespondBean{" +
                "userID='" + userID + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", token='" + token + '\'' +
                ", tribeToken='" + tribeToken + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", userGender=" + userGender +
                ", userState=" + userState +
                ", isSystemPushOpen=" + isSystemPushOpen +
                ", isSystemNoteOpen=" + isSystemNoteOpen +
                ", countryCode='" + countryCode + '\'' +
                ", loginTime=" + loginTime +
                ", updateTime=" + updateTime +
                ", expireTime=" + expireTime +
                ", thirdPartyPlatformType=" + thirdPartyPlatformType +
                ", thirdPartyPlatformUserInfo=" + thirdPartyPlatformUserInfo +
                '}';
    }
}
