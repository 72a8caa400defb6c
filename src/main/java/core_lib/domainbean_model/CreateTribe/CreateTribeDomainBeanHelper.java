/*
 * Builds the form parameters, HTTP method and relative path for a tribe-creation request, and
 * tells the network engine to parse the reply as a Tribe. parameters() rejects a request that
 * lacks a name or a type. It then copies the request's fields, adds the logged-in user's id from
 * LoginManageSingleton, and adds the tag type and idol only when they are present.
 */
package core_lib.domainbean_model.CreateTribe;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class CreateTribeDomainBeanHelper extends BaseDomainBeanHelper<CreateTribeNetRequestBean, Tribe> {
    @Override
    public Class<Tribe> netRespondBeanClass() throws Exception {
        return Tribe.class;
    }

    @Override
    public Map<String, String> parameters(CreateTribeNetRequestBean requestBean) throws Exception {
        // Both are required because the type's code is read further down, and a null tribeType
        // would otherwise end in a NullPointerException there.
        if (TextUtils.isEmpty(requestBean.getTribeName()) || requestBean.getTribeType() == null) {
            throw new Exception("CreateTribeNetRequestBean 请求参数部分为空");
        }

        Map<String, String> params = new HashMap<>();
        params.put("img", requestBean.getImg());
        params.put("bgImg", requestBean.getBgImg());
        params.put("tribeName", requestBean.getTribeName());
        params.put("desc", requestBean.getDesc());
        params.put("userID", LoginManageSingleton.getInstance.getUserId()); //用户id

        // Concatenating with an empty string sends the enum's code in text form.
        params.put("tribeType", "" + requestBean.getTribeType().getCode());

        // With no tag chosen, the "type" key is left out entirely rather than sent empty.
        if (requestBean.getTribeTagType() != null){
            params.put("type", "" + requestBean.getTribeTagType().getTypeID());
        }

        if (!TextUtils.isEmpty(requestBean.getIdol())){
            params.put("idol", requestBean.getIdol());
        }
        return params;
    }

    @Override
    public String method(CreateTribeNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(CreateTribeNetRequestBean requestBean) {
        return "tribe/tribeInfo/tribecreate";
    }
}
