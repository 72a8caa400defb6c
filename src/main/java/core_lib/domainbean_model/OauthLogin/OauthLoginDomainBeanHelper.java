/*
 * Turns a third-party sign-in into a POST to the user bind path. It validates the request bean,
 * maps the SHARE_MEDIA platform to a login type code and copies the platform's account fields into
 * form fields. For the phone-binding variant it also adds the phone details, and the reply is
 * parsed as a LoginNetRespondBean.
 */
package core_lib.domainbean_model.OauthLogin;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import cn.dranovel.simple_network_engine.other.SimpleException;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.global_data_cache.GlobalConstant;

import java.util.HashMap;
import java.util.Map;

public final class OauthLoginDomainBeanHelper extends BaseDomainBeanHelper<OauthLoginNetRequestBean, LoginNetRespondBean> {

    public OauthLoginDomainBeanHelper() {
    }

    @Override
    public Class<LoginNetRespondBean> netRespondBeanClass() {
        return LoginNetRespondBean.class;
    }

    /**
     * Empty override, so no extra check is run here on a parsed login response.
     */
    @Override
    public void netRespondBeanValidityTest(LoginNetRespondBean netRespondBean) throws SimpleException {

    }

    @Override
    public Map<String, String> parameters(OauthLoginNetRequestBean requestBean) throws Exception {
        // Checks run in order and the first failure throws: a missing platform, then a null or
        // empty info map, then a platform that transformFromUM cannot map, and for phone binding
        // an empty phone or code.
        if (requestBean.getPlatformType() == null) {
            throw new Exception("platformType 不能为空!");
        } else if (requestBean.getPlatformInfo() == null || requestBean.getPlatformInfo().isEmpty()) {
            throw new Exception("platformInfo 不能为空!");
        } else if (GlobalConstant.LoginTypeEnum.transformFromUM(requestBean.getPlatformType()) == null) {
            throw new Exception("platformType 类型不对!");
        } else if (requestBean.isBindPhone() && (TextUtils.isEmpty(requestBean.getPhone()) || TextUtils.isEmpty(requestBean.getVerifcode()))) {
            throw new Exception("phone 和 verifcode 不能为空!");
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginType", GlobalConstant.LoginTypeEnum.transformFromUM(requestBean.getPlatformType()).getCode() + "");

        // Info map values are copied by key, so a missing key puts null into the form map instead
        // of failing.
        params.put("uid", requestBean.getPlatformInfo().get("uid"));
        params.put("openID", requestBean.getPlatformInfo().get("openID"));
        params.put("unionID", requestBean.getPlatformInfo().get("unionID"));

        params.put("accessToken", requestBean.getPlatformInfo().get("accessToken"));
        params.put("refreshToken", requestBean.getPlatformInfo().get("refreshToken"));
        params.put("expiration", requestBean.getPlatformInfo().get("expiration"));

        params.put("name", requestBean.getPlatformInfo().get("name"));
        params.put("iconurl", requestBean.getPlatformInfo().get("iconurl"));
        // The platform's gender entry is sent under the unionGender name.
        params.put("unionGender", requestBean.getPlatformInfo().get("gender"));

        // transformFromUM is called again here. The checks above already showed it returns
        // non-null, so getCode is reached with a value.
        params.put("comeFrom", getComeFrom(GlobalConstant.LoginTypeEnum.transformFromUM(requestBean.getPlatformType()).getCode()));

        // Phone fields are added only for bindPhone requests, and countryCode is passed on without
        // a check.
        if (requestBean.isBindPhone()) {
            params.put("phone", requestBean.getPhone());
            params.put("verifcode", requestBean.getVerifcode());
            params.put("countryCode", requestBean.getCountryCode());
        }

        return params;
    }

    /**
     * Maps login type codes 1, 2 and 3 to a short source tag. Any other code leaves the result
     * empty, so code 4 returns "".
     */
    String getComeFrom(int code) {
        String res = "";
        switch (code) {
            case 1:
                res = "wx";
                break;
            case 2:
                res = "wb";
                break;
            case 3:
                res = "qq";
                break;
        }
        return res;
    }

    @Override
    public String method(OauthLoginNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(OauthLoginNetRequestBean requestBean) {
        return "tribe/user/newbinduser";
    }

}
