/*
 * Reply bean for the tribe-type call, holding a list of TribeTagType items.
 */
package core_lib.domainbean_model.GetTribeType;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class GetTribeTypeNetRespondBean extends BaseListNetRespondBean<TribeTagType>{
}
