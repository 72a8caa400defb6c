/*
 * Holds the inputs for the profile-completion request. The values are set once in the constructor
 * and read by CompletionUserInfoDomainBeanHelper, which rejects an empty phone, code or nickname
 * and a null gender or platform type.
 */
package core_lib.domainbean_model.CompletionUserinfo;

import core_lib.global_data_cache.GlobalConstant;

public final class CompletionUserInfoNetRequestBean {

    /**
     * Login platform. Its code becomes the loginType parameter, and a null value makes the helper
     * throw.
     */
    private GlobalConstant.LoginTypeEnum platformType;
    private final String phone;
    private final String verifcode;
    private final String nickName;
    /**
     * Compared with the logged-in user's cached gender, and sent as its code only when it differs.
     */
    private final GlobalConstant.GenderEnum userGender;
    /**
     * Sent without a check, so null is accepted here.
     */
    private final String countryCode;

    public CompletionUserInfoNetRequestBean(String phone, String verifcode, String nickName, GlobalConstant.GenderEnum userGender,GlobalConstant.LoginTypeEnum platformType,String countryCode) {
        this.phone = phone;
        this.verifcode = verifcode;
        this.nickName = nickName;
        this.userGender = userGender;
        this.platformType = platformType;
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifcode() {
        return verifcode;
    }

    public String getNickName() {
        return nickName;
    }

    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }

    public GlobalConstant.LoginTypeEnum getPlatformType() {
        return platformType;
    }

    public String getCountryCode() {
        return countryCode;
    }
    @Override
    public String toString() {
        return "CompletionUserInfoNetRequestBean{" +
                "platformType=" + platformType +
                ", phone='" + phone + '\'' +
                ", verifcode='" + verifcode + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userGender=" + userGender +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
