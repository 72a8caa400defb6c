/*
 * Immutable event carrying the IM team ID and the removed member's ID, both fixed at construction
 * and never changed.
 */
package core_lib.event_bus;

/**
 * 群成员被踢出 IM 群(包括自己被踢出).
 */
public class KickIMTeamMemberEvent {
    private final String teamId;
    private final String memberId;
    public KickIMTeamMemberEvent(String teamId, String memberId) {
        this.teamId = teamId;
        this.memberId = memberId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getMemberId() {
        return memberId;
    }
}
