package core_lib.domainbean_model.SignInRankList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

/**
 * Paged sign-in ranking. desc is the invite text shown above the list.
 */
public class SignInRankListNetRespondBean extends BaseListNetRespondBean<SignInListModel> {
    private String desc = "";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "SignInRankListNetRespondBean{" +
                "desc='" + desc + '\'' +
                '}';
    }
}
