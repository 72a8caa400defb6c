/*
 * List reply for the idol search, with each element a StartModel.
 */
package core_lib.domainbean_model.SearchStart;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class SearchStartNetRespondBean extends BaseListNetRespondBean<StartModel> {
}
