/*
 * Fetches one broadcast's details by POSTing to tribe/post/postdetails. parameters requires a
 * tribe ID and a post id, and adds the current user's ID taken from the login singleton.
 * netRespondBeanClass reports the shared BroadcastModel as the respond class, in place of a
 * dedicated respond bean.
 */
package core_lib.domainbean_model.BroadcastDetails;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class BroadcastDetailsDomainBeanHelper extends BaseDomainBeanHelper<BroadcastDetailsNetRequestBean,BroadcastModel>{
    @Override
    public Map<String, String> parameters(BroadcastDetailsNetRequestBean netRequestBean) throws Exception {
        if(TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("入参 tribeID 为空.");
        }

        if(TextUtils.isEmpty(netRequestBean.getId())) {
            throw new Exception("入参 id 为空.");
        }

        Map<String,String> parameter = new HashMap<>();
        // The user ID is read from LoginManageSingleton each time parameters runs, not from the
        // request bean, and it is not checked the way tribeID and id are.
        parameter.put("userID", LoginManageSingleton.getInstance.getUserId());
        parameter.put("id",netRequestBean.getId());
        parameter.put("tribeID",netRequestBean.getTribeID());
        return parameter;
    }

    @Override
    public String method(BroadcastDetailsNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(BroadcastDetailsNetRequestBean netRequestBean) {
        return "tribe/post/postdetails";
    }

    @Override
    public Class<BroadcastModel> netRespondBeanClass() throws Exception {
        return BroadcastModel.class;
    }
}
