/*
 * Request type for the fraction list call; it carries no fields.
 */
package core_lib.domainbean_model.FractionList;

public class FractionListNetRequestBean {
}
