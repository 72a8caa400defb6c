/*
 * Immutable pair of ids for cancelling an upvote. CancelUpVoteDomainBeanHelper rejects either one
 * when it is null or empty, and adds the user id itself.
 */
package core_lib.domainbean_model.CancelUpvote;

public class CancelUpVoteNetRequestBean {
    private final String id;
    private final String tribeId;

    public CancelUpVoteNetRequestBean(String id, String tribeId) {
        this.id = id;
        this.tribeId = tribeId;
    }

    public String getId() {
        return id;
    }

    public String getTribeId() {
        return tribeId;
    }

    @Override
    public String toString() {
        return "CancelUpVoteNetRequestBean{" +
                "id='" + id + '\'' +
                ", tribeId='" + tribeId + '\'' +
                '}';
    }
}
