/*
 * Builds a POST request for the tribe/user/messagecode path from a VerificationCodeNetRequestBean.
 * It sends the phone, the SMS type and the country code as three string parameters.
 */
package core_lib.domainbean_model.VerificationCode;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class VerificationCodeDomainBeanHelper extends BaseDomainBeanHelper<VerificationCodeNetRequestBean, VerificationCodeNetRespondBean> {
    @Override
    public Map<String, String> parameters(VerificationCodeNetRequestBean model) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        // Only the phone is checked, and null or empty throws a checked exception. countryCode is
        // put in as it is, so a null country code becomes a null value in the HashMap.
        if(TextUtils.isEmpty(model.getPhone())){
            throw new Exception("phone 不能为空!");
        }
        parameters.put("phone",model.getPhone());
        // The int type is turned into its decimal text; for example, 2 becomes the string 2.
        parameters.put("smsType",""+model.getSmsType());
        parameters.put("countryCode",model.getCountryCode());
        return parameters;
    }

    @Override
    public String method(VerificationCodeNetRequestBean model) {
        return "POST";
    }

    @Override
    public String path(VerificationCodeNetRequestBean model) {
        return "tribe/user/messagecode";
    }
}
