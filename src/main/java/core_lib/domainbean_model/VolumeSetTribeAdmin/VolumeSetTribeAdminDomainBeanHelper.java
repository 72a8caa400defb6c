/*
 * Builds the POST request for the tribe admin setting list endpoint from a
 * VolumeSetTribeAdminNetRequestBean, adding the logged-in user's id from LoginManageSingleton and
 * turning the admin list into one comma-joined parameter.
 */
package core_lib.domainbean_model.VolumeSetTribeAdmin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class VolumeSetTribeAdminDomainBeanHelper extends BaseDomainBeanHelper<VolumeSetTribeAdminNetRequestBean, VolumeSetTribeAdminNetRespondBean>
{
    @Override
    public String method(VolumeSetTribeAdminNetRequestBean netRequestBean)
    {
        return "POST";
    }

    @Override
    public String path(VolumeSetTribeAdminNetRequestBean netRequestBean)
    {
        return "tribe/tribeInfo/tribeadminsettinglist";
    }

    @Override
    public Map<String, String> parameters(VolumeSetTribeAdminNetRequestBean netRequestBean) throws Exception
    {
        // TextUtils.isEmpty is true for both null and "", so either value stops the request before
        // any parameter is built.
        if(TextUtils.isEmpty(netRequestBean.getTribeID())) throw new Exception("tribeID  为空.");

        Map<String, String> params = new HashMap<>();
        params.put("tribeID", netRequestBean.getTribeID());
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        params.put("optvalue", netRequestBean.getOptvalue());
        // The admin list is sent only when it has entries, joined with commas, so ["u1","u2"]
        // becomes "u1,u2"; a null or empty list leaves the adminList key out of the map.
        if(netRequestBean.getAdminList()!=null && !netRequestBean.getAdminList().isEmpty())
        {
            params.put("adminList", TextUtils.join(",", netRequestBean.getAdminList()));
        }
        return params;
    }
}
