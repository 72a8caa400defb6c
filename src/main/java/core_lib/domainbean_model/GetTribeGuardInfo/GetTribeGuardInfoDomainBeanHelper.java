/*
 * Builds the parameters for the tribe guard-value request and names its endpoint path and POST
 * method. It rejects a missing tribeID, then pairs it with the user ID from the login singleton,
 * because the request bean carries only the tribe.
 */
package core_lib.domainbean_model.GetTribeGuardInfo;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class GetTribeGuardInfoDomainBeanHelper extends BaseDomainBeanHelper<GetTribeGuardInfoNetRequestBean, GetTribeGuardInfoNetRespondBean> {
    /*
    tribeID：部落ID，  userID：做为用户的ID，以此来确定userdata中的数据
    正常 200， 状态码 1还有其它状态码，
        {tribeGuard : 10.0, // 守护值， 计算规则：汇总团队的鸟蛋数据，鸟蛋达到条件， 每加一个团队加一，
        己方多少守护值
         mineGuard : 10.0, // 我的团队的鸟贴的数量

        mineCredits ： 540888， // 我的守护值，根据我数据中的鸟贴数量来现算！
        differGuard:  0, // 会长设置的差异值
        todayLaveCredits : 1, // 今天还未领的守护值， 为0 显示已领完， 大于0 则显示“
        获取%s守护值”
     */
    @Override
    public Map<String, String> parameters(GetTribeGuardInfoNetRequestBean netRequestBean) throws Exception {
        // TextUtils.isEmpty treats null and empty alike, so both raise the exception before any
        // map is built.
        if (TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("tribeID 为空.");
        }
        Map<String, String> params = new HashMap<>();
        params.put("tribeID", netRequestBean.getTribeID());
        // Taken from the singleton when parameters runs, not from the request, so a bean built
        // early and sent later uses the user logged in at send time.
        params.put("userID", LoginManageSingleton.getInstance.getUserId());
        return params;
    }

    @Override
    public String path(GetTribeGuardInfoNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/gettribeguard";
    }

    @Override
    public String method(GetTribeGuardInfoNetRequestBean netRequestBean) {
        return "POST";
    }

}
