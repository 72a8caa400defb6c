/*
 * Builds the POST request that updates a user's nickname, gender and icon within one tribe,
 * copying each bean value into a parameter map.
 */
package core_lib.domainbean_model.UpdateTritbeUser;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateTribeUserDomainBeanHelper extends BaseDomainBeanHelper<UpdateTribeUserNetRequestBean, UpdateTribeUserNetRespondBean> {


    @Override
    public String path(UpdateTribeUserNetRequestBean requestBean) {
        return "tribe/tribeInfo/updatetritbeuser";
    }

    @Override
    public Map<String, String> parameters(UpdateTribeUserNetRequestBean requestBean) throws Exception {
        // No value is checked, so null or empty strings are put into the map as given.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userID", requestBean.getUserID());
        parameters.put("tribeID", requestBean.getTribeID());
        parameters.put("nickName", requestBean.getNickName());
        // Gender is sent as its numeric code turned into text; a null gender throws a
        // NullPointerException here.
        parameters.put("userGender", "" + requestBean.getUserGender().getCode());
        parameters.put("userIcon", requestBean.getUserIcon());
        return parameters;
    }

    @Override
    public String method(UpdateTribeUserNetRequestBean requestBean) {
        return "POST";
    }
}
