/*
 * Empty request bean for sign-in; it carries no parameters.
 */
package core_lib.domainbean_model.Signin;

public class SigninNetRequestBean {
    public SigninNetRequestBean() {
    }

}
