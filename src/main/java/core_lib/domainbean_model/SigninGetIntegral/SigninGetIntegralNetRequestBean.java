/*
 * Empty request bean for the receive-sign-in call; it carries no parameters.
 */
package core_lib.domainbean_model.SigninGetIntegral;

public class SigninGetIntegralNetRequestBean {

    public SigninGetIntegralNetRequestBean() {
    }

}
