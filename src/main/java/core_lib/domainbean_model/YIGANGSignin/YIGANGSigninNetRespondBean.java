/*
 * Response type for the sign-in request; it declares no fields.
 */
package core_lib.domainbean_model.YIGANGSignin;

public class YIGANGSigninNetRespondBean
{

}
