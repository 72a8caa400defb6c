/*
 * Builds the POST request that likes a tribe post, taking the post id and tribe id from the
 * request bean and the user id from LoginManageSingleton.
 */
package core_lib.domainbean_model.UpVotePosts;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class UpVotePostsDomainBeanHelper extends BaseDomainBeanHelper<UpVotePostsNetRequestBean, UpVotePostsNetRespondBean> {
    //点赞动态

    @Override
    public String path(UpVotePostsNetRequestBean requestBean) {
        // The path is fixed; unlike UpVoteDomainBeanHelper there is no branch to the cancel
        // endpoint.
        return "tribe/post/joinlaud";
    }

    @Override
    public Map<String, String> parameters(UpVotePostsNetRequestBean requestBean) throws Exception {
        // A null or empty id or tribeId throws before any parameter is added.
        if (TextUtils.isEmpty(requestBean.getId())) {
            throw new Exception("Id 为空");
        }
        if (TextUtils.isEmpty(requestBean.getTribeId())) {
            throw new Exception("tribeId 为空");
        }
        Map<String, String> parameters = new HashMap<>();
        // The same keys as the UpVote helper sends to this endpoint.
        parameters.put("id", requestBean.getId());
        parameters.put("tribeID", requestBean.getTribeId());
        // User id comes from the login singleton, not the request bean.
        parameters.put("userID", LoginManageSingleton.getInstance.getUserId());
        return parameters;
    }

    @Override
    public String method(UpVotePostsNetRequestBean requestBean) {
        return "POST";
    }
}
