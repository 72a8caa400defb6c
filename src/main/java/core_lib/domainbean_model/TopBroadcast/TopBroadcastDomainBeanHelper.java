/*
 * Builds the POST request that edits a tribe post's top setting. The request bean supplies the
 * option, post ID and tribe ID, while the current user ID comes from the login singleton rather
 * than from the bean.
 */
package core_lib.domainbean_model.TopBroadcast;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class TopBroadcastDomainBeanHelper extends BaseDomainBeanHelper<TopBroadcastNetRequestBean,TopBroadcastNetRespondBean>
{
    
    @Override
    public Map<String,String> parameters(TopBroadcastNetRequestBean netRequestBean)throws Exception
    {
        // The option is checked first because its getCode is dereferenced when the map is built.
        if(netRequestBean.getTopOption()==null)
        {
            throw new Exception("置顶类型 type 不能为空");
        }
        
        if(TextUtils.isEmpty(netRequestBean.getBroadcastId()))
        {
            throw new Exception("入参 id 为空.");
        }
    
        if(TextUtils.isEmpty(netRequestBean.getTribeID()))
        {
            throw new Exception("入参 tribeId 为空.");
        }
        Map<String,String> params=new HashMap<>();
        params.put("id",netRequestBean.getBroadcastId());
        // userID is read from LoginManageSingleton at call time and is not checked, unlike the
        // bean fields.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        params.put("top", ""+netRequestBean.getTopOption().getCode());
        params.put("tribeID", ""+netRequestBean.getTribeID());
        return params;
    }
    
    @Override
    public String method(TopBroadcastNetRequestBean netRequestBean)
    {
        return "POST";
    }
    
    @Override
    public String path(TopBroadcastNetRequestBean netRequestBean)
    {
        return "tribe/post/editposttop";
    }
}
