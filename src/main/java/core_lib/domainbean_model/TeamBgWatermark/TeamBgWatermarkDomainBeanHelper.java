/*
 * Builds the POST that turns a team's background watermark on or off. parameters checks the tribe
 * ID and then the team ID, and throws on the first one that is null or empty. Only after both pass
 * does it build the map of the two IDs and the flag.
 */
package core_lib.domainbean_model.TeamBgWatermark;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class TeamBgWatermarkDomainBeanHelper extends BaseDomainBeanHelper<TeamBgWatermarkNetRequestBean, TeamBgWatermarkNetRespondBean> {
    @Override
    public String path(TeamBgWatermarkNetRequestBean teamBgWatermarkNetRequestBean) {
        return "tribe/team/editwatermark";
    }

    @Override
    public String method(TeamBgWatermarkNetRequestBean teamBgWatermarkNetRequestBean) {
        return "POST";
    }

    @Override
    public Map<String, String> parameters(TeamBgWatermarkNetRequestBean requestBean) throws Exception {
        // The tribe ID is checked first, so when both IDs are missing the message names tribeID.
        if (TextUtils.isEmpty(requestBean.getTribeID())) {
            throw new Exception("tribeID 为空.");
        }
        if (TextUtils.isEmpty(requestBean.getTeamID())) {
            throw new Exception("teamID 为空.");
        }
        Map<String, String> parametersMap = new HashMap<String, String>();
        parametersMap.put("tribeID", requestBean.getTribeID());
        parametersMap.put("teamID", requestBean.getTeamID());
        // The raw int goes out unchanged: setWatermark(true) sends "1", and a constructor value
        // such as 2 is sent as "2".
        parametersMap.put("watermark", requestBean.getWatermark()+"");
        return parametersMap;
    }
}
