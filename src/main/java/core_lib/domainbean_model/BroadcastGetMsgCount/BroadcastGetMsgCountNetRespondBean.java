/*
 * Receives the message count from the reply. msgCount has only a getter and stays 0 until it is
 * filled.
 */
package core_lib.domainbean_model.BroadcastGetMsgCount;

public class BroadcastGetMsgCountNetRespondBean {
    private int msgCount;

    public int getMsgCount() {
        return msgCount;
    }

    @Override
    public String toString() {
        return "BroadcastGetMsgCountNetRespondBean{" +
                "msgCount=" + msgCount +
                '}';
    }
}
