/*
 * Builds the POST request for one page of a tribe's ranking. It rejects an empty tribe ID, then
 * sends the tribe ID, the signed-in user's ID from LoginManageSingleton, and the paging offset and
 * limit from the request bean.
 */
package core_lib.domainbean_model.HigherUpList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class HigherUpListDomainBeanHelper extends BaseDomainBeanHelper<HigherUpListNetRequestBean, HigherUpListNetRespondBean>{
    @Override
    public String path(HigherUpListNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/ranking";
    }

    @Override
    public String method(HigherUpListNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(HigherUpListNetRequestBean netRequestBean) throws Exception {
        if (TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("参数tribeId 为空.");
        }
        Map<String, String> map = new HashMap<>();
        map.put("tribeID", netRequestBean.getTribeID());
        map.put("userID", LoginManageSingleton.getInstance.getUserId());
        // Offset and limit are turned into text by appending an empty string, so an offset of 20
        // is sent as "20".
        map.put("offset", netRequestBean.getOffset() +"");
        map.put("limit", netRequestBean.getLimit() + "");
        return map;
    }

}
