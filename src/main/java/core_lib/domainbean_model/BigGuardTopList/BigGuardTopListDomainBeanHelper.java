/*
 * Builds the tribe top-list request: a POST to a fixed relative path that sends userID and tribeID
 * as parameters.
 */
package core_lib.domainbean_model.BigGuardTopList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 部落大人榜 构建类
 */
public class BigGuardTopListDomainBeanHelper extends BaseDomainBeanHelper<BigGuardTopListNetRequestBean, BigGuardTopListNetRespondBean> {

    @Override
    public Map<String, String> parameters(BigGuardTopListNetRequestBean requestBean) throws Exception {
        // Only tribeID is checked, and a null or empty value throws. userID goes into the map even
        // when it is null or empty.
        if (TextUtils.isEmpty(requestBean.getTribeID())) {
            throw new Exception("tribeID 为空.");
        }
        Map<String, String> map = new HashMap<>();
        map.put("userID", requestBean.getUserID());
        map.put("tribeID", requestBean.getTribeID());
        return map;
    }

    @Override
    public String method(BigGuardTopListNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(BigGuardTopListNetRequestBean requestBean) {
        return "tribe/tribeInfo/bigguardtoplist";
    }
}
