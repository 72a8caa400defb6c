/*
 * Request for one page of integral records that starts at a caller-given offset and always asks
 * for 20 items.
 */
package core_lib.domainbean_model.IntegralList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class IntegralListNetRequestBean extends BaseListNetRequestBean{
    public IntegralListNetRequestBean(int okOffset) {
        super(okOffset, 20);
    }
}
