/*
 * Builds the POST to tribe/user/signin, whose only parameter is the tribe id taken from
 * YIGANGSigninNetRequestBean.
 */
package core_lib.domainbean_model.YIGANGSignin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class YIGANGSigninDomainBeanHelper extends BaseDomainBeanHelper<YIGANGSigninNetRequestBean, YIGANGSigninNetRespondBean>
{
    @Override
    public String method(YIGANGSigninNetRequestBean netRequestBean)
    {
        return "POST";
    }

    @Override
    public String path(YIGANGSigninNetRequestBean netRequestBean)
    {
        return "tribe/user/signin";
    }

    @Override
    public Map<String, String> parameters(YIGANGSigninNetRequestBean netRequestBean) throws Exception
    {
        // A null or empty tribe id throws before the map is created, so no parameters are built
        // for it.
        if(TextUtils.isEmpty(netRequestBean.getTribeID())) throw new Exception("tribeId 不能为空!");

        Map<String, String> params = new HashMap<>();
        params.put("tribeID", netRequestBean.getTribeID());
        return params;
    }
}
