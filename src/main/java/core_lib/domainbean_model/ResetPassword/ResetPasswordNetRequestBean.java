/*
 * Immutable holder for a reset-password request: phone number, plain new password and verification
 * code. ResetPasswordDomainBeanHelper reads it, checks each value is non-empty and hashes the
 * password.
 */
package core_lib.domainbean_model.ResetPassword;

public final class ResetPasswordNetRequestBean {
    private final String phone;
    private final String newpassword;
    private final String verifcode;

    /**
     * There are no checks here: null or empty values are accepted and are rejected only when the
     * helper builds parameters.
     */
    public ResetPasswordNetRequestBean(String phone, String newpassword, String verifcode) {
        this.phone = phone;
        this.newpassword = newpassword;
        this.verifcode = verifcode;
    }

    public String getPhone() {
        return phone;
    }
    public String getNewpassword() {
        return newpassword;
    }
    public String getVerifcode() {
        return verifcode;
    }

    @Override
    public String toString() {
        return "ResetPasswordNetRequestBean{" +
                "phone='" + phone + '\'' +
                ", newpassword='" + newpassword + '\'' +
                ", verifcode='" + verifcode + '\'' +
                '}';
    }
}
