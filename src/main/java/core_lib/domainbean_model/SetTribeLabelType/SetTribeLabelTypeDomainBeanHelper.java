/*
 * Builds the POST request that sets a tribe's type. parameters first checks the tribe ID, then
 * puts it and the type ID into a form map, while path and method return a fixed endpoint and verb.
 */
package core_lib.domainbean_model.SetTribeLabelType;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class SetTribeLabelTypeDomainBeanHelper extends BaseDomainBeanHelper<SetTribeLabelTypeNetRequestBean,SetTribeLabelTypeNetRespondBean> {

    @Override
    public Map<String, String> parameters(SetTribeLabelTypeNetRequestBean netRequestBean) throws Exception {

        if (TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("TribeID 不能为空");
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tribeID",netRequestBean.getTribeID());
        // The int type ID becomes text by concatenation, so typeID 3 is sent as "3"; no range
        // check is applied.
        parameters.put("typeID",""+netRequestBean.getTypeID());

        return parameters;
    }

    @Override
    public String path(SetTribeLabelTypeNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/settribetype";
    }

    @Override
    public String method(SetTribeLabelTypeNetRequestBean netRequestBean) {
        return "POST";
    }
}
