/*
 * Empty response type for the cancel-upvote call, with no fields to fill.
 */
package core_lib.domainbean_model.CancelUpvote;

public class CancelUpVoteNetRespondBean {
    //空
}
