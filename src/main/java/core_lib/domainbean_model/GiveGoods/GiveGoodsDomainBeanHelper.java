/*
 * Builds the POST request that gives guard to a tribe. It checks the tribe ID first, then combines
 * the request bean's tribe ID, tribe name and guard type with the signed-in user's ID, icon and
 * nickname, read from LoginManageSingleton.
 */
package core_lib.domainbean_model.GiveGoods;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class GiveGoodsDomainBeanHelper extends BaseDomainBeanHelper<GiveGoodsNetRequestBean, GiveGoodsNetRespondBean>{
    @Override
    public String path(GiveGoodsNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/giveguard";
    }

    @Override
    public String method(GiveGoodsNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(GiveGoodsNetRequestBean netRequestBean) throws Exception {
        // Only the tribe ID is checked; the tribe name and the user fields are sent as they are.
        if (TextUtils.isEmpty(netRequestBean.getTribeId())) {
            throw new Exception("tribeID 为空.");
        }
        Map<String, String> map = new HashMap<>();
        map.put("tribeID", netRequestBean.getTribeId());
        map.put("userID", LoginManageSingleton.getInstance.getUserId());
        map.put("userIcon", LoginManageSingleton.getInstance.getUserIcon());
        map.put("nickName", LoginManageSingleton.getInstance.getNickName());
        // The guard type enum is sent as its code turned into text. A null guard type would throw
        // NullPointerException here.
        map.put("type", "" + netRequestBean.getGiveGuardType().getCode());
        map.put("tribeName",netRequestBean.getTribeName());
        return map;
    }
}
