/*
 * Builds the request that sets a team's all-member mute mode. It checks the request bean, copies
 * its IDs and the mute mode into POST form fields for the team mute path, and names an empty class
 * as the response type.
 */
package core_lib.domainbean_model.MuteAllTeamMember;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class MuteAllTeamMemberDomainBeanHelper extends
        BaseDomainBeanHelper<MuteAllTeamMemberNetRequestBean, MuteAllTeamMemberNetRespondBean> {
    @Override
    public Class<MuteAllTeamMemberNetRespondBean> netRespondBeanClass() throws Exception {
        return MuteAllTeamMemberNetRespondBean.class;
    }

    @Override
    public Map<String, String> parameters(MuteAllTeamMemberNetRequestBean requestBean) throws Exception {
        // Only userID and teamID are checked here. An empty or null value throws before any map is
        // built, while tribeID and ownerID are passed on even when null.
        if(TextUtils.isEmpty(requestBean.getUserID()) || TextUtils.isEmpty(requestBean.getTeamID())) {
            throw new Exception("MuteAllTeamMemberNetRequestBean 内请求参数部分为空");
        }
        Map<String, String> params = new HashMap<>();
        params.put("tribeID", requestBean.getTribeID());
        params.put("teamID", requestBean.getTeamID());
        params.put("userID", requestBean.getUserID());
        params.put("ownerID", requestBean.getOwnerID());
        // The mute mode is sent as its numeric value in text form, and a null mode throws a
        // NullPointerException here.
        params.put("muteType", "" + requestBean.getTeamAllMuteType().getValue());
        return params;
    }

    @Override
    public String method(MuteAllTeamMemberNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(MuteAllTeamMemberNetRequestBean requestBean) {
        return "tribe/team/muteallteammember";
    }

}
