/*
 * Builds the footprint list call: a POST to tribe/tribeInfo/getuserdata with paging and the two
 * ids as form parameters. Empty ids stop the call before any map is built.
 */
package core_lib.domainbean_model.FootPrintList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class FootprintListDomainBeanHelper extends BaseDomainBeanHelper<FootprintListNetRequestBean,FootprintListNetRespondBean> {
    @Override
    public String method(FootprintListNetRequestBean request) {
        return "POST";
    }

    @Override
    public String path(FootprintListNetRequestBean request) {
        return "tribe/tribeInfo/getuserdata";
    }

    @Override
    public Map<String, String> parameters(FootprintListNetRequestBean request) throws Exception {
        // The user id is checked before the tribe id, so when both are empty the message names the
        // user id.
        if(TextUtils.isEmpty(request.getUserId()))
        {
            throw new Exception("入参 userID 为空.");
        }
        if(TextUtils.isEmpty(request.getTribeId()))
        {
            throw new Exception("入参 tribeID 为空.");
        }
        Map<String,String> map = new HashMap<>();
        // Paging numbers become strings by concatenation; for example, offset 20 gives "20".
        map.put("offset",request.getOffset()+"");
        map.put("limit",request.getLimit()+"");
        map.put("tribeID",request.getTribeId());
        map.put("userID",request.getUserId());
        return map;
    }
}
