/*
 * Immutable pair of post id and tribe id that UpVotePostsDomainBeanHelper validates and sends;
 * neither value is checked here, so nulls are accepted.
 */
package core_lib.domainbean_model.UpVotePosts;

public class UpVotePostsNetRequestBean {
    //点赞动态Id
    private final String id;
    //所属部落id
    private final String tribeId;

    public UpVotePostsNetRequestBean( String id, String tribeId) {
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
