/*
 * Builds the POST request that edits a tribe's profile. parameters() requires a tribe id and name
 * and sends them with the image, background image, description and the logged-in user's id. The
 * reply is parsed into a Tribe.
 */
package core_lib.domainbean_model.EditTribe;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class EditTribeDomainBeanHelper extends BaseDomainBeanHelper<EditTribeNetRequestBean,Tribe> {
    @Override
    public Class<Tribe> netRespondBeanClass() throws Exception {
        return Tribe.class;
    }

    @Override
    public Map<String, String> parameters(EditTribeNetRequestBean domainBean) throws Exception {
        // Only the id and name are checked; img, bgImg and desc are forwarded as given.
        if (TextUtils.isEmpty(domainBean.getTribeID())
                || TextUtils.isEmpty(domainBean.getTribeName()))
            throw new Exception("EditTribeNetRequestBean 请求参数部分为空");

        Map<String, String> params = new HashMap<>();
        params.put("tribeID", domainBean.getTribeID());
        params.put("img", domainBean.getImg());
        params.put("bgImg", domainBean.getBgImg());
        params.put("tribeName", domainBean.getTribeName());
        params.put("desc", domainBean.getDesc());
        // The bean carries no user id, so it is read from the current login session when the
        // request is built.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());

        return params;
    }

    @Override
    public String method(EditTribeNetRequestBean domainBean) {
        return "POST";
    }

    @Override
    public String path(EditTribeNetRequestBean domainBean) {
        return "tribe/tribeInfo/tribeedit";
    }
}
