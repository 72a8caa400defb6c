/*
 * List response whose items are Tribe entries, with all behavior inherited from the base list
 * bean.
 */
package core_lib.domainbean_model.UserJoinTribeList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.TribeList.Tribe;

public class UserJoinTribeListNetRespondBean extends BaseListNetRespondBean<Tribe> {
}
