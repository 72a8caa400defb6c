/*
 * Carries a third-party sign-in request in one of two shapes, each made by a static factory: a
 * plain oauthLogin with empty phone fields, or a bindPhone with phone, code and country code.
 * isBindPhone records which factory was used and decides whether the helper checks and sends the
 * phone fields.
 */
package core_lib.domainbean_model.OauthLogin;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class OauthLoginNetRequestBean {
    private SHARE_MEDIA platformType;
    /**
     * Account fields from the sign-in platform, keyed by name such as uid, accessToken or gender.
     * The reference is stored as given, so later changes by the caller show up here.
     */
    private Map<String, String> platformInfo;
    private String phone;
    private String verifcode;
    private String countryCode;
    private boolean isBindPhone;


    private OauthLoginNetRequestBean() {

    }

    public static OauthLoginNetRequestBean oauthLogin(SHARE_MEDIA platformType, Map<String, String> platformInfo) {
        return new OauthLoginNetRequestBean(platformType, platformInfo);
    }

    public static OauthLoginNetRequestBean bindPhone(SHARE_MEDIA platformType, Map<String, String> platformInfo, String phone, String verifcode, String countryCode) {
        return new OauthLoginNetRequestBean(platformType, platformInfo, phone, verifcode, countryCode);
    }

    /**
     * Phone fields are set to empty strings and isBindPhone to false, so the helper skips the
     * phone checks and fields.
     */
    private OauthLoginNetRequestBean(SHARE_MEDIA platformType, Map<String, String> platformInfo) {
        this.platformType = platformType;
        this.platformInfo = platformInfo;
        this.phone = "";
        this.verifcode = "";
        this.countryCode = "";
        this.isBindPhone = false;
    }

    /**
     * Stores the phone values unchecked; the helper rejects an empty phone or code when it builds
     * the parameters.
     */
    private OauthLoginNetRequestBean(SHARE_MEDIA platformType, Map<String, String> platformInfo, String phone, String verifcode, String countryCode) {
        this.platformType = platformType;
        this.platformInfo = platformInfo;
        this.phone = phone;
        this.verifcode = verifcode;
        this.countryCode = countryCode;
        this.isBindPhone = true;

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

    public String getVerifcode() {
        return verifcode;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return "OauthLoginNetRequestBean{" +
                "platformType=" + platformType +
                ", platformInfo=" + platformInfo +
                ", phone='" + phone + '\'' +
                ", verifcode='" + verifcode + '\'' +
                ", isBindPhone=" + isBindPhone +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }

}
