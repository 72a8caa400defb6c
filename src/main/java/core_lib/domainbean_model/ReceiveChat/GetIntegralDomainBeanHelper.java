/*
 * Picks the endpoint for claiming integral points from the numeric type in
 * GetIntegralNetRequestBean, and always sends the request as POST. path() walks an if-else chain
 * over types 0 to 11, each mapping to one tribe/user path.
 */
package core_lib.domainbean_model.ReceiveChat;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class GetIntegralDomainBeanHelper extends BaseDomainBeanHelper<GetIntegralNetRequestBean, GetIntegralNetRespondBean> {

    @Override
    public String path(GetIntegralNetRequestBean getIntegralNetRequestBean) {
        // Types 0 and 1 both map to tribe/user/receivelogin. As examples, type 3 yields
        // tribe/user/receivechat and type 11 yields tribe/user/playvideo.
        if (getIntegralNetRequestBean.type == 0) {
            return "tribe/user/receivelogin";
        } else if (getIntegralNetRequestBean.type == 1) {
            return "tribe/user/receivelogin";
        } else if (getIntegralNetRequestBean.type == 2) {
            return "tribe/user/receivesignin";
        } else if (getIntegralNetRequestBean.type == 3) {
            return "tribe/user/receivechat";
        } else if (getIntegralNetRequestBean.type == 4) {
            return "tribe/user/receivejoinpost";
        } else if (getIntegralNetRequestBean.type == 5) {
            return "tribe/user/receivedistilled";
        } else if (getIntegralNetRequestBean.type == 6) {
            return "tribe/user/receiveliked";
        } else if (getIntegralNetRequestBean.type == 7) {
            return "tribe/user/receiverelay";
        } else if (getIntegralNetRequestBean.type == 8) {
            return "tribe/user/receiverelayweibo";
        } else if (getIntegralNetRequestBean.type == 9) {
            return "tribe/user/receivefinish";
        }else if (getIntegralNetRequestBean.type == 10) {
            return "tribe/user/receivepraise";
        }else if (getIntegralNetRequestBean.type == 11) {
            return "tribe/user/playvideo";
        }
        // Any type outside 0 to 11, such as -1 or 12, falls through to this empty path.
        return "";
    }

    @Override
    public String method(GetIntegralNetRequestBean getIntegralNetRequestBean) {
        return "POST";
    }
}
