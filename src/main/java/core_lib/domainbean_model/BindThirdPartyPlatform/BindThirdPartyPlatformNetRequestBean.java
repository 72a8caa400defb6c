/*
 * Carries what a third-party binding needs: the user ID, the Umeng SHARE_MEDIA platform, the
 * platform's key/value profile map and a phone number. All four are set only in the constructor
 * and exposed through getters. The helper reads the map by keys such as uid, openID, accessToken,
 * expiration and gender.
 */
package core_lib.domainbean_model.BindThirdPartyPlatform;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class BindThirdPartyPlatformNetRequestBean {
    private String userID;
    private SHARE_MEDIA platformType;
    /**
     * The map reference is stored as given, with no copy, so later changes made by the caller are
     * seen when the helper reads it.
     */
    private Map<String, String> platformInfo;
    private String phone;

    public BindThirdPartyPlatformNetRequestBean(String userID, SHARE_MEDIA platformType, Map<String, String> platformInfo, String phone) {
        this.userID = userID;
        this.platformType = platformType;
        this.platformInfo = platformInfo;
        this.phone = phone;
    }

    public String getUserID() {
        return userID;
    }

    public SHARE_MEDIA getPlatformType() {
        return platformType;
    }

    public Map<String, String> getPlatformInfo() {
        return platformInfo;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "BindThirdPartyPlatformNetRequestBean{" +
                "userID='" + userID + '\'' +
                ", platformType=" + platformType +
                ", platformInfo=" + platformInfo +
                ", phone='" + phone + '\'' +
                '}';
    }
}
