/*
 * Request bean for the tribe-type call; it carries no fields.
 */
package core_lib.domainbean_model.GetTribeType;

public class GetTribeTypeNetRequestBean {
}
