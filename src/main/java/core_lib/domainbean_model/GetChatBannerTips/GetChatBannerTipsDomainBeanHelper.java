/*
 * Fetches the latest post for a chat banner as a POST to tribe/post/getlast. The response is
 * parsed straight into BroadcastModel instead of a separate respond bean, because
 * netRespondBeanClass is overridden. The three ids must all be present before the parameter map is
 * built.
 */
package core_lib.domainbean_model.GetChatBannerTips;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

import java.util.HashMap;
import java.util.Map;

public final class GetChatBannerTipsDomainBeanHelper extends BaseDomainBeanHelper<GetChatBannerTipsNetRequestBean, BroadcastModel> {
    /**
     * Names the type the response body is parsed into.
     */
    @Override
    public Class<BroadcastModel> netRespondBeanClass() throws Exception {
        return BroadcastModel.class;
    }

    @Override
    public String method(GetChatBannerTipsNetRequestBean request) {
        return "POST";
    }

    @Override
    public String path(GetChatBannerTipsNetRequestBean request) {
        return "tribe/post/getlast";
    }

    @Override
    public Map<String, String> parameters(GetChatBannerTipsNetRequestBean request) throws Exception {
        // One check covers all three ids, so the message does not say which one is empty.
        if(TextUtils.isEmpty(request.getTribeID()) || TextUtils.isEmpty(request.getTeamID()) || TextUtils.isEmpty(request.getUserID()))
        {
            throw new Exception("TribeID || teamID || userID 参数缺失");
        }

        Map<String, String> parameters = new HashMap<>();
        /* 参数 tribeID (神群 id)，teamID（部落ID）；*/
        parameters.put("tribeID", request.getTribeID());
        parameters.put("teamID",  request.getTeamID());
        parameters.put("userID",  request.getUserID());
        return parameters;
    }
}
