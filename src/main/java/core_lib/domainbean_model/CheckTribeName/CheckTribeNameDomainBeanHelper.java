/*
 * Builds a POST to tribe/tribeInfo/checktribename that carries only the tribe name taken from a
 * CheckTribeNameNetRequestBean.
 */
package core_lib.domainbean_model.CheckTribeName;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class CheckTribeNameDomainBeanHelper extends BaseDomainBeanHelper<CheckTribeNameNetRequestBean,CheckTribeNameNetRespondBean>
{
    @Override
    public String path(CheckTribeNameNetRequestBean netRequestBean)
    {
        return "tribe/tribeInfo/checktribename";
    }

    @Override
    public String method(CheckTribeNameNetRequestBean netRequestBean)
    {
        return "POST";
    }

    @Override
    public Map<String,String> parameters(CheckTribeNameNetRequestBean netRequestBean) throws Exception
    {
        // TextUtils.isEmpty is true only for null or zero length, so a name made only of spaces
        // passes and is sent untrimmed.
        if (TextUtils.isEmpty(netRequestBean.getTribeName()))
        {
            throw new Exception("tribeName 不能为空!");
        }
        Map<String,String> map = new HashMap<>();
        map.put("tribeName",netRequestBean.getTribeName());
        return map;
    }
}
