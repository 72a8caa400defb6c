/*
 * Builds the request for leaving a tribe. It requires both user and tribe IDs, sends them as POST
 * form fields to the tribe exit path, and parses the reply as a Tribe.
 */
package core_lib.domainbean_model.OutTribe;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.HashMap;
import java.util.Map;

public final class OutTribeDomainBeanHelper extends BaseDomainBeanHelper<OutTribeNetRequestBean, Tribe> {

    public OutTribeDomainBeanHelper() {
    }

    @Override
    public Class<Tribe> netRespondBeanClass() {
        return Tribe.class;
    }

    @Override
    public Map<String, String> parameters(OutTribeNetRequestBean requestBean) throws Exception {
        // userID is checked before tribeID, so when both are empty the error names userId.
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(requestBean.getUserID())) {
            throw new Exception("userId 不能为空!");
        } else if (TextUtils.isEmpty(requestBean.getTribeID())) {
            throw new Exception("tribeId 不能为空!");
        }
        Map<String, String> params = new HashMap<>();
        params.put("tribeID", requestBean.getTribeID());
        params.put("userID", requestBean.getUserID());
        return params;
    }

    @Override
    public String method(OutTribeNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(OutTribeNetRequestBean requestBean) {
        return "tribe/tribeInfo/tribeexit";
    }

}
