/*
 * An empty response type; the verification-code reply maps to no fields.
 */
package core_lib.domainbean_model.VerificationCode;

public class VerificationCodeNetRespondBean {
}
