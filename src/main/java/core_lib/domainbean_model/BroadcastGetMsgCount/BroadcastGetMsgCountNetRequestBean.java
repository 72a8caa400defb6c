/*
 * Holds the tribe ID for the message-count request. Unlike the other request beans it is a final
 * int, not a string.
 */
package core_lib.domainbean_model.BroadcastGetMsgCount;

public class BroadcastGetMsgCountNetRequestBean {
    private final int tribeID;

    public BroadcastGetMsgCountNetRequestBean(int tribeID) {
        this.tribeID = tribeID;
    }

    public int getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "BroadcastGetMsgCountNetRequestBean{" +
                "tribeID=" + tribeID +
                '}';
    }
}
