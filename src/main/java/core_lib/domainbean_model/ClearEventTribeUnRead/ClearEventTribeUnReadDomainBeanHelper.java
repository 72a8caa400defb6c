/*
 * Builds a POST to tribe/post/clearread from a tribe id and a broadcast type. It adds the user id
 * read from LoginManageSingleton at call time, so the request bean needs no user field.
 */
package core_lib.domainbean_model.ClearEventTribeUnRead;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public final class ClearEventTribeUnReadDomainBeanHelper extends BaseDomainBeanHelper<ClearEventTribeUnReadNetRequestBean,ClearEventTribeUnReadNetRespondBean>
{

    @Override
    public String path(ClearEventTribeUnReadNetRequestBean netRequestBean)
    {
        return "tribe/post/clearread";
    }

    @Override
    public String method(ClearEventTribeUnReadNetRequestBean netRequestBean)
    {
        return "POST";
    }

    @Override
    public Map<String,String> parameters(ClearEventTribeUnReadNetRequestBean netRequestBean) throws Exception
    {
        // tribeID is checked before type, so when both are missing, only the tribe message is
        // thrown.
        if (TextUtils.isEmpty(netRequestBean.getTribeID()))
        {
            throw new Exception("TribeID 参数为空!");
        }

        if (netRequestBean.getType() == null)
        {
            throw new Exception("BroadcastTypeEnum 参数为空!");
        }

        Map<String,String> map = new HashMap<>();
        // The enum is sent as the string form of its getCode value, and not as its constant name.
        map.put("type",netRequestBean.getType().getCode()+"");
        map.put("tribeID",netRequestBean.getTribeID());
        map.put("userID", LoginManageSingleton.getInstance.getUserId());
        return map;
    }
}
