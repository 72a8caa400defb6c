/*
 * Builds the request for submitting a choice on a PK topic. parameters() checks the request bean
 * and copies its four IDs and its join-type code into form fields. method() and path() send those
 * fields by POST to tribe/topic/jointopic.
 */
package core_lib.domainbean_model.SubmitChoosePkTopic;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class SubmitChoosePkTopicDomainBeanHelper extends BaseDomainBeanHelper<SubmitChoosePkTopicNetRequestBean, SubmitChoosePkTopicNetRespondBean> {

    @Override
    public Map<String, String> parameters(SubmitChoosePkTopicNetRequestBean bean) throws Exception {
        // The exception is thrown only when all four IDs are empty. A bean with just userID set
        // passes, and the other keys are then put with null or empty values.
        if (TextUtils.isEmpty(bean.getTopicID()) && TextUtils.isEmpty(bean.getTribeID()) && TextUtils.isEmpty(bean.getChatRoomID()) && TextUtils.isEmpty(bean.getUserID())) {
            throw new Exception("SubmitChoosePkTopicNetRequestBean 请求参数不全!");
        }
        Map<String, String> map = new HashMap<>();
        map.put("topicID", bean.getTopicID());
        map.put("tribeID", bean.getTribeID());
        map.put("chatRoomID", bean.getChatRoomID());
        map.put("userID", bean.getUserID());
        // The join type must be non-null here. Appending "" turns its code into a string such as
        // "1".
        map.put("joinType", bean.getJoinType().getCode() + "");
        return map;
    }

    @Override
    public String method(SubmitChoosePkTopicNetRequestBean bean) {
        return "POST";
    }

    @Override
    public String path(SubmitChoosePkTopicNetRequestBean bean) {
        return "tribe/topic/jointopic";
    }
}
