/*
 * Callbacks for a tribe's team management actions, each given the affected team.
 */
package com.renvodex.app.tribe;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

public interface ITribeTeamManage {

    //禁止发言
    void TribeTeamManage_onDisableSendMsgClick(TeamModel teamModel);
    //解散群
    void TribeTeamManage_onDissolveTeamClick(TeamModel teamModel);

}
