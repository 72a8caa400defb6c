package core_lib.domainbean_model.Login;

/**
 * 手机号 + 密码 登录. 密码在 LoginDomainBeanHelper 中做 MD5.
 */
public class LoginNetRequestBean {
    private final String phone;
    private final String password;

    public LoginNetRequestBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Leaves the password out of the log.
     */
    @Override
    public String toString() {
        return "LoginNetRequestBean{" +
                "phone='" + phone + '\'' +
                '}';
    }
}
