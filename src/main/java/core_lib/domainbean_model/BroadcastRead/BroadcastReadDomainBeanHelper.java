/*
 * Describes the network call that records a broadcast post as read, giving the network engine its
 * path, its verb and the form parameters built from a BroadcastReadNetRequestBean. The user id is
 * not part of the request bean: it is read from LoginManageSingleton at the moment parameters is
 * called.
 */
package core_lib.domainbean_model.BroadcastRead;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class BroadcastReadDomainBeanHelper extends BaseDomainBeanHelper<BroadcastReadNetRequestBean,BroadcastReadNetRespondBean> {
    @Override
    public String path(BroadcastReadNetRequestBean netRequestBean) {
        return "tribe/post/postread";
    }

    @Override
    public String method(BroadcastReadNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(BroadcastReadNetRequestBean netRequestBean) throws Exception {
        // Only id is checked here, so a null tribeID still goes into the map as a null value.
        if (TextUtils.isEmpty(netRequestBean.getId())) {
            throw new Exception("入参 id 为空.");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", netRequestBean.getId());
            map.put("userId", LoginManageSingleton.getInstance.getUserId());
            // type is an int, so appending an empty string turns it into its decimal text; for
            // example, 2 becomes "2".
            map.put("type", netRequestBean.getType() + "");
            map.put("tribeID", netRequestBean.getTribeID());
            return map;
        }
    }
}
