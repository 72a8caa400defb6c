/*
 * Builds the POST request that creates a PK topic in a tribe's chat room. parameters checks that
 * the IDs and both viewpoints with their button labels are non-empty, then copies them into form
 * fields. The poster's name is not taken from the bean. It is read from LoginManageSingleton at
 * call time, so the login state must already be loaded when this runs.
 */
package core_lib.domainbean_model.CreatePKTopic;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public final class CreatePKTopicDomainBeanHelper extends BaseDomainBeanHelper<CreatePKTopicNetRequestBean, CreatePKTopicNetRespondBean> {
    @Override
    public Map<String, String> parameters(CreatePKTopicNetRequestBean domainBeanNetRequestBean) throws Exception {
        // An empty or null value in any one of these seven fields aborts with a single message
        // that does not say which field failed. topicName is not part of this check.
        if (TextUtils.isEmpty(domainBeanNetRequestBean.getTribeID())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getChatRoomID())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getUserID())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getAgree())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getAgainst())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getAgainstBtn())
                || TextUtils.isEmpty(domainBeanNetRequestBean.getAgreeBtn())) {
            throw new Exception("CreatePKTopicNetRequestBean 请求参数不全!");
        }

        Map<String, String> map = new HashMap<>();
        map.put("tribeID", domainBeanNetRequestBean.getTribeID());
        map.put("chatRoomID", domainBeanNetRequestBean.getChatRoomID());
        map.put("userID", domainBeanNetRequestBean.getUserID());
        map.put("topicName", domainBeanNetRequestBean.getTopicName());
        map.put("agree", domainBeanNetRequestBean.getAgree());
        map.put("agreeBtn", domainBeanNetRequestBean.getAgreeBtn());
        map.put("against", domainBeanNetRequestBean.getAgainst());
        map.put("againstBtn", domainBeanNetRequestBean.getAgainstBtn());
        // userName and chatRoomName are both filled from the current nickname held by
        // LoginManageSingleton.
        map.put("userName", LoginManageSingleton.getInstance.getNickName());
        map.put("chatRoomName", LoginManageSingleton.getInstance.getNickName());

        return map;
    }

    @Override
    public String method(CreatePKTopicNetRequestBean domainBeanNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(CreatePKTopicNetRequestBean domainBeanNetRequestBean) {
        return "tribe/topic/addtopic";
    }
}
