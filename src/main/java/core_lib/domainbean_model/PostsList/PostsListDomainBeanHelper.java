/*
 * Describes the posts list request for the network engine: offset and limit go as string
 * parameters, sent by POST to a fixed path.
 */
package core_lib.domainbean_model.PostsList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

public class PostsListDomainBeanHelper extends BaseDomainBeanHelper<PostsListNetRequestBean, PostsListNetRespondBean> {
    @Override
    public Map<String, String> parameters(PostsListNetRequestBean netRequestBean) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Numbers become strings by concatenation, so offset 20 and limit 10 are sent as "20" and
        // "10".
        map.put("offset", netRequestBean.getOffset() + "");
        map.put("limit", netRequestBean.getLimit() + "");
        return map;
    }

    @Override
    public String method(PostsListNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(PostsListNetRequestBean netRequestBean) {
        // The path is the same for every request, and only the parameters vary.
        return UrlConstantForThisProject.SpecialPath_newpostsbytag;
    }
}
