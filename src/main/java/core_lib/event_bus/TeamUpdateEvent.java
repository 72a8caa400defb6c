/*
 * Immutable event wrapping a single TeamModel, set once at construction and read back through
 * getTeamModel.
 */
package core_lib.event_bus;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

/**
 * 团队信息更新事件
 */
public class TeamUpdateEvent {
    private final TeamModel teamModel;
    public TeamUpdateEvent(TeamModel teamModel) {
        this.teamModel = teamModel;
    }

    public TeamModel getTeamModel() {
        return teamModel;
    }
}
