/*
 * Builds the invite-user call, a POST to tribe/tribeInfo/inviteuser that carries tribeID, userID
 * and inviteID as form parameters.
 */
package core_lib.domainbean_model.InviteUser;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class InviteUserDomainBeanHelper extends BaseDomainBeanHelper<InviteUserNetRequestBean,InviteUserNetRespondBean>{

    @Override
    public Map<String, String> parameters(InviteUserNetRequestBean iNetRequestBean) throws Exception{
        // If any of the three IDs is null or empty, TextUtils.isEmpty catches it and an Exception
        // is thrown before any map is built, so no partial parameter set is returned.
        if(TextUtils.isEmpty(iNetRequestBean.getTribeID()) || TextUtils.isEmpty(iNetRequestBean.getUserID()) || TextUtils.isEmpty(iNetRequestBean.getInviteID())){
            throw new Exception("InviteUserNetRequestBean 请求参数部分为空");
        }
        Map<String,String> map = new HashMap<>();
        map.put("tribeID",iNetRequestBean.getTribeID());
        map.put("userID",iNetRequestBean.getUserID());
        map.put("inviteID",iNetRequestBean.getInviteID());
        return map;
    }

    @Override
    public String method(InviteUserNetRequestBean iNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(InviteUserNetRequestBean iNetRequestBean) {
        return "tribe/tribeInfo/inviteuser";
    }

}
