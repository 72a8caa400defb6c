/*
 * Builds the join-tribe call, a POST to tribe/tribeInfo/tribejoin. The reply is decoded straight
 * into a Tribe instead of a separate response bean, and then adjusted so it shows the user as a
 * joined member.
 */
package core_lib.domainbean_model.JoinTribe;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.global_data_cache.GlobalConstant;

import java.util.HashMap;
import java.util.Map;

public final class JoinTribeDomainBeanHelper extends BaseDomainBeanHelper<JoinTribeNetRequestBean,Tribe>{

    @Override
    public Map<String, String> parameters(JoinTribeNetRequestBean iNetRequestBean) throws Exception{
        // userID is checked before tribeID, so when both are empty the Exception message names
        // userId.
        if(TextUtils.isEmpty(iNetRequestBean.getUserID())){
            throw new Exception("userId 不能为空!");
        }

        if(TextUtils.isEmpty(iNetRequestBean.getTribeID())){
            throw new Exception("tribeId 不能为空!");
        }

        Map<String,String> map = new HashMap<>();
        map.put("tribeID",iNetRequestBean.getTribeID());
        map.put("userID",iNetRequestBean.getUserID());
        return map;
    }

    /**
     * Names Tribe as the class that the reply body is decoded into.
     */
    @Override
    public Class<Tribe> netRespondBeanClass() {
        return Tribe.class;
    }

    /**
     * Overwrites duty with NormalMember and sets haveJoin to true on the decoded tribe, whatever
     * values the reply gave for them.
     */
    @Override
    public void netRespondBeanComplement(JoinTribeNetRequestBean iNetRequestBean, Tribe iNetRespondBean) {
        iNetRespondBean.setDuty(GlobalConstant.TribeUserTypeEnum.NormalMember);
        iNetRespondBean.setHaveJoin(true);
    }

    @Override
    public String method(JoinTribeNetRequestBean iNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(JoinTribeNetRequestBean iNetRequestBean) {
        return "tribe/tribeInfo/tribejoin";
    }

}
