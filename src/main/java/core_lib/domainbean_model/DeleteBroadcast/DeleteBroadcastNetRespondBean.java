/*
 * Empty response type, so a deletion reply yields no fields to read.
 */
package core_lib.domainbean_model.DeleteBroadcast;

public class DeleteBroadcastNetRespondBean {
}
