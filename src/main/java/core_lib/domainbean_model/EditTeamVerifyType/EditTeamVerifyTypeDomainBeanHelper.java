/*
 * Builds the POST request that changes how a team admits members. parameters() validates an
 * EditTeamVerifyTypeNetRequestBean and sends the ids, the verify type as teamType and an optional
 * question. The reply is parsed into a TeamModel.
 */
package core_lib.domainbean_model.EditTeamVerifyType;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.HashMap;
import java.util.Map;

public class EditTeamVerifyTypeDomainBeanHelper extends BaseDomainBeanHelper<EditTeamVerifyTypeNetRequestBean,TeamModel> {
    @Override
    public Class<TeamModel> netRespondBeanClass() throws Exception {
        return TeamModel.class;
    }

    @Override
    public Map<String, String> parameters(EditTeamVerifyTypeNetRequestBean domainBean) throws Exception {
        // verifyType and the tribe, user and team ids are required. ownerID is sent without being
        // checked.
        if (domainBean.getVerifyType() == null||TextUtils.isEmpty(domainBean.getTribeID())
                || TextUtils.isEmpty(domainBean.getUserID())
                || TextUtils.isEmpty(domainBean.getTeamID()))
            throw new Exception("EditTeamVerifyTypeNetRequestBean 内请求参数部分为空");

        Map<String, String> param = new HashMap<>();
        param.put("tribeID", domainBean.getTribeID());
        param.put("teamID", domainBean.getTeamID());
        param.put("ownerID", domainBean.getOwnerID());
        param.put("userID", domainBean.getUserID());
        // teamType is the enum's getValue(), turned into a string by concatenating it with an
        // empty string.
        param.put("teamType", domainBean.getVerifyType().getValue()+"");
        // The question key is left out entirely when the question is null or empty, so this helper
        // never sends a blank question.
        if(!TextUtils.isEmpty(domainBean.getQuestion()))
        {
            param.put("question", domainBean.getQuestion());
        }

        return param;
    }

    @Override
    public String method(EditTeamVerifyTypeNetRequestBean domainBean) {
        return "POST";
    }

    @Override
    public String path(EditTeamVerifyTypeNetRequestBean domainBean) {
        return "tribe/team/editteamverifytype";
    }
}
