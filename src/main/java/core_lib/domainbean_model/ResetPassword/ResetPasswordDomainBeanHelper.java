/*
 * Checks and encodes a password reset request, which is sent by POST to resetpassword. Phone, new
 * password and verification code must all be non-empty. The new password is replaced by its
 * lowercase MD5 digest before it goes into the parameter map.
 */
package core_lib.domainbean_model.ResetPassword;

import android.text.TextUtils;

import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class ResetPasswordDomainBeanHelper extends BaseDomainBeanHelper<ResetPasswordNetRequestBean,ResetPasswordNetRespondBean> {
    @Override
    public Map<String, String> parameters(ResetPasswordNetRequestBean netRequestBean) throws Exception {
        // TextUtils.isEmpty treats both null and a zero-length string as empty. Any missing field
        // aborts with an Exception before the map is built, and the fields are checked in the
        // order phone, password, verification code.
        if (TextUtils.isEmpty(netRequestBean.getPhone()))
            throw new Exception("phone 不能为空!");
        if (TextUtils.isEmpty(netRequestBean.getNewpassword()))
            throw new Exception("password 不能为空!");
        if (TextUtils.isEmpty(netRequestBean.getVerifcode()))
            throw new Exception("verifcode 不能为空!");

        Map<String,String> map = new HashMap<>();
        map.put("phone",netRequestBean.getPhone());
        // Only the digest goes into the map, never the plain password from the bean.
        map.put("newpassword", SimpleMD5Tools.getMd5ToLowerCase(netRequestBean.getNewpassword()));
        map.put("verifcode",netRequestBean.getVerifcode());
        return map;
    }

    @Override
    public String method(ResetPasswordNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(ResetPasswordNetRequestBean netRequestBean) {
        return "resetpassword";
    }
}
