/*
 * Paged request for one tribe's ranking. The base list request holds the offset, and this class
 * adds the tribe ID, which also keys the ranking cache.
 */
package core_lib.domainbean_model.HigherUpList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class HigherUpListNetRequestBean extends BaseListNetRequestBean{
    private final String tribeID;//部落id
    public HigherUpListNetRequestBean(int offset,String tribeID) {
        super(offset);
        this.tribeID = tribeID;
    }

    public String getTribeID() {
        return tribeID;
    }

    /**
     * toString leaves out the paging values held by the base class.
     */
    @Override
    public String toString() {
        return "HigherUpListNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                '}';
    }
}
