/*
 * Builds the POST request for the tribe admin setting endpoint, supplying the form parameters,
 * relative path and verb that the network engine's base helper asks for. parameters throws before
 * building the map when a required ID is missing.
 */
package core_lib.domainbean_model.SetTribeAdmin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class SetTribeAdminDomainBeanHelper extends BaseDomainBeanHelper<SetTribeAdminNetRequestBean, SetTribeAdminNetRespondBean> {

    @Override
    public Map<String, String> parameters(SetTribeAdminNetRequestBean netRequestBean) throws Exception {

        // TextUtils.isEmpty is true for null or an empty string, so the tribe, user and admin IDs
        // each need at least one character; optvalue is not checked.
        if (TextUtils.isEmpty(netRequestBean.getAdminID()) || TextUtils.isEmpty(netRequestBean.getTribeID())
                || TextUtils.isEmpty(netRequestBean.getUserID())) {
            throw new Exception("SetTribeAdminNetRequestBean 请求参数不全!");
        }
        Map<String, String> parameters = new HashMap<>();
        // Values are put as returned, so a null optvalue goes into the map as
        // null.
        parameters.put("tribeID", netRequestBean.getTribeID());
        parameters.put("userID", netRequestBean.getUserID());
        parameters.put("adminID", "" + netRequestBean.getAdminID());
        parameters.put("optvalue", netRequestBean.getOptvalue());
        return parameters;
    }

    @Override
    public String path(SetTribeAdminNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/tribeadminsetting";
    }

    @Override
    public String method(SetTribeAdminNetRequestBean netRequestBean) {
        return "POST";
    }


}
