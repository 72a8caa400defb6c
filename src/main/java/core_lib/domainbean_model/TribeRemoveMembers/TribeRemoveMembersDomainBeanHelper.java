/*
 * Builds the POST request that removes a user from a tribe. parameters checks the request bean and
 * turns it into a form map, and method and path give the verb and the relative endpoint that the
 * network engine pairs with that map.
 */
package core_lib.domainbean_model.TribeRemoveMembers;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class  TribeRemoveMembersDomainBeanHelper extends BaseDomainBeanHelper<TribeRemoveMembersNetRequestBean, TribeRemoveMembersNetRespondBean> {

    @Override
    public Map<String, String> parameters(TribeRemoveMembersNetRequestBean input) throws Exception {
        if(TextUtils.isEmpty(input.getUserID())){
            throw new Exception("userId 不能为空!");
        }
        if(TextUtils.isEmpty(input.getTribeID())){
            throw new Exception("tribeId 不能为空!");
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("tribeID", input.getTribeID());
        param.put("userID", input.getUserID());
        // Unlike the tribe and user IDs, ownerID is passed through unchecked, so it may be null or
        // empty here.
        param.put("ownerID", input.getOwnerID());
        return param;
    }

    @Override
    public String method(TribeRemoveMembersNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(TribeRemoveMembersNetRequestBean requestBean) {
        return "tribe/tribeInfo/kickuser";
    }
}
