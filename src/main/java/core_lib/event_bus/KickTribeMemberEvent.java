/*
 * Immutable event naming a tribe id and a member id, both set at construction and exposed through
 * getters.
 */
package core_lib.event_bus;

public class KickTribeMemberEvent {
    private final String tribeId;
    private final String memberId;
    public KickTribeMemberEvent(String tribeId, String memberId) {
        this.tribeId = tribeId;
        this.memberId = memberId;
    }

    public String getTribeId() {
        return tribeId;
    }

    public String getMemberId() {
        return memberId;
    }
}
