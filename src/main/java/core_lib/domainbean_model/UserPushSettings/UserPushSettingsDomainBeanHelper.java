/*
 * Turns a UserPushSettingsNetRequestBean into a POST request for the userpushsettings path.
 * BaseDomainBeanHelper from the network engine asks this helper for the parameters, the method and
 * the path. Each of the seven PushSettings flags becomes a string parameter named after its field.
 */
package core_lib.domainbean_model.UserPushSettings;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class UserPushSettingsDomainBeanHelper extends BaseDomainBeanHelper<UserPushSettingsNetRequestBean, UserPushSettingsNetRespondBean> {
    @Override
    public Map<String, String> parameters(UserPushSettingsNetRequestBean model) throws Exception {
        // A null settings object is rejected with a checked exception before the map is created,
        // so no partial parameter map is ever returned.
        if(model.getPushSettings() == null){
            throw new Exception("pushSettings 不能为空!");
        }
        Map<String, String> parameters = new HashMap<>();

        // String concatenation turns each boolean into the text true or false. The keys are the
        // field names, not the shorter accessor names.
        parameters.put("isPushNoticeOpen",""+model.getPushSettings().isNoticeOpen());
        parameters.put("isPushCommentOpen",""+model.getPushSettings().isCommentOpen());
        parameters.put("isPushReplyOpen",""+model.getPushSettings().isReplyOpen());
        parameters.put("isPushTipOpen",""+model.getPushSettings().isTipOpen());
        parameters.put("isFootprintPushNoticeOpen",""+model.getPushSettings().isFootprintOpen());
        parameters.put("isPushUpvote",""+model.getPushSettings().isUpvoteOpen());
        parameters.put("isPushNewFans",""+model.getPushSettings().isNewFansOpen());

        return parameters;
    }

    @Override
    public String method(UserPushSettingsNetRequestBean model) {
        return "POST";
    }

    @Override
    public String path(UserPushSettingsNetRequestBean model) {
        return "userpushsettings";
    }
}
