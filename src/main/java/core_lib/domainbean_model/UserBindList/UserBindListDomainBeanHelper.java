/*
 * Builds the POST request for the user's bound-account list, sending only the user id from the
 * request bean to a fixed path.
 */
package core_lib.domainbean_model.UserBindList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class UserBindListDomainBeanHelper extends BaseDomainBeanHelper<UserBindListNetRequestBean, UserBindListNetRespondBean> {
    @Override
    public Map<String, String> parameters(UserBindListNetRequestBean requestBean) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        // No check is made, so a null or empty id is put into the map as given.
        parameters.put("userID", requestBean.getUserId());
        return parameters;
    }

    @Override
    public String method(UserBindListNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(UserBindListNetRequestBean requestBean) {
        return "tribe/user/binduserlist";
    }
}
