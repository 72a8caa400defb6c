/*
 * Immutable input for a verification-code request: the phone, an SMS type number and a country
 * code. The constructor sets all three once, and the helper reads them.
 */
package core_lib.domainbean_model.VerificationCode;

public class VerificationCodeNetRequestBean {
    private final String phone;
    /**
     * The helper sends this value as decimal text. Nothing here checks which numbers are allowed.
     */
    private final int smsType;
    private final String countryCode;

    public VerificationCodeNetRequestBean(String phone, int smsType, String countryCode) {
        this.phone = phone;
        this.smsType = smsType;
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getSmsType() {
        return smsType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return "VerificationCodeNetRequestBean{" +
                "phone='" + phone + '\'' +
                ", smsType=" + smsType +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
