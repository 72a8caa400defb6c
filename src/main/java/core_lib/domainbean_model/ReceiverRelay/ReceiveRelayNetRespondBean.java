/*
 * Empty response type for the forward-claim request; it carries no fields.
 */
package core_lib.domainbean_model.ReceiverRelay;

public class ReceiveRelayNetRespondBean {
}
