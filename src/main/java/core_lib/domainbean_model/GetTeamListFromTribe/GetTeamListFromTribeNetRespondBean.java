/*
 * Response for the tribe team list: it is parameterized with TeamModel for its list entries, and
 * it adds the tribe's chat room, a team total and a duty value of TribeUserTypeEnum.
 */
package core_lib.domainbean_model.GetTeamListFromTribe;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.TribeList.ChatRoom;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.global_data_cache.GlobalConstant;

public class GetTeamListFromTribeNetRespondBean extends BaseListNetRespondBean<TeamModel> {
    private ChatRoom roomInfo;
    private int teamCount;
    private GlobalConstant.TribeUserTypeEnum duty;

    public GlobalConstant.TribeUserTypeEnum getDuty() {
        return duty;
    }

    public ChatRoom getRoomInfo() {
        return roomInfo;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        // A negative total is stored as 0, so -3 becomes 0 while 25 stays 25.
        this.teamCount = teamCount < 0 ? 0 : teamCount;
    }

    public void setRoomInfo(ChatRoom roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setDuty(GlobalConstant.TribeUserTypeEnum duty) {
        this.duty = duty;
    }

    @Override
    public String toString() {
        return "GetTeamListFromTribeNetRespondBean{" +
                "roomInfo=" + roomInfo +
                ", teamCount=" + teamCount +
                ", duty=" + duty +
                '}';
    }

}
