/*
 * Request bean for the heartbeat call; it carries no fields.
 */
package core_lib.domainbean_model.Heartbeat;

public final class HeartbeatNetRequestBean {
}
