/*
 * Request for one page of a tribe's ranking: the base class holds the paging values and this class
 * adds the tribe ID.
 */
package core_lib.domainbean_model.TaskRankingList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class TaskRankingListNetRequestBean extends BaseListNetRequestBean {
    private String tribeID;

    public TaskRankingListNetRequestBean(int offset,String paramTribeID) {
        // The page size is fixed at 20, so a caller chooses only the offset and the tribe.
        super(offset,20);
        tribeID = paramTribeID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "TribememberlistNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                '}';
    }
}
