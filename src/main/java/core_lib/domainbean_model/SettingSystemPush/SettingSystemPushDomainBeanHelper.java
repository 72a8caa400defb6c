/*
 * Builds the POST request that turns system push notifications on or off. parameters reads the
 * current user ID from the login singleton when it runs and takes only the switch from the request
 * bean.
 */
package core_lib.domainbean_model.SettingSystemPush;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class SettingSystemPushDomainBeanHelper extends BaseDomainBeanHelper<SettingSystemPushNetRequestBean, SettingSystemPushNetRespondBean> {

    @Override
    public Map<String, String> parameters(SettingSystemPushNetRequestBean netRequestBean) throws Exception {

        Map<String, String> parameters = new HashMap<>();

        parameters.put("userID", LoginManageSingleton.getInstance.getUserId());
        // true is sent as "1" and false as "0".
        parameters.put("systemPush", netRequestBean.isSystemPushOpen() ? "1" : "0");

        return parameters;
    }

    @Override
    public String path(SettingSystemPushNetRequestBean netRequestBean) {
        return "tribe/user/systemnewpush";
    }

    @Override
    public String method(SettingSystemPushNetRequestBean netRequestBean) {
        return "POST";
    }
}
