/*
 * Builds the POST request that updates the user's own profile, sending id, phone, country code,
 * nickname, gender code and icon, and has the reply parsed as a LoginNetRespondBean.
 */
package core_lib.domainbean_model.UpdateUserInfo;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.Login.LoginNetRespondBean;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoDomainBeanHelper extends BaseDomainBeanHelper<UpdateUserInfoNetRequestBean, LoginNetRespondBean> {

    /**
     * Names the response class outright because the reply is read into the login response type
     * rather than a type of its own.
     */
    @Override
    public Class<LoginNetRespondBean> netRespondBeanClass() {
        return LoginNetRespondBean.class;
    }

    @Override
    public String path(UpdateUserInfoNetRequestBean requestBean) {
        return "tribe/user/updateuserinfo";
    }

    @Override
    public Map<String, String> parameters(UpdateUserInfoNetRequestBean requestBean) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userID", requestBean.getUserID());
        parameters.put("phone", requestBean.getPhone());
        parameters.put("countryCode", requestBean.getCountryCode());
        parameters.put("nickName", requestBean.getNickName());
        // A null gender throws a NullPointerException; otherwise its code is turned into text.
        parameters.put("userGender", "" + requestBean.getUserGender().getCode());
        parameters.put("userIcon", requestBean.getUserIcon());
        return parameters;
    }

    @Override
    public String method(UpdateUserInfoNetRequestBean requestBean) {
        return "POST";
    }
}
