/*
 * Turns a login request into POST form parameters for the "tribe/user/stepone" path and checks the
 * parsed reply before use. parameters rejects an empty phone or password, and
 * netRespondBeanValidityTest throws a SimpleException with the lost-core-field code when the user
 * state or user ID is missing.
 */
package core_lib.domainbean_model.Login;

import android.text.TextUtils;

import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import java.util.HashMap;
import java.util.Map;

/**
 * 1.负责参数(手机号和密码)的自动化转换: 将请求bean转换为请求参数键值对Map
 * 2.负责接口路径的配置
 */
public final class LoginDomainBeanHelper extends BaseDomainBeanHelper<LoginNetRequestBean, LoginNetRespondBean> {
    @Override
    public Map<String, String> parameters(LoginNetRequestBean request) throws Exception {
        // TextUtils.isEmpty is true for both null and "", so either one stops the request before
        // any map is built.
        if (TextUtils.isEmpty(request.getPhone()))
            throw new Exception("phone 不能为空!");
        if (TextUtils.isEmpty(request.getPassword()))
            throw new Exception("password 不能为空!");

        Map<String, String> map = new HashMap<>();
        map.put("phone", request.getPhone());
        // The raw password never enters the map; only its lowercase hex MD5 digest is sent.
        map.put("password", SimpleMD5Tools.getMd5ToLowerCase(request.getPassword()));
        return map;
    }

    @Override
    public String method(LoginNetRequestBean request) {
        return "POST";
    }

    @Override
    public String path(LoginNetRequestBean request) {
        return "tribe/user/stepone";
    }

    @Override
    public void netRespondBeanValidityTest(LoginNetRespondBean dataSource) throws SimpleException {
        String desc = null;
        // Only the first missing field is reported, so when both are missing the message names the
        // user type.
        if (dataSource.getUserState() == null)
            desc = "服务器返回的数据中, 丢失关键字段 userType.";
        else if (TextUtils.isEmpty(dataSource.getUserID())) {
            desc = "服务器返回的数据中, 丢失关键字段 userId.";
        }

        if (desc != null) {
            throw new SimpleException(NetErrorCodeEnum.Server_LostCoreField.getCode(), desc);
        }
    }
}
