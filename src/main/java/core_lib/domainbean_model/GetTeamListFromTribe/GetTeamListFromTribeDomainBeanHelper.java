/*
 * Maps a paged team-list request for one tribe to its parameters, endpoint path and POST method.
 * userID and tribeID come from the request bean, and offset and limit come from the paging state
 * the bean inherits. No field is checked before the map is built, so values pass through as given.
 */
package core_lib.domainbean_model.GetTeamListFromTribe;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class GetTeamListFromTribeDomainBeanHelper extends BaseDomainBeanHelper<GetTeamListFromTribeNetRequestBean, GetTeamListFromTribeNetRespondBean> {
    /*
    正常 200，状态码 1 ， {
                            roomInfo: {......}，
                            teamCount:：25，
                            duty：“OWNER”，
                            teamList: [ "teamID" : "1", "teamName" : "能者为师", "teamDesc" : "hello", "ownerID" : "2",
                                        "ownerImg" : "uploadImg/0000/0000/000000/Portrait800_H7k2BN.png", "evaluate" : 9735, "lastIn" : "2017-06-21 12:32:59"],												[
                                        "teamID" : "1", "teamName" : "能者为师", "teamDesc" : "hello", "ownerID" : "2", "ownerImg" : "uploadImg/0000/0000/000000/Portrait800_H7k2BN.png",
                                        "evaluate" : 9735, "lastIn" : "2017-06-21 12:32:59"]]
                        }
	其中 teamName：团队名， teamDesc：团队描述，  ownerID：团队管理员ID，  ownerName：团队管理员昵称，  ownerImg：团队管理员头像来自OSS，  evaluate：评估值，  lastIn：最后一名用户加入时间，
	 */
    @Override
    public Map<String, String> parameters(GetTeamListFromTribeNetRequestBean netRequestBean) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userID", netRequestBean.getUserID());
        params.put("tribeID", netRequestBean.getTribeID());
        // Concatenating with an empty string turns the int into its decimal text; for example,
        // offset 20 becomes 20 as a string, because the map holds only strings.
        params.put("offset", netRequestBean.getOffset() + "");
        // getLimit is not declared in the request bean itself, so the limit sent is whatever the
        // inherited list base class returns.
        params.put("limit", netRequestBean.getLimit() + "");
        return params;
    }

    @Override
    public String path(GetTeamListFromTribeNetRequestBean netRequestBean) {
        return "tribe/team/tribeindex";
    }

    @Override
    public String method(GetTeamListFromTribeNetRequestBean netRequestBean) {
        return "POST";
    }

}
