/*
 * Empty response type for the tribe type setting call; it declares no fields.
 */
package core_lib.domainbean_model.SetTribeLabelType;

public class SetTribeLabelTypeNetRespondBean {
}
