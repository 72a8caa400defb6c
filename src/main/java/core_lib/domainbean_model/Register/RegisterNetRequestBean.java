/*
 * Holds the three registration inputs in final fields that RegisterDomainBeanHelper.parameters
 * reads through the getters.
 */
package core_lib.domainbean_model.Register;

public class RegisterNetRequestBean {
    private final String phone;
    private final String verifcode;
    private final String countryCode;

    /**
     * The constructor does not check its arguments. Empty phone or verifcode is only rejected
     * later, when the parameters are built.
     */
    public RegisterNetRequestBean(String phone,String verifcode,String countryCode) {
        this.phone = phone;
        this.verifcode = verifcode;
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getVerifcode() {
        return verifcode;
    }

    @Override
    public String toString() {
        return "RegisterNetRequestBean{" +
                "phone='" + phone + '\'' +
                ", verifcode='" + verifcode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
