/*
 * Heartbeat reply holding counts of new messages, notices and resources, plus the isHztOnline
 * flag. The class has getters but no setters or constructor, so its own code never sets the
 * fields. toString prints every field, with the resource count wrapped in quotes.
 */
package core_lib.domainbean_model.Heartbeat;

public final class HeartbeatNetRespondBean {
    private int numberOfNewMessages;//消息数量
    private int numberOfNewNotice;//公告数量
    private boolean isHztOnline;
    private int numberOfNewResource;//寻找资源红点标记

    public int getNumberOfNewMessages() {
        return numberOfNewMessages;
    }
    public int getNumberOfNewNotice() {
        return numberOfNewNotice;
    }
    public boolean isHztOnline() {
        return isHztOnline;
    }
    public int getNumberOfNewResource() {
        return numberOfNewResource;
    }

    @Override
    public String toString() {
        return "HeartbeatNetRespondBean{" +
                "numberOfNewMessages=" + numberOfNewMessages +
                ", numberOfNewNotice=" + numberOfNewNotice +
                ", isHztOnline=" + isHztOnline +
                ", numberOfNewResource='" + numberOfNewResource + '\'' +
                '}';
    }
}
