/*
 * Immutable request bean carrying the tribe and post IDs for the clocking-record list. The paging
 * offset is handed to the list base class, which also supplies the limit the helper reads.
 */
package core_lib.domainbean_model.ClockingRecordList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class ClockingRecordListNetRequestBean extends BaseListNetRequestBean {

    //圈子ID
    private final String TribeID;
    //打卡Id
    private final String postID;

    public ClockingRecordListNetRequestBean(int offset, String tribeID, String postID) {
        // The superclass keeps the offset, and the helper reads it back through getOffset.
        super(offset);
        TribeID = tribeID;
        this.postID = postID;
    }

    public String getTribeID() {
        return TribeID;
    }

    public String getPostID() {
        return postID;
    }

    @Override
    public String toString() {
        return "ClockingRecordListNetRequestBean{" +
                "TribeID='" + TribeID + '\'' +
                ", postID='" + postID + '\'' +
                '}';
    }
}
