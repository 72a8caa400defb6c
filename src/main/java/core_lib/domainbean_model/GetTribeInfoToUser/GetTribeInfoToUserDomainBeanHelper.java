/*
 * Builds the tribe-owner-info request: tribeID from the request bean must be non-empty, userID
 * comes from the login singleton, and the response type is the shared Tribe model rather than a
 * dedicated bean.
 */
package core_lib.domainbean_model.GetTribeInfoToUser;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class GetTribeInfoToUserDomainBeanHelper extends BaseDomainBeanHelper<GetTribeInfoToUserNetRequestBean, Tribe> {

    @Override
    public Class<Tribe> netRespondBeanClass() throws Exception {
        // Tribe is the model imported from the tribe-list package, so changes to its fields affect
        // both places.
        return Tribe.class;
    }

    @Override
    public Map<String, String> parameters(GetTribeInfoToUserNetRequestBean netRequestBean) throws Exception {
        if (TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("tribeID 参数缺失");
        }
        Map<String, String> params = new HashMap<>();
        params.put("tribeID", netRequestBean.getTribeID());
        // Read from the login singleton when parameters runs, as in the other tribe helpers, so
        // the request bean needs no user field.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        return params;
    }

    @Override
    public String path(GetTribeInfoToUserNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/gettribeownerinfo";
    }

    @Override
    public String method(GetTribeInfoToUserNetRequestBean netRequestBean) {
        return "POST";
    }

}
