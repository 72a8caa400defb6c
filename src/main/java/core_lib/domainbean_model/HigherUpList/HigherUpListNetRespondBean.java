/*
 * One page of ranking rows, inherited from the base list bean, plus the caller's own row in own.
 */
package core_lib.domainbean_model.HigherUpList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class HigherUpListNetRespondBean extends BaseListNetRespondBean<HigherUpRankingModel>{
    private HigherUpRankingModel own;

    /**
     * The cache helper calls this after each network merge, copying the own row from the fresh
     * reply.
     */
    public void setOwn(HigherUpRankingModel own) {
        this.own = own;
    }

    public HigherUpRankingModel getOwn() {
        return own;
    }

    @Override
    public String toString() {
        return "HigherUpListNetRespondBean{" +
                "own=" + own +
                '}';
    }
}
