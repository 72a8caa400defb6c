/*
 * Response type with no fields, so nothing is read from the reply.
 */
package core_lib.domainbean_model.BindIdol;

public class BindIdolNetRespondBean {
}
