/*
 * Immutable input for the post-read request: all three values are fixed by the constructor and
 * read by BroadcastReadDomainBeanHelper.parameters, which rejects a null or empty id and sends
 * type as decimal text.
 */
package core_lib.domainbean_model.BroadcastRead;

public class BroadcastReadNetRequestBean {

    private final String id;
    private final int    type;
    private final String tribeID;

    public BroadcastReadNetRequestBean(String id, int type, String tribeID) {
        this.id = id;
        this.type = type;
        this.tribeID = tribeID;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "BroadcastReadNetRequestBean{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", tribeID=" + tribeID +
                '}';
    }
}
