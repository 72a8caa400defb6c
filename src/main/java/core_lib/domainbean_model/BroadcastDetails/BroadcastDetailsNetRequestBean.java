/*
 * Immutable pair of post id and tribe ID that identifies the post whose details are wanted.
 * Constructor order is id, then tribe ID. Only the helper checks that they are non-empty.
 */
package core_lib.domainbean_model.BroadcastDetails;

public class BroadcastDetailsNetRequestBean {
    private final String id;
    private final String tribeID;

    public BroadcastDetailsNetRequestBean(String id, String tribeID) {
        this.id = id;
        this.tribeID = tribeID;
    }

    public String getId() {
        return id;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "BroadcastDetailsNetRequestBean{" +
                "id='" + id + '\'' +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }
}
