/*
 * Turns a tribe-leave request into a POST to "tribe/tribeInfo/userjoininfo". The form fields are
 * the tribe ID and the user ID under the keys "tribeID" and "userID".
 */
package core_lib.domainbean_model.LogoutTribe;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销登录
 * api : tribe/tribeInfo/userjoininfo
 */
public class LogoutTribeDomainBeanHelper extends BaseDomainBeanHelper<LogoutTribeNetRequestBean, LogoutTribeNetRespondBean> {


    @Override
    public Map<String, String> parameters(LogoutTribeNetRequestBean request) throws Exception {
        // The tribe ID is checked first, so when both are empty the message names tribeId.
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(request.getTribeID()))
            throw new Exception("tribeId 不能为空!");
        if (TextUtils.isEmpty(request.getUserID()))
            throw new Exception("userId 不能为空!");

        Map<String, String> map = new HashMap<>();
        map.put("tribeID", request.getTribeID());
        map.put("userID", request.getUserID());
        return map;
    }

    @Override
    public String method(LogoutTribeNetRequestBean request) {
        return "POST";
    }

    @Override
    public String path(LogoutTribeNetRequestBean request) {
        return "tribe/tribeInfo/userjoininfo";
    }
}
