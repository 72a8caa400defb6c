/*
 * Builds the left-drawer tribe-list request as a POST to a fixed path. The form fields are the
 * tribe id, the user id and the paging offset and limit. An empty tribe id or user id fails before
 * any parameter is added.
 */
package core_lib.domainbean_model.DrawerSecondMenu;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class DrawerSecondMenuDomainBeanHelper extends BaseDomainBeanHelper<DrawerSecondMenuNetRequestBean, DrawerSecondMenuNetRespondBean> {
    @Override
    public Map<String, String> parameters(DrawerSecondMenuNetRequestBean requestBean) throws Exception {
        if(TextUtils.isEmpty(requestBean.getTribeID()) || TextUtils.isEmpty(requestBean.getUserID())){
            throw new Exception("DrawerSecondMenuNetRequestBean 内请求参数部分为空");
        }

        Map<String, String> params = new HashMap<>();
        params.put("tribeID" , requestBean.getTribeID());
        params.put("userID" , requestBean.getUserID());
        // The offset and limit are sent as decimal strings; for example, offset 0 becomes "0".
        params.put("offset", requestBean.getOffset() + "");
        params.put("limit", requestBean.getLimit() + "");
        return params;
    }

    @Override
    public String method(DrawerSecondMenuNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(DrawerSecondMenuNetRequestBean requestBean) {
        return "tribe/tribeInfo/leftmenutribe";
    }
}
