/*
 * Turns a MessageListNetRequestBean into a POST to the notification-list path, sending the paging
 * offset and limit as form fields for the network engine to send.
 */
package core_lib.domainbean_model.MessageList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class MessageListDomainBeanHelper extends BaseDomainBeanHelper<MessageListNetRequestBean,
        MessageListNetRespondBean> {

    public MessageListDomainBeanHelper() {

    }

    @Override
    public Map<String, String> parameters(MessageListNetRequestBean requestBean) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Numbers become decimal text by string concatenation, so an offset of 40 is sent as "40".
        params.put("offset", "" + requestBean.getOffset());
        params.put("limit", "" + requestBean.getLimit());
        return params;
    }

    @Override
    public String method(MessageListNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(MessageListNetRequestBean requestBean) {
        return "tribe/getui/getnotify";
    }

}
