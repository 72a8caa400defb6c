/*
 * Requests one page of messages starting at a caller-given offset, always with a page size of 20.
 */
package core_lib.domainbean_model.MessageList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public final class MessageListNetRequestBean extends BaseListNetRequestBean{


    public MessageListNetRequestBean(int offset) {
        super(offset, 20);
    }

}
