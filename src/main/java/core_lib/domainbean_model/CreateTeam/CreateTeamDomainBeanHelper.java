/*
 * Builds the POST request that creates a team inside a tribe, with the reply parsed into a
 * TeamModel. parameters requires a team name and a verify type and copies the descriptive fields
 * as given. It adds question only when one is set, and sends watermark as its stored integer.
 */
package core_lib.domainbean_model.CreateTeam;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.HashMap;
import java.util.Map;

public class CreateTeamDomainBeanHelper extends BaseDomainBeanHelper<CreateTeamNetRequestBean, TeamModel> {
    @Override
    public Class<TeamModel> netRespondBeanClass() throws Exception {
        return TeamModel.class;
    }

    @Override
    public Map<String, String> parameters(CreateTeamNetRequestBean domainBeanNetRequestBean) throws Exception {
        // Only teamName and verifyType are enforced. The other string fields default to empty in
        // the bean, but the constructor can still set them to null, and HashMap accepts null
        // values.
        if(TextUtils.isEmpty(domainBeanNetRequestBean.getTeamName())
                || domainBeanNetRequestBean.getVerifyType() == null){
            throw new Exception("CreateTeamNetRequestBean 内请求参数部分为空");
        }
        Map<String,String> map = new HashMap<>();
        map.put("userList",domainBeanNetRequestBean.getUserList());
        map.put("tribeID",domainBeanNetRequestBean.getTribeID());
        map.put("tribeImg",domainBeanNetRequestBean.getTribeImg());
        map.put("teamName",domainBeanNetRequestBean.getTeamName());
        map.put("img", domainBeanNetRequestBean.getImg());
        map.put("desc", domainBeanNetRequestBean.getDesc());
        map.put("ownerID", domainBeanNetRequestBean.getOwnerID());
        map.put("ownerName", domainBeanNetRequestBean.getOwnerName());
        map.put("userIcon", domainBeanNetRequestBean.getUserIcon());

        if(domainBeanNetRequestBean.getVerifyType() !=null){
            // teamType carries the verify enum's integer value as text.
            map.put("teamType",""+domainBeanNetRequestBean.getVerifyType().getValue());
        }
        // An empty question leaves the key out entirely instead of sending an empty field.
        if(!TextUtils.isEmpty(domainBeanNetRequestBean.getQuestion())){
            map.put("question",domainBeanNetRequestBean.getQuestion());
        }
        // Sends the raw int, e.g. "1" after setWatermark(true) and "0" after setWatermark(false).
        map.put("watermark",""+domainBeanNetRequestBean.getWatermark());
        return map;
    }

    @Override
    public String method(CreateTeamNetRequestBean domainBeanNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(CreateTeamNetRequestBean domainBeanNetRequestBean) {
        return "tribe/team/createteam";
    }
}
