/*
 * Supplies the public request parameters: a new map on each call, holding userID only when a user
 * is logged in and empty otherwise.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.INetRequestPublicParams;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class _PublicParams implements INetRequestPublicParams{
    @Override
    public Map<String, String> publicParams() {
        Map<String, String> paramsMap = new HashMap<>();
        if(LoginManageSingleton.getInstance.isHasLoginUser()) {
            paramsMap.put("userID", LoginManageSingleton.getInstance.getUserId());
        }
        return paramsMap;
    }

}
