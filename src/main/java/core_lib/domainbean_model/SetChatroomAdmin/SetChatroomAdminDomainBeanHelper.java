/*
 * Turns a SetChatroomAdminNetRequestBean into a POST to the set-chatroom-admin path: parameters
 * first checks the two IDs it requires, then copies all six bean values into a form map.
 */
package core_lib.domainbean_model.SetChatroomAdmin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

public final class SetChatroomAdminDomainBeanHelper extends BaseDomainBeanHelper<SetChatroomAdminNetRequestBean, SetChatroomAdminNetRespondBean> {

    @Override
    public Map<String, String> parameters(SetChatroomAdminNetRequestBean netRequestBean) throws Exception {
        // Only roomID and adminID are checked; tribeID, userID, operatorID and status go into the
        // map as they are, null included.
        if (TextUtils.isEmpty(netRequestBean.getRoomID()) || TextUtils.isEmpty(netRequestBean.getAdminID())) {
            throw new Exception("SetChatroomAdminNetRequestBean 请求参数不全!");
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tribeID", netRequestBean.getTribeID());
        parameters.put("roomID", netRequestBean.getRoomID());
        parameters.put("userID", netRequestBean.getUserID());
        parameters.put("operatorID", netRequestBean.getOperatorID());
        parameters.put("adminID", netRequestBean.getAdminID());
        // status is sent as the string the bean holds, with no conversion.
        parameters.put("status", netRequestBean.getStatus());
        return parameters;
    }

    @Override
    public String path(SetChatroomAdminNetRequestBean netRequestBean) {
        return UrlConstantForThisProject.SpecialPath_set_chatroom_admin;
    }

    @Override
    public String method(SetChatroomAdminNetRequestBean netRequestBean) {
        return "POST";
    }
}
