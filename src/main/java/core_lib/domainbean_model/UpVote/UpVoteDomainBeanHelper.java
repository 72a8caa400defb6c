/*
 * Builds the POST request that likes or unlikes a tribe post: path picks the endpoint from the
 * request's operation type, and parameters checks both ids before adding the logged-in user's id
 * taken from LoginManageSingleton.
 */
package core_lib.domainbean_model.UpVote;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class UpVoteDomainBeanHelper extends BaseDomainBeanHelper<UpVoteNetRequestBean, UpVoteNetRespondBean> {

    @Override
    public String path(UpVoteNetRequestBean requestBean) {
        // Only Continue leads to joinlaud; any other operation type, null included, falls through
        // to the cancel endpoint.
        if (requestBean.getOperationType() == GlobalConstant.OperationTypeEnum.Continue) {
            return "tribe/post/joinlaud";
        } else {
            return "tribe/post/canceljoinlaud";
        }
    }

    @Override
    public Map<String, String> parameters(UpVoteNetRequestBean requestBean) throws Exception {
        // Either check throws before the map is built, so a null or empty id stops the request.
        if (TextUtils.isEmpty(requestBean.getObjectId())) {
            throw new Exception("objectId 为空");
        }
        if (TextUtils.isEmpty(requestBean.getTribeId())) {
            throw new Exception("tribeId 为空");
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", requestBean.getObjectId());
        parameters.put("tribeID", requestBean.getTribeId());
        parameters.put("userID", LoginManageSingleton.getInstance.getUserId());
        return parameters;
    }

    @Override
    public String method(UpVoteNetRequestBean requestBean) {
        return "POST";
    }
}
