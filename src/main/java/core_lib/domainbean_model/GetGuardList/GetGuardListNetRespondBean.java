package core_lib.domainbean_model.GetGuardList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

/**
 * Paged guard ranking. desc is the ranking period text shown above the list.
 */
public class GetGuardListNetRespondBean extends BaseListNetRespondBean<GuardListModel> {
    private String desc = "";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "GetGuardListNetRespondBean{" +
                "desc='" + desc + '\'' +
                '}';
    }
}
