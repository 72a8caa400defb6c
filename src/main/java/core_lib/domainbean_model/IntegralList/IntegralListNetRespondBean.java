/*
 * Response bean for the integral list: a base list response whose items are IntegralModel records.
 */
package core_lib.domainbean_model.IntegralList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class IntegralListNetRespondBean extends BaseListNetRespondBean<IntegralModel>{
}
