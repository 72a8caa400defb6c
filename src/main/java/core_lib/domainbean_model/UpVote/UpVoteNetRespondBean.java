/*
 * Empty response type for the like or unlike call; it exposes no data.
 */
package core_lib.domainbean_model.UpVote;

public class UpVoteNetRespondBean {
}
