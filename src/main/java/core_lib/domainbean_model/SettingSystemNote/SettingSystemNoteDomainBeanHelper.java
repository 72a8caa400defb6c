/*
 * Builds the POST request that turns system messages on or off for the logged-in user. The user ID
 * comes from the login singleton at the moment parameters runs, not from the request bean, which
 * carries only the switch.
 */
package core_lib.domainbean_model.SettingSystemNote;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class SettingSystemNoteDomainBeanHelper extends BaseDomainBeanHelper<SettingSystemNoteNetRequestBean, SettingSystemNoteNetRespondBean> {

    @Override
    public Map<String, String> parameters(SettingSystemNoteNetRequestBean netRequestBean) throws Exception {

        Map<String, String> parameters = new HashMap<>();

        parameters.put("userID", LoginManageSingleton.getInstance.getUserId());
        // The switch is sent as a flag: true becomes "1" and false becomes "0".
        parameters.put("systemMsg", netRequestBean.isSystemMessageOpen() ? "1" : "0");

        return parameters;
    }

    @Override
    public String path(SettingSystemNoteNetRequestBean netRequestBean) {
        return "tribe/user/systemnewmsg";
    }

    @Override
    public String method(SettingSystemNoteNetRequestBean netRequestBean) {
        return "POST";
    }
}
