/*
 * Turns a third-party account binding into a POST to tribe/user/bindaccount. parameters first
 * rejects a missing platform type, a null or empty info map, and a platform that the login-type
 * enum cannot map. It then copies entries of the info map onto the server's field names. It also
 * adds a comeFrom tag derived from the mapped login code.
 */
package core_lib.domainbean_model.BindThirdPartyPlatform;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.global_data_cache.GlobalConstant;

import java.util.HashMap;
import java.util.Map;

public class BindThirdPartyPlatformDomainBeanHelper extends BaseDomainBeanHelper<BindThirdPartyPlatformNetRequestBean,BindThirdPartyPlatformNetRespondBean>{
    @Override
    public Map<String, String> parameters(BindThirdPartyPlatformNetRequestBean netRequestBean) throws Exception {
        if(netRequestBean.getPlatformType() == null) {
            throw new Exception("platformType 不能为空!");
        }

        if(netRequestBean.getPlatformInfo() == null || netRequestBean.getPlatformInfo().isEmpty()) {
            throw new Exception("platformInfo 不能为空!");
        }

        // A null from transformFromUM means the platform has no login-type counterpart. Checking
        // it here keeps the two getCode calls below from dereferencing null.
        if(GlobalConstant.LoginTypeEnum.transformFromUM(netRequestBean.getPlatformType()) == null) {
            throw new Exception("platformType 类型不对!");
        }

        Map<String,String> parameters = new HashMap<>();
        // userID and phone are passed through without checks. Info keys absent from the map yield
        // null from get, and HashMap stores those nulls as they are.
        parameters.put("userID",netRequestBean.getUserID());
        parameters.put("loginType",""+GlobalConstant.LoginTypeEnum.transformFromUM(netRequestBean.getPlatformType()).getCode());
        parameters.put("uid",netRequestBean.getPlatformInfo().get("uid"));
        parameters.put("openID",netRequestBean.getPlatformInfo().get("openID"));
        parameters.put("unionID",netRequestBean.getPlatformInfo().get("unionID"));
        parameters.put("accessToken",netRequestBean.getPlatformInfo().get("accessToken"));
        parameters.put("refreshToken",netRequestBean.getPlatformInfo().get("refreshToken"));
        parameters.put("expiration",netRequestBean.getPlatformInfo().get("expiration"));
        parameters.put("name",netRequestBean.getPlatformInfo().get("name"));
        parameters.put("iconurl",netRequestBean.getPlatformInfo().get("iconurl"));
        // The server field is unionGender, but the value is read from the info map's gender key.
        parameters.put("unionGender",netRequestBean.getPlatformInfo().get("gender"));
        parameters.put("comeFrom",getComeFrom(GlobalConstant.LoginTypeEnum.transformFromUM(netRequestBean.getPlatformType()).getCode()));
        parameters.put("phone",netRequestBean.getPhone());
        return parameters;
    }

    /**
     * Maps a login code to a short source tag: 1 gives "wx", 2 "wb", 3 "qq". Any other code, for
     * example 4, matches no case and returns value's initial empty string.
     */
    String getComeFrom(int loginType) {
        String value = "";
        switch (loginType) {
            case 1:
                value = "wx";
                break;
            case 2:
                value = "wb";
                break;
            case 3:
                value = "qq";
                break;
        }
        return value;
    }

    @Override
    public String method(BindThirdPartyPlatformNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(BindThirdPartyPlatformNetRequestBean netRequestBean) {
        return "tribe/user/bindaccount";
    }
}
