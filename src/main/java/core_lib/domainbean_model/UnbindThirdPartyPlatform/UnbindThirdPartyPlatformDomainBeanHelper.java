/*
 * Builds the POST request that unbinds a third-party login from the current user. parameters
 * checks the bean, adds the logged-in user's ID from LoginManageSingleton, and maps the platform
 * enum to a short server code.
 */
package core_lib.domainbean_model.UnbindThirdPartyPlatform;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class UnbindThirdPartyPlatformDomainBeanHelper extends BaseDomainBeanHelper<UnbindThirdPartyPlatformNetRequestBean, UnbindThirdPartyPlatformNetRespondBean> {

    @Override
    public Map<String, String> parameters(UnbindThirdPartyPlatformNetRequestBean input) throws Exception {
        if(TextUtils.isEmpty(input.getUid())){
            throw new Exception("uid 参数为空.");
        }
        if(input.getComeFrom() == null){
            throw new Exception("comeFrom 参数为空.");
        }
        Map<String, String> param = new HashMap<>();
        param.put("uid", input.getUid());
        // The user ID is read from the login singleton when the parameters are built, not from the
        // request bean.
        param.put("userID", LoginManageSingleton.getInstance.getUserId());
        param.put("comeFrom", getComeFrom(input.getComeFrom()));
        return param;
    }

    /**
     * Only WEIXIN, SINA and QQ map to codes; any other platform falls through and sends an empty
     * string. A null platform would throw in the switch, which the null check in parameters
     * prevents.
     */
    String getComeFrom(SHARE_MEDIA media){
        String comeFrom = "";
        switch (media){
            case WEIXIN:
                comeFrom = "wx";
                break;
            case SINA:
                comeFrom = "wb";
                break;
            case QQ:
                comeFrom = "qq";
                break;
        }
        return comeFrom;
    }

    @Override
    public String method(UnbindThirdPartyPlatformNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(UnbindThirdPartyPlatformNetRequestBean requestBean) {
        return "tribe/user/undouser";
    }
}
