/*
 * Immutable event carrying a team id, a member id and an isAdmin flag, all fixed at construction
 * and read through getters.
 */
package core_lib.event_bus;

public class SetOrCancelAdminEvent {
    private final String teamId;
    private final String memberId;
    private final boolean isAdmin;
    public SetOrCancelAdminEvent(String teamId, String memberId, boolean isAdmin) {
        this.teamId = teamId;
        this.memberId = memberId;
        this.isAdmin = isAdmin;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getMemberId() {
        return memberId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
