/*
 * Builds the join-task call, a POST to tribe/post/joinpost that sends postID, userID and tribeID
 * as form parameters.
 */
package core_lib.domainbean_model.JoinTask;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class JoinTaskDomainBeanHelper extends BaseDomainBeanHelper<JoinTaskNetRequestBean,JoinTaskNetRespondBean>{

    @Override
    public Map<String, String> parameters(JoinTaskNetRequestBean iNetRequestBean) throws Exception {

        // postID and userID must be non-empty or an Exception is thrown. tribeID is never checked
        // and is put into the map as given, so it may be null or empty there.
        if(TextUtils.isEmpty(iNetRequestBean.getPostID())){
            throw new Exception("入参 postID 为空.");
        }

        if(TextUtils.isEmpty(iNetRequestBean.getUserID())){
            throw new Exception("入参 userID 为空.");
        }

        if(TextUtils.isEmpty(iNetRequestBean.getPostID())){
            throw new Exception("入参 postID 为空.");
        }

        Map<String,String> map = new HashMap<>();
        map.put("postID",iNetRequestBean.getPostID());
        map.put("userID",iNetRequestBean.getUserID());
        map.put("tribeID",iNetRequestBean.getTribeID());
        return map;
    }

    @Override
    public String method(JoinTaskNetRequestBean iNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(JoinTaskNetRequestBean iNetRequestBean) {
        return "tribe/post/joinpost";
    }

}
