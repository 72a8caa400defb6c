/*
 * Builds the POST request for one page of a tribe's member list. parameters requires a tribe ID
 * and sends the offset and limit next to it as decimal strings, and path names the endpoint.
 */
package core_lib.domainbean_model.Tribememberlist;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class TribeMemberListDomainBeanHelper extends BaseDomainBeanHelper<TribeMemberListNetRequestBean, TribeMemberListNetRespondBean> {

    @Override
    public Map<String, String> parameters(TribeMemberListNetRequestBean input) throws Exception {
        if(TextUtils.isEmpty(input.getTribeID())){
            throw new Exception("TribeID 参数缺失");
        }
        Map<String,String> param = new HashMap<>();
        // Offset and limit come from the base list request; the concatenation turns an offset of
        // 40 into "40".
        param.put("offset",input.getOffset()+"");
        param.put("limit",input.getLimit()+"");
        param.put("tribeID",input.getTribeID());
        return param;
    }

    @Override
    public String method(TribeMemberListNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(TribeMemberListNetRequestBean requestBean) {
        return "tribe/tribeInfo/tribeuserlist";
    }

}
