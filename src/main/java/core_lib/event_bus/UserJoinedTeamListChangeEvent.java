/*
 * Immutable event giving a team id and the kind of change as the shared
 * GlobalConstant.DataChangeTypeEnum; unlike the tribe list event, it carries only an id and not a
 * model.
 */
package core_lib.event_bus;

import core_lib.global_data_cache.GlobalConstant;

/**
 * 用户加入or退出一个team
 */
public class UserJoinedTeamListChangeEvent {
    private final GlobalConstant.DataChangeTypeEnum dataChangeTypeEnum;
    private final String teamId;
    public UserJoinedTeamListChangeEvent(GlobalConstant.DataChangeTypeEnum dataChangeTypeEnum, String teamId) {
        this.dataChangeTypeEnum = dataChangeTypeEnum;
        this.teamId = teamId;
    }

    public GlobalConstant.DataChangeTypeEnum getDataChangeTypeEnum() {
        return dataChangeTypeEnum;
    }

    public String getTeamId() {
        return teamId;
    }
}
