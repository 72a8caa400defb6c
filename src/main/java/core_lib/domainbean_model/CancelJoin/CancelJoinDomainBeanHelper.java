/*
 * Supplies the path, the verb and the form parameters for the request that cancels joining a post,
 * built from a CancelJoinNetRequestBean. Unlike the post-read, upvote and clear-unread helpers, it
 * takes the user id from the request bean and not from the login singleton.
 */
package core_lib.domainbean_model.CancelJoin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class CancelJoinDomainBeanHelper extends BaseDomainBeanHelper<CancelJoinNetRequestBean,CancelJoinNetRespondBean>
{
    @Override
    public String path(CancelJoinNetRequestBean netRequestBean)
    {
        return "tribe/post/canceljoinpost";
    }

    @Override
    public String method(CancelJoinNetRequestBean netRequestBean)
    {
        return "POST";
    }

    @Override
    public Map<String,String> parameters(CancelJoinNetRequestBean netRequestBean) throws Exception
    {
        // postID and userID must be non-empty or an exception stops the build. tribeID is never
        // checked and may be put into the map as null.
        if (TextUtils.isEmpty(netRequestBean.getPostID()))
        {
            throw new Exception("入参 postID 为空.");
        }

        if (TextUtils.isEmpty(netRequestBean.getUserID()))
        {
            throw new Exception("入参 userID 为空.");
        }

        if (TextUtils.isEmpty(netRequestBean.getPostID()))
        {
            throw new Exception("入参 postID 为空.");
        }

        Map<String,String> map = new HashMap<>();
        map.put("postID",netRequestBean.getPostID());
        map.put("userID",netRequestBean.getUserID());
        map.put("tribeID",netRequestBean.getTribeID());
        return map;
    }
}
