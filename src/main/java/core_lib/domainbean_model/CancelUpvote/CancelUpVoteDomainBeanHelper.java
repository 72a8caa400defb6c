/*
 * Builds the request that cancels an upvote, a POST to app/upvote. It sends the item id and tribe
 * id from the request bean, plus the current user id read from LoginManageSingleton when
 * parameters runs.
 */
package core_lib.domainbean_model.CancelUpvote;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class CancelUpVoteDomainBeanHelper extends BaseDomainBeanHelper<CancelUpVoteNetRequestBean,CancelUpVoteNetRespondBean> {
    @Override
    public String path(CancelUpVoteNetRequestBean netRequestBean) {
        return "app/upvote";
    }

    @Override
    public String method(CancelUpVoteNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(CancelUpVoteNetRequestBean netRequestBean) throws Exception {
        // The checks run in order, so when id and tribeId are both empty, only the id message is
        // thrown.
        if(TextUtils.isEmpty(netRequestBean.getId())){
            throw new Exception("Id 为空");
        }else if(TextUtils.isEmpty(netRequestBean.getTribeId())){
            throw new Exception("tribeId 为空");
        }else {
            Map<String,String> map = new HashMap<>();
            // Map keys are case-sensitive, and this request uses "Id" with a capital I, while the
            // post-read request uses "id".
            map.put("Id",netRequestBean.getId());
            map.put("tribeId",netRequestBean.getTribeId());
            map.put("userId", LoginManageSingleton.getInstance.getUserId());
            return map;
        }
    }
}
