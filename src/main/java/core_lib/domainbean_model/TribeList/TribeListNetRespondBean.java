/*
 * Page of Tribe items; list handling comes entirely from BaseListNetRespondBean.
 */
package core_lib.domainbean_model.TribeList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class TribeListNetRespondBean extends BaseListNetRespondBean<Tribe>
{
    
}
