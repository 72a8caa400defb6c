/*
 * Builds a POST to "tribe/user/reportuser" for a report. It requires a report type and a non-empty
 * object ID, then sends the object ID, the chosen option, the reply text and the current user's ID
 * from LoginManageSingleton. The reply is the empty ReportNetRespondBean.
 */
package core_lib.domainbean_model.Report;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public final class ReportDomainBeanHelper extends BaseDomainBeanHelper<ReportNetRequestBean, ReportNetRespondBean> {


    @Override
    public Map<String, String> parameters(ReportNetRequestBean reportNetRequestBean) throws Exception {
        // The null check must come first, because switching on a null enum would throw.
        if (reportNetRequestBean.getType() == null) {
            throw new Exception("type 不能为空!");
        } else if (TextUtils.isEmpty(reportNetRequestBean.getReportObjectId())) {
            throw new Exception("reportObjectId 不能为空!");
        }
        Map<String, String> parameters = new HashMap<>();
        // The switch has only a default branch, so every report type builds the same map.
        switch (reportNetRequestBean.getType()) {
            default:
                parameters.put("reportObjectIdKey", reportNetRequestBean.getReportObjectId());
                // The option number is sent under the key "type": option 3 becomes "3".
                parameters.put("type", "" + reportNetRequestBean.getReportContentOption());
                parameters.put("replyContent", reportNetRequestBean.getReplyContent());
                parameters.put("fromUser", LoginManageSingleton.getInstance.getUserId());
                break;
        }
        return parameters;
    }

    @Override
    public String path(ReportNetRequestBean reportNetRequestBean) {
        return "tribe/user/reportuser";
    }

    @Override
    public String method(ReportNetRequestBean reportNetRequestBean) {
        return "POST";
    }

}
