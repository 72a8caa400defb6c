/*
 * Empty response type for the post-read call, with no fields to fill.
 */
package core_lib.domainbean_model.BroadcastRead;

public class BroadcastReadNetRespondBean {
}
