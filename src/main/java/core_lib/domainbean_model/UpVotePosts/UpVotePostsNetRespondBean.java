/*
 * Empty response type for the post like call; it exposes no data.
 */
package core_lib.domainbean_model.UpVotePosts;

public class UpVotePostsNetRespondBean {
}
