/*
 * Builds the POST that changes a tribe's verify type from a ChangeTribeTypeNetRequestBean. It also
 * overrides netRespondBeanClass to return Tribe.class, the same type given as the helper's second
 * type argument, so the reply is described by the shared Tribe model and not by a bean of its own.
 */
package core_lib.domainbean_model.ChangeTribeType;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.HashMap;
import java.util.Map;

public class ChangeTribeTypeDomainBeanHelper extends BaseDomainBeanHelper<ChangeTribeTypeNetRequestBean, Tribe> {
    @Override
    public String path(ChangeTribeTypeNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/edittribetype";
    }

    @Override
    public String method(ChangeTribeTypeNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public Class<Tribe> netRespondBeanClass() throws Exception {
        return Tribe.class;
    }

    @Override
    public Map<String,String> parameters(ChangeTribeTypeNetRequestBean netRequestBean) throws Exception {
        // All three inputs are tested in one condition, so any missing value gives the same
        // combined message. The null check on tribeType also guards the getCode call below it.
        if(TextUtils.isEmpty(netRequestBean.getTribeID()) || TextUtils.isEmpty(netRequestBean.getUserID())
                || netRequestBean.getTribeType() == null) {
            throw new Exception("tribeID | userID | tribeType 参数不能为空.");
        }

        Map<String,String> map = new HashMap<>();
        map.put("tribeID",netRequestBean.getTribeID());
        map.put("userID",netRequestBean.getUserID());
        map.put("tribeType", netRequestBean.getTribeType().getCode() + "");
        return map;
    }
}
