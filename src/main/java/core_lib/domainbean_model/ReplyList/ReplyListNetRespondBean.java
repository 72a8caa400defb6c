/*
 * List reply whose items are Reply entries. All list handling comes from the base class.
 */
package core_lib.domainbean_model.ReplyList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public final class ReplyListNetRespondBean extends BaseListNetRespondBean<Reply> {
}
