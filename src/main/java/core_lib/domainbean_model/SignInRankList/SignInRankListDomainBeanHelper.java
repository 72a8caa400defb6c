/*
 * Builds the POST request for one page of a tribe's sign-in rank list. The tribe ID and paging
 * values come from the request bean, while the user ID is read from the login singleton when
 * parameters runs.
 */
package core_lib.domainbean_model.SignInRankList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

public class SignInRankListDomainBeanHelper extends BaseDomainBeanHelper<SignInRankListNetRequestBean, SignInRankListNetRespondBean> {

    @Override
    public Map<String, String> parameters(SignInRankListNetRequestBean netRequestBean) throws Exception {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("tribeID", netRequestBean.getTribeId());
        parameters.put("userID", LoginManageSingleton.getInstance.getUserId());
        // Offset and limit come from the list request base class and are sent as text by
        // concatenation.
        parameters.put("offset", netRequestBean.getOffset() + "");
        parameters.put("limit", netRequestBean.getLimit() + "");
        return parameters;
    }

    @Override
    public String path(SignInRankListNetRequestBean netRequestBean) {
        return "tribe/tribeInfo/signinranklist";
    }

    @Override
    public String method(SignInRankListNetRequestBean netRequestBean) {
        return "POST";
    }
}
