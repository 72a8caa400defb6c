/*
 * Holds the tribe ID and name for the forward-claim request, both set once by the constructor and
 * read by ReceiveRelayDomainBeanHelper.
 */
package core_lib.domainbean_model.ReceiverRelay;

public class ReceiveRelayNetRequestBean {
    /**
     * The constructor overwrites these empty-string defaults, so a null argument still leaves the
     * field null.
     */
    private String tribeID = "";
    private String tribeName = "";

    public ReceiveRelayNetRequestBean(String tribeID, String tribeName) {
        this.tribeID = tribeID;
        this.tribeName = tribeName;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTribeName() {
        return tribeName;
    }

    @Override
    public String toString() {
        return "ReceiveRelayNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", tribeName='" + tribeName + '\'' +
                '}';
    }
}
