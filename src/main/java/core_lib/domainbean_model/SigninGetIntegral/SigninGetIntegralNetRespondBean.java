/*
 * Empty reply bean; it declares no fields to hold reply data.
 */
package core_lib.domainbean_model.SigninGetIntegral;

public class SigninGetIntegralNetRespondBean {
   public SigninGetIntegralNetRespondBean(){
   }
}
