/*
 * Carries only the package-private type that GetIntegralDomainBeanHelper.path() reads directly;
 * the constructor accepts any int without checking its range.
 */
package core_lib.domainbean_model.ReceiveChat;

public class GetIntegralNetRequestBean {
    /**
     * 积分领取类型，决定 GetIntegralDomainBeanHelper 中的请求路径
     */
    final int type;

    public GetIntegralNetRequestBean(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GetIntegralNetRequestBean{" +
                "type=" + type +
                '}';
    }
}
