package com.yigangsignin;

import core_lib.domainbean_model.Signin.YIGangSigninModel;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个部落的签到状态, 以 tribeID 为 key 保存在磁盘缓存中.
 */
public enum YIGangSigninManager {
    getInstance;

    /**
     * Loaded from the disk cache on first use, after GlobalDataCacheForDiskTools.init has run.
     */
    private Map<String, YIGangSigninModel> signinMap;

    private Map<String, YIGangSigninModel> getSigninMap() {
        if (signinMap == null) {
            signinMap = GlobalDataCacheForDiskTools.getSigninMap();
            if (signinMap == null) {
                signinMap = new HashMap<>();
            }
        }
        return signinMap;
    }

    /**
     * Never null: a tribe without a record gets a not-signed-in model with 0 days, kept in memory,
     * so SigninButton can read the day count at its first sign-in.
     */
    public YIGangSigninModel getYIGangSigninModel(String tribeID) {
        YIGangSigninModel yiGangSigninModel = getSigninMap().get(tribeID);
        if (yiGangSigninModel == null) {
            yiGangSigninModel = new YIGangSigninModel(tribeID, false, 0);
            signinMap.put(tribeID, yiGangSigninModel);
        }
        return yiGangSigninModel;
    }

    /**
     * Replaces the state of this tribe and writes the whole map to disk.
     */
    public void updataYIGangSigninModel(String tribeID, YIGangSigninModel yiGangSigninModel) {
        getSigninMap().put(tribeID, yiGangSigninModel);
        GlobalDataCacheForDiskTools.setSigninMap(signinMap);
    }
}
