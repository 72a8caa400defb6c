/*
 * Paged request for a tribe's sign-in rank: the offset goes to the base class and the tribe ID
 * stays here.
 */
package core_lib.domainbean_model.SignInRankList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class SignInRankListNetRequestBean extends BaseListNetRequestBean {

    private String tribeId;

    public SignInRankListNetRequestBean(int offset, String tribeId) {
        super(offset);
        this.tribeId =tribeId;
    }

    public String getTribeId() {
        return tribeId;
    }

    /**
     * Only tribeId is printed; the offset held by the base class is not part of this text.
     */
    @Override
    public String toString() {
        return "SignInRankListNetRequestBean{" +
                "tribeId='" + tribeId + '\'' +
                '}';
    }
}
