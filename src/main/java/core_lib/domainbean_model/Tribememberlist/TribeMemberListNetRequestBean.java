/*
 * Paged member-list request for one tribe. The constructor passes the caller's offset and a fixed
 * 20 to the base list request, and the tribe ID also keys the cache.
 */
package core_lib.domainbean_model.Tribememberlist;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class  TribeMemberListNetRequestBean extends BaseListNetRequestBean {

    private String tribeID;

    public TribeMemberListNetRequestBean(int offSize, String tribeID) {
        super(offSize, 20);
        this.tribeID = tribeID;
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
