/*
 * Immutable pair of the item id and tribe id to delete; DeleteBroadcastDomainBeanHelper rejects
 * either one when it is null or empty.
 */
package core_lib.domainbean_model.DeleteBroadcast;

public class DeleteBroadcastNetRequestBean {
    /**
     * Sent as the "id" form field.
     */
    private final String id;
    private final String tribeID;


    public DeleteBroadcastNetRequestBean(String id, String tribeID) {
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
        return "DeleteBroadcastNetRequestBean{" +
                "id='" + id + '\'' +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }
}
