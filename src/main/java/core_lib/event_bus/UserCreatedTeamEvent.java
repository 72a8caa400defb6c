/*
 * Immutable event wrapping one TeamModel, set at construction and read through getTeam.
 */
package core_lib.event_bus;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

/**
 * 用户创建了新的群组
 */
public class UserCreatedTeamEvent {
    private final TeamModel team;

    public UserCreatedTeamEvent(TeamModel team) {
        this.team = team;
    }

    public TeamModel getTeam() {
        return team;
    }
}
