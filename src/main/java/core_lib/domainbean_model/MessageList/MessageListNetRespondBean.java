/*
 * Declares the message-list response as a serializable list response whose elements are AppMessage
 * values; it adds no members of its own.
 */
package core_lib.domainbean_model.MessageList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import java.io.Serializable;

public final class MessageListNetRespondBean extends BaseListNetRespondBean<AppMessage> implements Serializable {


}
