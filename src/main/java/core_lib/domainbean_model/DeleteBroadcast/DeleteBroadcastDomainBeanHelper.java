/*
 * Turns a delete-broadcast request into a POST to the post-deletion path. The form fields are the
 * item id, its tribe id and the logged-in user's id. Both ids are checked before the map is built,
 * so an empty one raises an exception and no parameters are produced.
 */
package core_lib.domainbean_model.DeleteBroadcast;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class DeleteBroadcastDomainBeanHelper extends BaseDomainBeanHelper<DeleteBroadcastNetRequestBean, DeleteBroadcastNetRespondBean> {
    @Override
    public Map<String, String> parameters(DeleteBroadcastNetRequestBean requestBean) throws Exception {
        if (TextUtils.isEmpty(requestBean.getId())) {
            throw new Exception("入参 id 为空");
        }
        if (TextUtils.isEmpty(requestBean.getTribeID())) {
            throw new Exception("入参 tribeID 为空");
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", requestBean.getId());
        // The user id comes from the login singleton rather than the request bean, so it is
        // whoever is logged in when the parameters are built.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        params.put("tribeID", requestBean.getTribeID());
        return params;
    }

    @Override
    public String method(DeleteBroadcastNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(DeleteBroadcastNetRequestBean requestBean) {
        return "tribe/post/delpost";
    }
}
