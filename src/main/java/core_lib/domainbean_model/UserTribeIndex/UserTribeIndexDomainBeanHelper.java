/*
 * Builds a POST request for the tribe/tribeInfo/usertribeindex path from a
 * UserTribeIndexNetRequestBean. The user ID is the only parameter sent.
 */
package core_lib.domainbean_model.UserTribeIndex;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class UserTribeIndexDomainBeanHelper extends BaseDomainBeanHelper<UserTribeIndexNetRequestBean, UserTribeIndexNetRespondBean> {
    @Override
    public Map<String, String> parameters(UserTribeIndexNetRequestBean model) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        // TextUtils.isEmpty treats null and the empty string the same way, so either one throws a
        // checked exception before anything is put in the map.
        if(TextUtils.isEmpty(model.getUserID())){
            throw new Exception("UserID 不能为空!");
        }
        parameters.put("userID",model.getUserID());

        return parameters;
    }

    @Override
    public String method(UserTribeIndexNetRequestBean model) {
        return "POST";
    }

    @Override
    public String path(UserTribeIndexNetRequestBean model) {
        return "tribe/tribeInfo/usertribeindex";
    }
}
