/*
 * Sends a tribe ID and an idol to tribe/tribeInfo/bindidol as a POST. parameters refuses to build
 * the form map unless both values are present, then copies them under the keys tribeID and idol.
 */
package core_lib.domainbean_model.BindIdol;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class BindIdolDomainBeanHelper extends BaseDomainBeanHelper<BindIdolNetRequestBean,BindIdolNetRespondBean>{
    @Override
    public Map<String, String> parameters(BindIdolNetRequestBean netRequestBean) throws Exception {
        // TextUtils.isEmpty treats null and "" alike, so either blank value stops the request with
        // an exception before any map is built.
        if(TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("TribeID 不能为空!");
        }

        if(TextUtils.isEmpty(netRequestBean.getIdol())) {
            throw new Exception("Idol 不能为空!");
        }

        Map<String,String> parameters = new HashMap<>();
        parameters.put("tribeID",netRequestBean.getTribeID());
        parameters.put("idol",netRequestBean.getIdol());
        return parameters;
    }

    @Override
    public String method(BindIdolNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(BindIdolNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/bindidol";
    }
}
